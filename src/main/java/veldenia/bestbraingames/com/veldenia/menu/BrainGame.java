/*
 * Mutable holder for one game entry in the menu: a logo resource id, a lock flag, a completion
 * percentage, a medal count, a name, and a progress colour held both as an int and as a string.
 * Setters store values exactly as given, with no range or null checks. In MainMenuAdapter only the
 * name and the logo are read.
 */
package veldenia.bestbraingames.com.veldenia.menu;

public class BrainGame {

    private int logo;
    private boolean isLocked;
    private int completionPercentage;
    private int medalsCount;
    private String gameName;
    /**
     * The int and string colour forms are separate fields, so setting one leaves the other
     * unchanged.
     */
    private int progressColor;
    private String progressClrString;

    public String getProgressClrString() {
        return progressClrString;
    }

    public void setProgressClrString(String progressClrString) {
        this.progressClrString = progressClrString;
    }


    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }


    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public int getMedalsCount() {
        return medalsCount;
    }

    public void setMedalsCount(int medalsCount) {
        this.medalsCount = medalsCount;
    }

    public int getCompletionPercentage() {
        return completionPercentage;
    }

    public void setCompletionPercentage(int completionPercentage) {
        this.completionPercentage = completionPercentage;
    }

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

}

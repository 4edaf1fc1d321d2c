/*
 * Lists the game codes as enum constants whose string form is the constant name, with value and
 * fromValue converting each way.
 */
package veldenia.bestbraingames.com.veldenia;

public enum GameCodeEnums {
    COMPARING, EMOJI_MEMORY, FACE_GRID_MEMORY, OBJECT_GRID_MEMORY, PAIR_MEMORY, FLIP_MEMORY, COLOR_MEMORY,
    WHO_IS_MOVING_FAST, WHEEL_SPEED, SUM_UP, ROTATION_MEMORY, MATH_SKILL,
    SHARE_BILL, ODD_ONE_OUT, SYMMETRY, IMAGE_MEMORY, ANAGRAM,
    SERIOUS_GAME, SEGRIGATION_SKILL, FASTEST_FINGERS, SECOND_LARGEST, COLOR_CONFUSION;

    public String value() {
        return name();
    }

    /**
     * valueOf matches case-sensitively and throws IllegalArgumentException for an unknown name and
     * NullPointerException for null.
     */
    public static GameCodeEnums fromValue(String v) {
        return valueOf(v);
    }

}

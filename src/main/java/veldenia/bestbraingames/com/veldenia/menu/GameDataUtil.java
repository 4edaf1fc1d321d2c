/*
 * Holds the menu's game catalogue as static arrays grouped by category: string resource ids for
 * names, drawable ids for logos, required medal counts and lock flags. MainMenuAdapter reads only
 * gameCategories, and its order decides which category each menu row shows. Every array is public,
 * static and not final, so any code can replace or edit entries, and the change is seen app-wide.
 */
package veldenia.bestbraingames.com.veldenia.menu;

import veldenia.bestbraingames.com.veldenia.R;

/**
 * Utility class to make all the game data available.
 */

public class GameDataUtil {

    /**
     * Entries are R.string ids, not texts, so the names follow the device's string resources.
     */
    public static int[] memoryGameNames = {R.string.memory_game_3,R.string.memory_game_2,R.string.memory_game_1,R.string.memory_game_4, R.string.memory_game_6};
    /**
     * Gives MainMenuAdapter both its row order and its map keys: "memory" is row 0 and so on up to
     * "Calculation" at row 4. Keys must match the games map exactly, including case ("Focus", not
     * "focus"). Reordering these entries also needs the matching change in the adapter's position
     * branches.
     */
    public static String[] gameCategories = {"memory", "Focus", "identify", "Speed","Calculation"};
    public static int[] memoryLogos = {R.drawable.logo_facememory,R.drawable.logo_flipflop,R.drawable.logo_emoji,R.drawable.object_memory, R.drawable.pair_logo,R.drawable.color_memory};
    /**
     * Every required medal count here is 0, as in each category's RequiredMedals array.
     */
    public static int[] memoryRequiredMedals = {0, 0, 0, 0,0, 0};
    /**
     * Twenty flags: indexes 0 to 9 are false and indexes 10 to 19 are true. Every category's
     * IsLocked array below follows the same split.
     */
    public static boolean[] memoryIsLocked = {false, false, false, false, false, false, false, false, false, false,true, true, true, true, true, true, true, true, true, true};
    public static int[] focusGameNames = {R.string.focus_game_3,R.string.focus_game_2,R.string.focus_game_1,R.string.focus_game_4};
    public static int[] focusLogos = {R.drawable.logo_movingfast,R.drawable.rotation, R.drawable.logo_anagram, R.drawable.wheel_logo};
    public static int[] focusRequiredMedals = {0, 0, 0, 0};
    public static boolean[] focusIsLocked = {false, false, false, false, false, false, false, false, false, false, true, true, true, true, true, true, true, true,true, true};
    public static int[] identifyGameNames = {R.string.identify_game_1,R.string.identify_game_2,R.string.identify_game_3,R.string.color_confusion};
    public static int[] identifyLogos = {R.drawable.logo_compareskill,R.drawable.logo_oddone,R.drawable.mirror_logo,R.drawable.color_confusion_logo};
    public static int[] identifyRequiredMedals = {0, 0, 0, 0};
    public static boolean[] identifyIsLocked = {false, false, false,false, false, false, false, false, false, false, true, true, true, true, true, true, true, true, true, true};
    public static int[] attentionGameNames = {R.string.attention_game_1,R.string.attention_game_2,R.string.attention_game_3,R.string.attention_game_4};
    public static int[] attentionLogos = {R.drawable.segregation_skill_logo,R.drawable.focus,R.drawable.segregation_skill_logo, R.drawable.focus};
    public static int[] attentionRequiredMedals = {0, 0, 0, 0};
    public static boolean[] attentionIsLocked = {false, false, false, false, false, false, false, false,false, false, true, true, true, true, true, true, true, true, true, true};

    public static int[] calcGameNames = {R.string.calc_game_1,R.string.calc_game_2,R.string.calc_game_3,R.string.calc_game_4};
    public static int[] calcLogos = {R.drawable.logo_sumup,R.drawable.logo_math,R.drawable.logo_series,R.drawable.logo_sharebill};
    public static int[] calcRequiredMedals = {0, 0, 0, 0};
    public static boolean[] calcIsLocked = {false, false, false, false, false, false, false, false, false, false, true, true, true, true, true, true, true, true, true, true};

    public static int[] speedGameNames = {R.string.speed_game1,R.string.speed_game2};
    public static int[] speedLogos = {R.drawable.fast_finger_icon,R.drawable.icon};
    public static int[] speedRequiredMedals = {0, 0, 0, 0};
    public static boolean[] speedIsLocked = {false, false, false, false, false, false, false, false, false, false, true, true, true, true, true, true, true, true, true, true};


}

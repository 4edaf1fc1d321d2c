/*
 * Holds process-wide mutable settings as static fields that any class reads and writes directly.
 * The values live only in memory, so each new process starts from the defaults shown here.
 */
package veldenia.bestbraingames.com.veldenia.util;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;

public class SettingsUtil {

	public static boolean isSound = true;
	/**
	 * Every ad load and display method in AdMobUtility checks this flag first; setting it false
	 * stops new requests and makes display calls return false.
	 */
	public static boolean displayAds = true;
	public static boolean fromLevelScreen = true;
	/**
	 * Flags whose meaning is set by the code that reads them; here they only carry their initial
	 * values.
	 */
	public static boolean appLaunch = true;	
	public static boolean playServiceErrorShown = false;
	/**
	 * Per-game progress counters, all starting at 0 and updated elsewhere.
	 */
	public static int quickSearchFinishedLevel = 0;
	public static int bvsbFinishedLevel = 0;
	public static int memoryPowerFinishedLevel = 0;
	public static int rememberFacesFinishedLevel = 0;
	public static int concentrationFinishedLevel = 0;
	public static int mathSkillFinishedLevel = 0;
	public static int colorvsbrainFinishedLevel = 0;
	public static int multitaskingFinishedLevel = 0;
	public static int focusFinishedLevel = 0;
	public static int attentionSearchFinishedLevel = 0;
	public static int decisionFinishedLevel = 0;
	public static int gridChallengeFinishedLevel = 0;
	public static int listeningMemoryFinishedLevel = 0;
	public static int wordMemoryFinishedLevel = 0;
	public static int concentrationPlusFinishedLevel = 0;
	public static int oddNumberFinishedLevel = 0;
	public static int memoryMatchFinishedLevel = 0;
	public static int gridRotationFinishedLevel = 0;
	public static int goAscFinishedLevel = 0;
	public static int segregationFinishedLevel = 0;
	/**
	 * Defaults to FACE_GRID_MEMORY until some caller assigns the current game.
	 */
	public static GameCodeEnums curretGame = GameCodeEnums.FACE_GRID_MEMORY;
	
}

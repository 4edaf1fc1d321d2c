/*
 * Stores the best star rating per game level in the private "GAME_DATA" preferences. The key is
 * the game code value, an underscore and the level, and the value is "stars~time".
 */
package veldenia.bestbraingames.com.veldenia.util;

import android.content.Context;
import android.content.SharedPreferences;

import veldenia.bestbraingames.com.veldenia.GameCodeEnums;

public class GameDataPersistanceUtil {
	
	/**
	 * Keeps only improvements: with "2~4000" stored, saving 2 stars returns early, while saving 3
	 * overwrites both parts, time included.
	 */
	public static void saveGameLevel(Context context, GameCodeEnums gameCode, int level, int stars, long time){
		SharedPreferences sharedPrefs = context.getSharedPreferences("GAME_DATA",Context.MODE_PRIVATE);
		String gData = sharedPrefs.getString(gameCode.value() + "_" + level, null);
		if(gData !=null){
			String[] gameData = gData.split("~");
			int gameStars = Integer.parseInt(gameData[0]);
			if(gameStars >= stars){
				return;
			}
		}
		// Stored as "stars~score"
		  SharedPreferences.Editor ed = sharedPrefs.edit();
		  ed.putString(gameCode.value() + "_" + level, (String.valueOf(stars) + "~" + String.valueOf(time)));
		  ed.apply();
	}
	
	/**
	 * Returns 0 when the level has no entry; otherwise returns the stars part before the "~".
	 */
	public static int getGameStars(Context context, GameCodeEnums gameCode, int level){
		int gameStars = 0;
		SharedPreferences sharedPrefs = context.getSharedPreferences("GAME_DATA",Context.MODE_PRIVATE);
		String gData = sharedPrefs.getString(gameCode.value() + "_" + level, null);
		
		if(gData !=null){
			String[] gameData = gData.split("~");
			gameStars = Integer.parseInt(gameData[0]);
		}
		return gameStars;
	}

}

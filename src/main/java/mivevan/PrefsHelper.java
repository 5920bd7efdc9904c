/*
 * Stores small values in SharedPreferences and tracks whether a saved game exists. Most helpers
 * open a preferences file named after the key and store the value under that same name, so each
 * value lives in its own file. The static prefs field only holds the last file opened and is
 * replaced on every call. saveGame writes the object through GameDataStore and sets the
 * isGameSaved flag in the "gameName" file only when that write reports success. loadGame reads the
 * object back only while the flag is set and then clears the flag, so a save is loaded once.
 */
package mivevan;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static SharedPreferences prefs;

	/**
	 * A missing value reads as 0; getCount reads the same file and key, so the two return the same
	 * value.
	 */
	public static int getInt(Context context, String name) {
		prefs = context.getSharedPreferences(name, 0);
		return prefs.getInt(name, 0);
	}

	public static Object loadGame(Context context) {
		prefs = context.getSharedPreferences("gameName", 0);
		Object obj = null;
		if (prefs.getBoolean("isGameSaved", false)) {
			obj = GameDataStore.getInstance(context).load("GameData");
			prefs.edit().putBoolean("isGameSaved", false).commit();
			System.out.println("SaveDataAndPrefrences.getSavePrefrences()");
		}

		return obj;
	}

	public static void putBoolean(Context context, String name,
		      boolean isTrue) {
		    prefs = context.getSharedPreferences(name, 0);
		    prefs.edit().putBoolean(name, isTrue).commit();
		  }

	public static void saveGame(Context context, Object data) {
		if (GameDataStore.getInstance(context).save(data, "GameData")) {
			prefs = context.getSharedPreferences("gameName", 0);
			prefs.edit().putBoolean("isGameSaved", true).commit();
		}
	}

	/**
	 * Saves under "GameData" plus the name but sets no flag, so hasSavedGame and loadGame do
	 * not see it.
	 */
	public static void putGameData(Context context, Object data, String name) {
		if (GameDataStore.getInstance(context).save(data, "GameData" + name)) {
			prefs = context.getSharedPreferences(name, 0);
		}
	}

	public static void putInt(Context context, String name, int val) {
		prefs = context.getSharedPreferences(name, 0);
		prefs.edit().putInt(name, val).commit();
	}

	public static void setSoundEnabled(Context context, String prefKey,
									   boolean isEnabled) {
		prefs = context.getSharedPreferences(prefKey, 0);
		prefs.edit().putBoolean("is_sound_enable_key", isEnabled).commit();
	}

	public static boolean getBoolean(Context context, String name,
												boolean pFlag) {
		prefs = context.getSharedPreferences(name, 0);
		return prefs.getBoolean(name, false);
	}

	public static boolean hasSavedGame(Context context) {
		prefs = context.getSharedPreferences("gameName", 0);
		return prefs.getBoolean("isGameSaved", false);
	}

	public static boolean isSoundEnabled(Context context, String prefKey) {

		prefs = context.getSharedPreferences(prefKey, 0);
		// Sound counts as on until a value has been stored.
		return prefs.getBoolean("is_sound_enable_key", true);
	}

	public static int getCount(Context context, String name) {
		prefs = context.getSharedPreferences(name, 0);
		return prefs.getInt(name, 0);
	}

	public static void putCount(Context context, String name, int val) {
		prefs = context.getSharedPreferences(name, 0);
		prefs.edit().putInt(name, val).commit();
	}
}

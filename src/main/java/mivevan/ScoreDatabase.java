/*
 * Keeps one high score per game type and mode in the SQLite table GameScore through a lazily
 * created shared helper. Callers read with getHighScore, then must pick insertScore for a new
 * type-mode pair or updateScore for an existing one, since insert always adds a row.
 */
package mivevan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScoreDatabase extends SQLiteOpenHelper 
{
	public ScoreDatabase(Context context) 
	{
		// Opens the file GameDataBase at schema version 2; onCreate makes the table on first open.
		super(context, "GameDataBase", null, 2);
	}

	private static ScoreDatabase instance = null;

	public static ScoreDatabase getInstance(Context context) 
	{
		if (instance == null) 
		{
			instance = new ScoreDatabase(context);    
		}
		return instance;
	}
	public int getHighScore(int gameType, int gameMode)
	{
		SQLiteDatabase db = instance.getReadableDatabase();
		// No matching row yields 0, the same as a stored zero; with duplicate rows the first one
		// the query returns is used.
		Cursor c = db.query("GameScore", new String[] {"HighScore"}, "Type=? AND Mode=?" , new String[] { "" + gameType, "" + gameMode }, null, null, null);		
		int highScore = 0;
		if (c.moveToFirst())
		{
			highScore = c.getInt(0);
		}
		c.close();
		return highScore;
	}
	public void insertScore(int gameType, int gameMode, int gameScore)
	{
		SQLiteDatabase sqLiteDatabase = instance.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("Type", gameType);
		contentValues.put("Mode", gameMode);
		contentValues.put("HighScore", gameScore);
		sqLiteDatabase.execSQL("INSERT INTO  GameScore (Type, Mode, HighScore) values ('"+ gameType + "' , '" + gameMode + "' , '" + gameScore + "')");
		// Closing the helper here means the next read or write reopens the database.
		instance.close();
	}
	public void updateScore(int gameType, int gameMode, int gameScore)
	{
		SQLiteDatabase sqLiteDatabase = instance.getWritableDatabase();
		sqLiteDatabase.execSQL("UPDATE GameScore set HighScore='"+ gameScore +"' where Type='"+ gameType +"' AND Mode='" + gameMode + "'");
		instance.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL("Create table GameScore ( Type INTEGER, Mode INTEGER, HighScore INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}
}

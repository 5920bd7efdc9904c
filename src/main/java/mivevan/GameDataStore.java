package mivevan;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one Serializable object per name in a private file of that name.
 */
public class GameDataStore {
	private final Context context;

	private GameDataStore(Context context) {
		this.context = context.getApplicationContext();
	}

	/** A light handle over the application's private files, made anew each call. */
	public static GameDataStore getInstance(Context context) {
		return new GameDataStore(context);
	}

	/** Returns whether the object was written. */
	public boolean save(Object data, String name) {
		try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
			out.writeObject(data);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Returns null when nothing is stored under the name or it can't be read. */
	public Object load(String name) {
		try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}

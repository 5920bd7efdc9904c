/*
 * Caches Typeface objects by asset path; the first request for a path loads it from the Context's
 * assets, and later requests get that same object.
 */
package mivevan;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache
{
	private static HashMap<String, Typeface> typefaceCache = new HashMap<>();
	public static Typeface getTypeface(String path, Context context)
	{
		Typeface typeface = typefaceCache.get(path);
		if(typeface == null)
		{
			typeface = Typeface.createFromAsset(context.getAssets(), path);
			typefaceCache.put(path, typeface);
		}
		return typeface;
	}
}

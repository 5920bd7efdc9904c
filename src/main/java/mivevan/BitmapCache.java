package mivevan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Hashtable;

/**
 * Static tables keyed by resource id or by a composite string. Entries stay for the life of the
 * process.
 */
public class BitmapCache {

	private static Hashtable<Integer, Bitmap> 	    bitmapsById = new Hashtable<Integer, Bitmap>();
	private static Hashtable<String, Bitmap> 		bitmapsByKey = new Hashtable<String, Bitmap>();
	private static Hashtable<Integer, Bitmap> 		resourceBitmaps = new Hashtable<Integer, Bitmap>();
	private static Hashtable<String, Bitmap> 		scaledBitmaps = new Hashtable<String, Bitmap>();
	private static Hashtable<Integer, Drawable> 	drawables = new Hashtable<Integer, Drawable>();

	static Matrix matrix;

	/**
	 * Retrieve a bitmap from the resources
	 * @param resourceId - the resource identifier of the bitmap
	 * @param context - the app context
	 * @return the requested bitmap
	 */
	public static Bitmap getBitmapResource(int resourceId, Context context) {
		// if we have already loaded this resource, return it
		Bitmap bitmap = bitmapsById.get(resourceId);

		// otherwise, load the resource
		if (bitmap == null) {
			// retrieve the image resource from our resources
			BitmapDrawable drawable = (BitmapDrawable) 
					context.getResources().getDrawable(resourceId);

			// retrieve the bitmap
			bitmap = drawable.getBitmap();
		}

		return bitmap;
	}

	/**
	 * Loads each id once and keeps the bitmap. The resource must be a bitmap drawable, or the cast
	 * throws.
	 */
	public static Bitmap getCachedBitmap(int resourceId, Resources resources) {
		// if we have already loaded this resource, return it
		Bitmap bitmap = resourceBitmaps.get(resourceId);
		if (bitmap == null) {
			BitmapDrawable drawable = (BitmapDrawable) resources.getDrawable(resourceId);
			bitmap = drawable.getBitmap();
			resourceBitmaps.put(resourceId, bitmap);
		}
		return bitmap;
	}    

	public static Bitmap getScaledBitmap(int resourceId, Bitmap original, int width, int height) {
		Bitmap bitmap = null;

		// Key combines id and size; for example, id 7 at 64 by 32 gives "7_64_32".
		String key = resourceId + "_" + width + "_" + height;

		bitmap = scaledBitmaps.get(key);
		// On a miss, a filtered scaled copy of the original is created.
		if (bitmap == null) {
			bitmap = Bitmap.createScaledBitmap(original, width, height, true);
		}

		return bitmap;
	}

	/**
	 * orientation 1 rotates the bitmap 90 degrees into a new bitmap, and 2 returns the original. Any
	 * other value returns null.
	 */
	public static Bitmap getRotatedBitmap(Bitmap original, int cellValue, Context context, int orientation, int gameSize) {
		Bitmap bitmap = null;

		String componentKey = cellValue + "_" + orientation + "_" + gameSize;

		bitmap = bitmapsByKey.get(componentKey);

		if (bitmap == null) {
			switch (orientation) {
				case 1:
					// rotate 90 degrees
					matrix = new Matrix();
					matrix.postRotate(90);
					bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);			
					break;
				case 2:
					bitmap = original;
					break;
			}
		}

		return bitmap;
	}

}

/*
 * Converts a dp size to pixels for the current display, then corrects it by a percentage chosen
 * first by screen size class and then by density bucket. The percentage is taken of the truncated
 * pixel size with integer division; unlisted size classes and several density buckets return the
 * scaled value untouched.
 */
package mivevan;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenScaleV2
{
	public static int getScaledSize(float actualSize, Context context)
	{
		Configuration config = context.getResources().getConfiguration();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int desiredSize = (int) DensityUtils.scaleForDensity(actualSize, context);
		System.out.println("densityDpi: "+metrics.densityDpi + "  Density: "+ metrics.density);
		int scaledSize = desiredSize;
		switch(config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				switch(metrics.densityDpi)
				{
					case DisplayMetrics.DENSITY_LOW:
						scaledSize += 30 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_MEDIUM:
						break;
					case DisplayMetrics.DENSITY_HIGH:
						if (desiredSize > 4)
						{
							// Guarded by size above 4: 20 px becomes 20 - 10*20/100 = 18, while 4
							// px stays 4.
							scaledSize -= 10 * desiredSize / 100;
						}
						break;
					case DisplayMetrics.DENSITY_TV:
						if(desiredSize > 4)
							scaledSize -= 20 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XHIGH:
						if(desiredSize > 4)
							scaledSize -= 20 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						if(desiredSize > 4)
							scaledSize -= 40 * desiredSize / 100;
						break;
					default:
						break;
				}
				break;
			// On normal screens only low density grows and only the two highest listed densities
			// shrink; medium, high and TV keep the scaled size.
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				switch(metrics.densityDpi)
				{
					case DisplayMetrics.DENSITY_LOW:
						scaledSize += 40 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_MEDIUM:
						break;
					case DisplayMetrics.DENSITY_HIGH:
						break;
					case DisplayMetrics.DENSITY_TV:
						break;
					case DisplayMetrics.DENSITY_XHIGH:
						if(desiredSize > 4)
							scaledSize -= 10 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						if(desiredSize > 4)
							scaledSize -= 25 * desiredSize / 100;
						break;
					default:
						break;
				}
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				switch(metrics.densityDpi)
				{
					case DisplayMetrics.DENSITY_LOW:
						scaledSize += 50 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_MEDIUM:
						scaledSize += 40 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_HIGH:
						break;
					case DisplayMetrics.DENSITY_TV:
						break;
					case DisplayMetrics.DENSITY_XHIGH:
						// No size guard here, yet 5 px stays 5 because 10*5/100 truncates to 0.
						scaledSize -= 10 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						scaledSize -= 20 * desiredSize / 100;
						break;
					default:
						// An unlisted density on a large screen is treated like medium density, a
						// 40 percent increase.
						scaledSize += 40 * desiredSize/100;
						break;
				}
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				switch(metrics.densityDpi)
				{
					case DisplayMetrics.DENSITY_LOW:
						scaledSize += 100 * desiredSize/100;
						break;
					case DisplayMetrics.DENSITY_MEDIUM:
						// Extra-large medium-density screens grow by 80 percent: 25 px becomes 25
						// + 20 = 45.
						scaledSize += 80 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_HIGH:
						scaledSize += 40 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_TV:
						scaledSize += 30 * desiredSize / 100;
						break; 
					case DisplayMetrics.DENSITY_XHIGH:
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						if(desiredSize > 4)
							scaledSize -= 5 * desiredSize / 100;
						break;
					default:
						// Any unlisted density on an extra-large screen grows by half: 30 px
						// becomes 45.
						scaledSize += 50 * desiredSize / 100;
						break;
				}break;
		}
		return scaledSize;
	}
}

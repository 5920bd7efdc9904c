/*
 * Converts a dp size to pixels for the display, then adds or removes a percentage chosen by screen
 * size class and then by density bucket. Percentages are taken of the truncated pixel size with
 * integer division, so each step rounds toward zero; a screen size outside the four listed classes
 * keeps the density-scaled value.
 */
package mivevan;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class ScreenScaleV1
{
	public static int getScaledSize(float actualSize, Context context)
	{
		Configuration config = context.getResources().getConfiguration();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Truncates the float pixel size to int before any percentage is worked out.
		int desiredSize = (int) DensityUtils.scaleForDensity(actualSize, context);
		System.out.println("densityDpi: " + metrics.densityDpi + "  Density: " + metrics.density);
		int scaledSize = desiredSize;
		switch(config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
		{
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				switch(metrics.densityDpi)
				{
					case DisplayMetrics.DENSITY_LOW:
						// Low-density small screens grow instead: 20 becomes 20 + 30*20/100 = 26.
						scaledSize += 30 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_MEDIUM:
						// Shrinking skips sizes of 4 px or less so tiny sizes are not reduced
						// further; 4 stays 4, while 20 becomes 20 - 10*20/100 = 18.
						if(desiredSize > 4)
						scaledSize -= 10 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_HIGH:
						if (desiredSize > 4)
						{
							scaledSize -= 30 * desiredSize / 100;
						}
						break;
					case DisplayMetrics.DENSITY_TV:
						if(desiredSize > 4)
							scaledSize -= 20 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XHIGH:
						if(desiredSize > 4)
							scaledSize -= 40 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						if(desiredSize > 4)
							scaledSize -= 60 * desiredSize / 100;
						break;		
					default:
						break;
				}
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				switch(metrics.densityDpi)
				{
					case DisplayMetrics.DENSITY_LOW:
						scaledSize += 40 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_TV:
						if(desiredSize > 4)
							scaledSize -= 5 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_HIGH:
						if(desiredSize > 4)
							scaledSize -= 25 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XHIGH:
						if(desiredSize > 4)
							scaledSize -= 50 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						// The steepest cut: on normal-size XXHIGH screens 40 becomes 40 -
						// 75*40/100 = 10.
						if(desiredSize > 4)
							scaledSize -= 75 * desiredSize / 100;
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
						// Large-screen cuts have no size guard, but for 3 px the cut 20*3/100
						// truncates to 0, so 3 stays 3.
						scaledSize -= 20 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						scaledSize -= 30 * desiredSize / 100;
						break;
					default:
						// An unlisted density on a large screen gets the same 40 percent boost as
						// medium density.
						scaledSize += 40 * desiredSize / 100;
						break;
				}
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				switch(metrics.densityDpi)
				{
					case DisplayMetrics.DENSITY_LOW:
						// Doubles the size: 30 becomes 30 + 30 = 60.
						scaledSize += 100 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_MEDIUM:
						scaledSize += 60 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_HIGH:
						scaledSize += 20 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_TV:
						scaledSize += 30 * desiredSize / 100;
						break;
					case DisplayMetrics.DENSITY_XHIGH:
						break;
					case DisplayMetrics.DENSITY_XXHIGH:
						if(desiredSize > 4)
							scaledSize -= 20 * desiredSize / 100;
						break;
					default:
						scaledSize += 50 * desiredSize / 100;
						break;
				} 
				break;
		}
		return scaledSize;
	}
}

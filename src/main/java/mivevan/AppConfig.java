/*
 * Holds app-wide settings as static fields set during class initialization, top to bottom: the
 * os.name check, the store and developer links chosen by AdConfig.adMode, then the app type and
 * the tracking id derived from it. The nested Urls interface initializes when developerPageUrl
 * first reads from it.
 */
package mivevan;

/**
 * Comprises settings related to application behavior. The app type and tracking id are resolved
 * once, when the class is first loaded.
 */
public class AppConfig
{
	public static boolean isQnx = System.getProperty("os.name").trim().equalsIgnoreCase("qnx");

	//flags
	public static boolean debugFlagA = false;
	public static boolean debugFlagB = true;

	/**
	 * Copies debugFlagB once at class load; changing debugFlagB afterwards leaves this value as it
	 * was.
	 */
	public static boolean useAlternateKeys = debugFlagB;

	/**
	 * Mode 1 selects the alternate store's prefix, mode 2 an empty string, and 0 or any other
	 * value the market prefix; getDeveloperUrl maps modes the same way.
	 */
	static String getStoreUrlPrefix(int adMode) {
		String storeUrl = "market://details?id=";
		switch (adMode) {
			case 0:
				storeUrl = "market://details?id=";
				break;
			case 1:
				storeUrl = "http://www.amazon.com/gp/mas/dl/android?p=";
				break;
			case 2:
				storeUrl = "";
				break;
			default:
				storeUrl = "market://details?id=";
		}
		return storeUrl;
	}

	static String getDeveloperUrl(int adMode) {
		String developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
		switch (adMode) {
			case 0:
				developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
				break;
			case 1:
				developerUrl = "http://www.amazon.com/gp/mas/dl/android?s=Sample+Studio";
				break;
			case 2:
				developerUrl = "";
				break;
			default:
				developerUrl = "https://play.google.com/store/apps/developer?id=Sample+Studio";
		}
		return developerUrl;
	}

	public interface Urls {
		String storeUrl = getStoreUrlPrefix(AdConfig.adMode);
		String developerUrl = getDeveloperUrl(AdConfig.adMode);

		/**
		 * On the qnx OS the content link switches to another web store's path in place of the
		 * mode-based prefix.
		 */
		String contentUrl = isQnx ? "http://appworld.blackberry.com/webstore/content/" : storeUrl;
		int adVersion = debugFlagB ? 38126894 : 34441898;
	}

	public static final boolean isAmazonMode = AdConfig.adMode == 1;
	public static final String vendorId = AdConfig.vendorKey;
	public static final String osName = System.getProperty("os.name");

	public static int enabledFlag = 1;
	public static int disabledFlag = 0;

	public static String developerPageUrl = isQnx ? "http://appworld.blackberry.com/webstore/vendor/12345" : Urls.developerUrl;
	public static String providerName = "adiquity";
	public static String mediationName = "one_mobile";

	public static String analyticsTag = "SampleStudio_google";

	public static String showKumiAdKey = "show_kumi_adv";

	public static String showInterstitialKey = "is_show_interstitial";

	/**
	 * Must stay declared above trackingId: static fields initialize top to bottom, and
	 * resolveTrackingId reading an unset appType would see 0 and return the type-0 id.
	 */
	private static int appType = resolveAppType();

	private static int resolveAppType ()
	{
		if (AppSettings.paidVersion)
		{
			if (AppSettings.paidVersion)
			{
				return AppSettings.paidAppType;
			}
			else
			{
				throw new IllegalArgumentException("app type is not free nor paid");
			}
		}
		else
		{
			return AppSettings.freeAppType;
		}
	}
	
	private static int resolveTrackingId ()
	{
		// Types 0 and 1 each map to a fixed id; any other type throws while the class is loading,
		// which the runtime reports as an ExceptionInInitializerError.
		switch (appType)
		{
			case 0:
				return 38126894;
			case 1:
				return 34441898;
			default:
				throw new IllegalArgumentException("invalid app type");
		} 
	}
	public static final int trackingId = resolveTrackingId();
	public static final String moreAppsUrl = developerPageUrl;
	public static final String flurryApiKey = "YOUR_FLURRY_API_KEY";
	/** The free build keeps its play limits and the pop-up. */
	public static final boolean isLiteVersion = !AppSettings.paidVersion;
	public static final String gameFlagKey = "game_flag";
	public static final String gamePlayCountKey = "game_play_count";
	public static String getAppName() {
		return "Glow Bulb";
	}
}

package mivevan;

/**
 * The app type and tracking id are resolved once, when the class is first loaded.
 */
public class AppConfig
{
	private static int appType = resolveAppType();

	/**
	 * Only two outcomes are possible: the paid type when paidVersion is set, otherwise the free
	 * type.
	 */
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
		// Only types 0 and 1 are accepted; any other value throws during class initialization.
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
	public static final String moreAppsUrl = AppConfig2.developerPageUrl;
	public static final String flurryApiKey = "YOUR_FLURRY_API_KEY";
	/** The free build keeps its play limits and the pop-up. */
	public static final boolean isLiteVersion = !AppSettings.paidVersion;
	public static final String gameFlagKey = "game_flag";
	public static final String gamePlayCountKey = "game_play_count";
	public static String getAppName() {
		return "Glow Bulb";
	}
}

package mivevan;

public class AdConfig {
	public static boolean testMode = true;

	/**
	 * Selects the store link set in AppConfig; 0, 1 and 2 are mapped there.
	 */
	public static int adMode = 0;
    public static String bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	public static String analyticsTag = "SampleStudio_google";

	public static String vendorKey = "YOUR_VENDOR_KEY";
}

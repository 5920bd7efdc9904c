package mivevan;

/**
 * Build settings: this is the free build, so paidVersion stays false. App types are the two that
 * AppConfig accepts, 0 free and 1 paid. Store links are built from the package name unless
 * useStoreAppId is set.
 */
public class AppSettings {
	public static final boolean paidVersion = false;
	public static final int freeAppType = 0;
	public static final int paidAppType = 1;
	public static final boolean useStoreAppId = false;

	public static final Store store = new Store(0, AppConfig.Urls.storeUrl);

	public static final String rateUrl = store.baseUrl + "com.evrelin.in.currentflow";

	public static class Store {
		public final long appId;
		public final String baseUrl;

		Store(long appId, String baseUrl) {
			this.appId = appId;
			this.baseUrl = baseUrl;
		}
	}
}

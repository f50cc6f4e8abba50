/*
 * Static settings shared by the whole SDK: endpoint URLs fixed at class load, switches set through
 * setEnabled and setClickFlag, and values overwritten by apply whenever a ServerConfig arrives.
 */
package com.priroren.android.sdk;

/**
 * The SDK's endpoints and the configuration the server hands out. The endpoints hang off the
 * server address in the "priroren.server" setting; with it unset they are null and nothing is sent.
 */
class AdConfig {
	/**
	 * Read once when the class loads, so setting the property later changes no URL.
	 */
	static final String server = System.getProperty("priroren.server");

	/**
	 * Each URL is the server address, then "/ad/", then the name; "config" gives the server
	 * address followed by "/ad/config".
	 */
	static String configUrl = url("config");
	static String headAdUrl = url("headadget");
	static String bannerAdUrl = url("adget");
	static String waitingAdUrl = url("waitingadget");
	static String appListUrl = url("applist");
	static String videoAdUrl = url("videoadget");
	static String clickUrl = url("click");
	static String showUrl = url("show");
	static String installUrl = url("install");
	static String heartbeatUrl = url("heartbeat");

	static int mode = 0;
	static boolean sdkDisabled = false;
	static String cryptKey = "";
	/** The config's param: empty until a config has arrived. */
	static String configValue = "";
	/** The config's option: the click mode per cost type cpa, cpc, cpm, cps. */
	static String clickFlags = null;
	/** The config's setting. */
	static String sdkVersion = "";
	/** The config's flag. */
	static boolean reportAdCounts = false;
	static boolean clickFlag = false;

	private static String url(String fun) {
		return server == null ? null : server + "/ad/" + fun;
	}

	static void setEnabled(boolean enabled) {
		// Stored inverted, so the default of false means the SDK is enabled.
		sdkDisabled = !enabled;
	}

	static void setClickFlag(boolean flag) {
		clickFlag = flag;
	}

	/** Takes a config from the server. */
	static void apply(ServerConfig config) {
		configValue = config.getParam();
		clickFlags = config.getOption();
		sdkVersion = config.getSetting();
		// Boolean.parseBoolean yields true only for "true" in any letter case; null or any other
		// text gives false.
		reportAdCounts = Boolean.parseBoolean(config.getFlag());
		// A later config overwrites every value set by an earlier one.
		cryptKey = config.getCryptKey();
	}
}

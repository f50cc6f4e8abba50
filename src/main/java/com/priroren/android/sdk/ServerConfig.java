/*
 * Gson fills these fields from the config answer by name. ResponseParser discards the whole object
 * when cryptKey is missing.
 */
package com.priroren.android.sdk;

class ServerConfig {
	String param;
	String option;
	String setting;
	String flag;
	String cryptKey;

	String getParam() {
		return param;
	}

	String getOption() {
		return option;
	}

	String getSetting() {
		return setting;
	}

	String getFlag() {
		return flag;
	}

	String getCryptKey() {
		return cryptKey;
	}
}

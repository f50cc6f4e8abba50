/*
 * Gson fills name, packageName and url from the app-list JSON keys of the same names.
 */
package com.priroren.android.sdk;

/**应用列表中的一项**/
class ApkInfo {
	String name;
	String packageName;
	String url;
}

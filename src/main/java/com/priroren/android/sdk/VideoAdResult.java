/*
 * Adds videoUrl, which VideoAdView downloads to a file and plays; equality still uses only the
 * inherited ids.
 */
package com.priroren.android.sdk;

/**视频广告：字段按WaitingAdInfo的用法读取，另带视频地址**/
class VideoAdResult extends WaitingAdInfo {
	String videoUrl;
}

/*
 * Gson fills these fields by name from the banner answer, and the initializers supply the defaults
 * when a key is absent; for example, action "1" selects AdItemViewA.
 */
package com.priroren.android.sdk;

/**横幅广告的数据**/
class BannerAd {
	String cmsId;
	String activityId;
	int count;
	int actionMode;
	int status;
	String mapFlag = "";
	String callFlag = "";
	String couponFlag = "";
	String mapData;
	String phoneNumber;
	String couponUrl;
	String reportTag = "0000";
	String content;
	String requestUrl;
	String shortcutName;
	String action = "1";

	String getCmsId() { return cmsId; }
	String getActivityId() { return activityId; }
	/**
	 * getAdId and getPlanId both return cmsId, and getSlotId and getTarget both return activityId,
	 * so callers using either name see the same value.
	 */
	String getAdId() { return cmsId; }
	String getSlotId() { return activityId; }
	String getPlanId() { return cmsId; }
	String getTarget() { return activityId; }
	int getActionMode() { return actionMode; }
	int getStatus() { return status; }
	String getMapFlag() { return mapFlag; }
	String getCallFlag() { return callFlag; }
	String getCouponFlag() { return couponFlag; }
	String getMapData() { return mapData; }
	String getPhoneNumber() { return phoneNumber; }
	String getCouponUrl() { return couponUrl; }
	String getReportTag() { return reportTag; }
	String getContent() { return content; }
	String getRequestUrl() { return requestUrl; }
	String getShortcutName() { return shortcutName; }
}

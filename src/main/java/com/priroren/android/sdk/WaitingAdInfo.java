/*
 * Mutable holder for one ad, filled through setters and read by the waiting view, its click
 * listeners and VideoAdView. Most strings start null, but callUrl and the flag, shop and detail
 * strings start empty, and the numbers start at zero. Equality depends only on adId and
 * advertiserId.
 */
package com.priroren.android.sdk;

/**保存单条广告信息的类**/
class WaitingAdInfo 
{
	// the click target url of the ad
	private String clickUrl = null;

	// shop address
	private String address = null;

	// shop name
	private String shopName = null;

	//广告单类型
	private String costType = null;

	/**
	 * adId and advertiserId together identify an ad in equals. Both must be set on this object
	 * before equals is called, since equals calls adId.equals and advertiserId.equals on them.
	 */
	private String adId = null;

	private String advertiserId = null;

	//广告电话号码
	private String phoneNumber = null;

	//广告图片
	private String imageUrl = null;

	//广告标题
	private String adTitle = null;

	//应用下载地址
	private String downloadUrl = null;

	//应用图标下载地址
	private String iconUrl = null;

	//广告类型
	private int adType = 0;

	//经纬度
	private double latitude = 0.0d;

	/**
	 * Latitude and longitude stay 0.0 until set, so an ad with no position reads as 0,0.
	 */
	private double longitude = 0.0d;
	
	//点击后跳转到的页面地址
	private String callUrl = "";

	//广告跟踪号
	private String trackingId = null;

	//操作类型
	private String actionType;
	
	/**
	 * These fields default to an empty string, not null, so callers compare them with equals and
	 * no null check. In the waiting view, a downloadFlag or couponFlag of "1" shows the matching
	 * button for location ads.
	 */
	private String downloadFlag = "";
	
	private String couponFlag = "";
	
	private String shareFlag = "";
	
	private String shopId = "";
	
	private String detailUrl = "";

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	/**得到广告跳转链接**/	
	public String getCallUrl() {
		// Starts as an empty string, not null, and WaitingMapClickListener passes it as the map
		// dialog's URL.
		return callUrl;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setCallUrl(String callUrl) {
		this.callUrl = callUrl;
	}

	public String getDownloadFlag() {
		// Empty until set, so comparing it with "1" is false by default.
		return downloadFlag;
	}

	public void setDownloadFlag(String downloadFlag) {
		this.downloadFlag = downloadFlag;
	}

	/**得到是否显示优惠券按钮的标识位**/
	public String getCouponFlag() {
		return couponFlag;
	}

	public void setCouponFlag(String couponFlag) {
		this.couponFlag = couponFlag;
	}

	/**
	 * Read by VideoAdView when it starts VideoCacheTask and by WaitingCallClickListener when it
	 * builds its tel: URI.
	 */
	public String getShareFlag() {
		return shareFlag;
	}

	public void setShareFlag(String shareFlag) {
		this.shareFlag = shareFlag;
	}

	@Override
	public boolean equals(Object o) {
		boolean equal = false;

		// instanceof also accepts subclasses, so a VideoAdResult equals a plain WaitingAdInfo with
		// the same ids; its videoUrl plays no part.
		if (o != null && o instanceof WaitingAdInfo) {
			WaitingAdInfo obj = (WaitingAdInfo) o;

			// Two ads are equal when both ids match. Every other field, including the tracking id,
			// is ignored.
			if (adId.equals(obj.getAdId()) && advertiserId.equals(obj.getAdvertiserId()))
				equal = true;
		}

		return equal;
	}

	/**获取广告对应的店铺 ID**/
	public String getShopId() {
		// Empty until set, so WaitingCouponClickListener passes an empty string when no shop id
		// was given.
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}


	/**获取广告名**/
	public String getAdTitle() {
		return adTitle;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	/**获取广告跟踪号**/
	public String getTrackingId() {
		return trackingId;
	}

	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	/**获取广告类型：基于地理位置的广告为1**/
	public int getAdType() {
		// Stays 0 until set, which is not the location-ad value 1.
		return adType;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	/**获得本次获取的广告的纬度**/
	public double getLatitude() {
		return latitude;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**获得本次获取的广告的经度**/
	public double getLongitude() {
		return longitude;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	/**
	 * Null until set; the coupon listener passes it to IconLoaderThread as it is.
	 */
	public String getClickUrl() {
		return clickUrl;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getAddress() {
		return address;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdvertiserId(String advertiserId) {
		this.advertiserId = advertiserId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public String getAdvertiserId() {
		return advertiserId;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getCostType() {
		return costType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getActionType() {
		// actionType has no initializer, so it is null until set.
		return actionType;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**设置广告图标下载地址**/
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}

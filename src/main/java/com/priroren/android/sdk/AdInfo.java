/*
 * Holds one ad's fields as a mutable bean that setters fill and the view, dialogs and handlers
 * read. Ids, URL and state start as null, while image, link, title and the other text fields start
 * as empty strings.
 */
package com.priroren.android.sdk;

class AdInfo {
	private String sourceId = null;
	private String pageId = null;
	private String distance = null;
	private String displayId = null;
	private String cmsId = null;
	private String activityId = null;
	private String adLabel = null;
	private String pageUrl = null;
	private String adTypeName = null;
	private String adPhone = null;
	private String address = null;
	/**
	 * The view handler reads this value, and only a value of 1 reveals the distance row,
	 * call/coupon buttons and menu.
	 */
	private int showDuration = 0;
	/**
	 * Coordinates default to 0.0 and reach the distance computation as longitude first, then
	 * latitude.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	private String adState = null;
	private String categoryId;
	/**
	 * The view handler compares adImage and adLink with "1" to show the call and coupon buttons,
	 * so the empty defaults keep both hidden without a null receiver.
	 */
	private String adImage = "";
	private String adLink = "";
	private String adSubtitle = "";
	private String adExtra = "";
	private String adTitle = "";
	private String adDescription = "";

	public String getAdTitle() {
		return adTitle;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setShowDuration(int showDuration) {
		this.showDuration = showDuration;
	}

	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public String getAdDescription() {
		return adDescription;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setAdDescription(String adDescription) {
		this.adDescription = adDescription;
	}

	public String getAdImage() {
		return adImage;
	}

	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}

	public String getAdLink() {
		return adLink;
	}

	public void setAdLink(String adLink) {
		this.adLink = adLink;
	}

	public String getAdSubtitle() {
		return adSubtitle;
	}

	public void setAdSubtitle(String adSubtitle) {
		this.adSubtitle = adSubtitle;
	}

	public String getAdExtra() {
		return adExtra;
	}

	public void setAdExtra(String adExtra) {
		this.adExtra = adExtra;
	}

	public String getAdTypeName() {
		return adTypeName;
	}

	public void setAdTypeName(String adTypeName) {
		this.adTypeName = adTypeName;
	}

	public String getAdState() {
		return adState;
	}

	public void setAdState(String adState) {
		this.adState = adState;
	}

	public int getShowDuration() {
		return showDuration;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setCmsId(String cmsId) {
		this.cmsId = cmsId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getCmsId() {
		return cmsId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	/**
	 * Whatever is passed as actionId is stored as displayId.
	 */
	public void setDisplayId(String actionId) {
		this.displayId = actionId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setAdLabel(String adLabel) {
		this.adLabel = adLabel;
	}

	public String getDisplayId() {
		return displayId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setAdPhone(String adPhone) {
		this.adPhone = adPhone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Equality uses only cmsId and activityId, with null matching null, and ignores every other
	 * field. For example, two ads with cmsId "a" and no activityId are equal even if their titles
	 * differ.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null && o instanceof AdInfo) {
			AdInfo tmpAd = (AdInfo) o;
			if (java.util.Objects.equals(cmsId, tmpAd.getCmsId()) && java.util.Objects.equals(activityId, tmpAd.getActivityId())) {
				result = true;
			}
		}
		return result;
	}
}

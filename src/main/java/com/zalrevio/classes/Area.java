/*
 * Mutable row of the city table: an area id and name, its city and province names, pinyin,
 * shouzimu and a location flag. _id and location have setters but no getters, so neither can be
 * read back here. All values are stored exactly as given, with no validation.
 */
package com.zalrevio.classes;

/**地区：城市表中的一行**/
public class Area {
	private int _id;
	private String areaId;
	private String areaName;
	private String cityName;
	private String provinceName;
	private String pinyin;
	private String shouzimu;
	private boolean location;

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getShouzimu() {
		return shouzimu;
	}

	public void setShouzimu(String shouzimu) {
		this.shouzimu = shouzimu;
	}

	public void setLocation(boolean location) {
		this.location = location;
	}
}

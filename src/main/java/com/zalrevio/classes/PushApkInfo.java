/*
 * Serializable holder for an update package's name, description, icon URL, download URL, push
 * field and version, all strings as received. Nothing is parsed or validated, so comparing version
 * strings or reading push as a flag is left to callers.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**SDK更新信息**/
public class PushApkInfo implements Serializable {
	private String apkName;
	private String description;
	private String iconUrl;
	private String url;
	private String push;
	private String version;

	public void setApkName(String apkName) {
		this.apkName = apkName;
	}

	public String getApkName() {
		return apkName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setPush(String push) {
		this.push = push;
	}

	public String getPush() {
		return push;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}

/*
 * Serializable holder with name, level, level colour and text, each stored as given with a
 * matching getter and setter; no value is parsed or checked.
 */
package com.zalrevio.classes;

import java.io.Serializable;

/**生活指数**/
public class LiveZhiShu implements Serializable {
	private String name;
	private String level;
	private String levelColor;
	private String text;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel() {
		return level;
	}

	public void setLevelColor(String levelColor) {
		this.levelColor = levelColor;
	}

	public String getLevelColor() {
		return levelColor;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}

/*
 * One shared Gson instance turns each answer body into its model class. The single-object parsers
 * then return null unless the field that marks a real answer is present, so callers only have to
 * test for null. Malformed JSON makes Gson throw instead of returning null.
 */
package com.priroren.android.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the server's JSON answers; each key is the name of the field it fills. An answer without
 * its id (an empty object: no ad for the slot) gives null.
 */
class ResponseParser {
	private static final Gson gson = new Gson();

	static ServerConfig parseConfig(String body, String charset, String x) {
		ServerConfig config = gson.fromJson(body, ServerConfig.class);
		// A config without cryptKey is treated the same as no config.
		return config == null || config.cryptKey == null ? null : config;
	}

	static AdInfo parseHeadAd(String body, String charset, String x) {
		AdInfo ad = gson.fromJson(body, AdInfo.class);
		// The head and banner ads are accepted only when cmsId is present, and the waiting ad only
		// when its ad id is present.
		return ad == null || ad.getCmsId() == null ? null : ad;
	}

	static BannerAd parseBannerAd(String body, String charset, String x) {
		BannerAd ad = gson.fromJson(body, BannerAd.class);
		return ad == null || ad.getCmsId() == null ? null : ad;
	}

	static WaitingAdInfo parseWaitingAd(String body, String charset, String x) {
		WaitingAdInfo ad = gson.fromJson(body, WaitingAdInfo.class);
		return ad == null || ad.getAdId() == null ? null : ad;
	}

	static List<ApkInfo> parseAppList(String body, String charset, String x) {
		// The TypeToken keeps the element type, so the list holds ApkInfo objects. An empty body
		// gives null, and "[]" gives an empty list.
		return gson.fromJson(body, new TypeToken<List<ApkInfo>>() {}.getType());
	}

	static VideoAdResult parseVideoAd(String body, String charset, String x) {
		VideoAdResult ad = gson.fromJson(body, VideoAdResult.class);
		// The video answer is judged by its share flag: an empty flag means there is no ad.
		return ad == null || ad.getShareFlag().isEmpty() ? null : ad;
	}

	static HeartbeatResult parseHeartbeat(String body, String charset, String x) {
		// No field is checked, so any parsable body is returned as it is.
		return gson.fromJson(body, HeartbeatResult.class);
	}
}

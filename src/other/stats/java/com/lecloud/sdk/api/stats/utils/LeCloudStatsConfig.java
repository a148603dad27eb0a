/*
 * Lazily created singleton holding a matched pair of device codes, spf and cf, which default to
 * the phone app values. The setters switch both codes at once and return the instance for
 * chaining. getContext returns a static context field.
 */
package com.lecloud.sdk.api.stats.utils;

import android.content.Context;

public class LeCloudStatsConfig {
	public static final boolean DEBUG_PLAY_STATS = false;
	// 0 手机客户端 1 TV版 2 pad 客户端

	private static Context context;
	private String spf = "0";
	private String cf = "android-app";

	public static final String SPF_APP = "0";
	public static final String SPF_TV = "1";
	public static final String SPF_PAD = "2";

	public static final String CF_APP = "android-app";
	public static final String CF_TV = "android-tv";
	public static final String CF_PAD = "android-pad";

	private static LeCloudStatsConfig instance;

	public static final boolean DEBUG = false;
	public static final String VERSION_CODE = "60";
	public static final String VERSION_NAME = "4.6";

	public static Context getContext() {
		return context;
	}

	private LeCloudStatsConfig() {
	}

	/**
	 * Synchronized so concurrent first calls create a single instance.
	 */
	public static synchronized LeCloudStatsConfig getInstance() {
		if (instance == null) {
			instance = new LeCloudStatsConfig();
		}
		return instance;
	}

	/**
	 * if it's app
	 */
	public LeCloudStatsConfig setIsApp() {
		spf = SPF_APP;
		cf = CF_APP;
		return this;
	}

	/**
	 * if it's tv
	 */
	public LeCloudStatsConfig setIsTv() {
		// Changes both codes together so they stay matched. For example,
		// getInstance().setIsTv().getCf() returns "android-tv".
		spf = SPF_TV;
		cf = CF_TV;
		return this;
	}

	/**
	 * if it's pad
	 */
	public LeCloudStatsConfig setIsPad() {
		spf = SPF_PAD;
		cf = CF_PAD;
		return this;
	}

	public String getCf() {
		return cf;
	}

}

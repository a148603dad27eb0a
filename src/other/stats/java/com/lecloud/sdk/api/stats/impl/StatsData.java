/*
 * Builds and sends three kinds of stats reports: player init, playing and error. Play and error
 * parameters pile up in two maps through the add methods. Each request merges in base parameters
 * from LeStatsUtils and the uuid, then runs a request object on its pool executor. The context,
 * listener, uuid and ac fields are inherited from BaseStatsData. Each send does nothing when the
 * listener reports third-party URL play, and a non-empty url replaces the request's default
 * endpoint.
 */
package com.lecloud.sdk.api.stats.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.LeStatsUtils;
import com.lecloud.sdk.api.stats.request2.ErrorStatsRequest;
import com.lecloud.sdk.api.stats.request2.InitStatsRequest;
import com.lecloud.sdk.api.stats.request2.PlayStatsRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatsData extends BaseStatsData {

	/** 播放统计数据 MAP */

	private Map<String, String> playStatsMap;

	/**
	 * Entries stay across playerErrorRequest calls until clearData runs, so later error reports
	 * resend earlier keys.
	 */
	private Map<String, String> errStatsMap;

	private String url;

	public StatsData(Context context) {
		super();
		this.context = context;
		playStatsMap = new HashMap<String, String>();
		errStatsMap = new HashMap<String, String>();
	}

	/**
	 * 向 map中添加播放统计的参数
	 * 
	 * @param key
	 * @param value
	 */
	@Override
	public void addPlayStatsParam(String key, String value) {

		if (this.playStatsMap == null) {
			this.playStatsMap = new HashMap<String, String>();
		}
		this.playStatsMap.put(key, value);
	}

	/**
	 * error 统计数据参数添加
	 * 
	 * @param key
	 * @param value
	 */
	@Override
	public void addErrStatsParam(String key, String value) {

		if (errStatsMap == null) {
			// If this lazily made ConcurrentHashMap is ever used, a null key or value throws
			// NullPointerException, which the HashMap made in the constructor accepts.
			errStatsMap = new ConcurrentHashMap<String, String>();
		}
		errStatsMap.put(key, value);
	}

	/**
	 * 播放器初始化统计
	 */
	public void playerInitRequest(Map params) {
		if (listener != null && listener.getIsThirdUrlPlay()) {
			return;
		}
		InitStatsRequest initRequest = new InitStatsRequest(context);

		if (!TextUtils.isEmpty(url)) {
			initRequest.setUrl(url);
		}
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// The base parameters go in after the caller's entries, so they replace any caller value
		// with the same key, and uuid then overrides both.
		params.putAll(this.buildBaseParams());
		params.put("uuid", uuid);
		initRequest.addParams(params);
		initRequest.executeOnPoolExecutor();
	}

	/**
	 * 播放统计方法
	 */
	public synchronized void playerPlayingRequest() {
		if (listener != null && listener.getIsThirdUrlPlay()) {
			return;
		}
		PlayStatsRequest playstats = new PlayStatsRequest(context);

		playStatsMap.put("ac", ac);
		if (!TextUtils.isEmpty(url)) {
			playstats.setUrl(url);
		}
		// Base values are merged after ac and earlier add calls, so a same-named base key wins.
		playStatsMap.putAll(buildBaseParams());
		new StringBuilder("Ac==").append(ac).toString();
		long prg = 0;
		// Position in milliseconds becomes whole seconds, e.g. 95700 gives 95. Zero or negative
		// positions, or no listener, send 0.
		if (listener != null && listener.getPlayPosition() > 0) {
			prg = listener.getPlayPosition() / 1000;
		}

		playStatsMap.put("prg", String.valueOf((int)prg));
		playStatsMap.put("uuid", uuid);
		// The whole accumulated map is sent, so keys added for one report are resent by later ones
		// until clearData.
		playstats.addParams(playStatsMap);
		playstats.executeOnPoolExecutor();
	}

	public void playerErrorRequest() {
		if (listener != null && listener.getIsThirdUrlPlay()) {
			return;
		}
		ErrorStatsRequest errstats = new ErrorStatsRequest(context);
		if (!TextUtils.isEmpty(url)) {
			errstats.setUrl(url);
		}
		errStatsMap.putAll(buildBaseParams());
		errStatsMap.put("uuid", uuid);
		// Every error report is tagged with a fixed et value and the send time in epoch
		// milliseconds.
		errStatsMap.put("et", "pl");
		errStatsMap.put("stime",
				new StringBuilder(System.currentTimeMillis() + "").toString());
		errstats.addParams(errStatsMap);
		errstats.executeOnPoolExecutor();
	}

	/**
	 * Hands out the live map rather than a copy, so callers' changes show up in later play
	 * reports.
	 */
	public Map<String, String> playStatsMap() {
		return this.playStatsMap;
	}

	protected Map<String, String> buildBaseParams() {
		return LeStatsUtils.getStatsParams();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void clearData() {
		super.clearData();
		// Emptying both maps ends the carry-over of earlier parameters into the next reports.
		playStatsMap.clear();
		errStatsMap.clear();
	}
}

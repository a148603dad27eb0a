/*
 * Sends the playing-status event to the "/cloud_pl/" method. It fills fixed defaults plus the
 * current time in milliseconds, ignores the response, and lets the caller's stats parameters
 * override.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;

import java.util.Map;

/**
 * 播放状态 播放统计
 */
public class PlayStatusRequest extends BaseStatsRequest {

	public PlayStatusRequest(Context context) {
		super(context);
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> params = super.buildUrlParameter();

		params.put("pv", "4.5");
		params.put("pcode", "-");
		params.put("prl", "0");
		// ctime is taken when the parameters are built, not when the event happened.
		params.put("ctime", System.currentTimeMillis() + "");
		params.put("ipt", "0");
		params.put("owner", "1");
		// statsParams go in last, so caller values replace these defaults and the base parameters.
		params.putAll(statsParams);
		return params;
	}

	@Override
	public Object parseData(Object data) {
		return null;
	}

	@Override
	public String getMethod() {
		return "/cloud_pl/";
	}

}

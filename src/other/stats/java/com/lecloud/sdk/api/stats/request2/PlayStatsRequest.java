/*
 * Play report sent to /cloud_pl/. It adds fixed version and owner fields and two send timestamps
 * to the random r value.
 */
package com.lecloud.sdk.api.stats.request2;

import android.content.Context;

import java.util.Map;

public final class PlayStatsRequest extends StatsRequest {
	public PlayStatsRequest(Context context) {
		super(context);
	}

	@Override
	public final Map<String, String> buildUrlParameter() {
		Map<String, String> params = super.buildUrlParameter();
		params.put("pv", "4.6");
		params.put("prl", "0");
		params.put("ctime", System.currentTimeMillis() + "");
		params.put("stime", System.currentTimeMillis() + "");
		params.put("owner", "1");
		// Caller parameters are copied last, so they override any fixed value with the same key.
		synchronized (this) {
			params.putAll(this.params);
		}
		return params;
	}

	@Override
	public final Object parseData(Object data) {
		return null;
	}

	@Override
	public final String getPath() {
		return "/cloud_pl/";
	}

}

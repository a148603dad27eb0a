/*
 * Play-event statistics request sent to the /cloud_pl/ path. It extends the shared stats
 * parameters with fixed play values and a millisecond timestamp, then merges the caller's extra
 * entries.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;

import java.util.Map;

public final class CloudPlayStatsRequest extends BaseStatsRequest {

	public CloudPlayStatsRequest(Context context) {
		super(context);
	}

	public Object parseData(Object obj) {
		return null;
	}

	@Override
	public String getPath() {
		return "/cloud_pl/";
	}

	@Override
	public Map<String, String> buildUrlParameter() {

		Map<String, String> paramMap = super.buildUrlParameter();

		paramMap.put("pv", "4.2.0");
		paramMap.put("pcode", "-");
		paramMap.put("prl", "0");
		paramMap.put("ctime", System.currentTimeMillis() + "");
		paramMap.put("ipt", "0");
		paramMap.put("owner", "1");
		// These entries are merged last, so caller keys replace any set above. setExtraParams must
		// be called first, because putAll with a null map throws NullPointerException.
		paramMap.putAll(extraParams);
		return paramMap;
	}

}

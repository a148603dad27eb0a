/*
 * Stats request that reports the device environment to "/env/", sending system info, the current
 * network SSID, and placeholder location values on top of the base parameters.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.utils.SystemInfoHelper;

import java.util.Map;

public final class EnvironmentStatsRequest extends StatsRequest {

	public EnvironmentStatsRequest(Context context) {
		super(context);
	}

	@Override
	public final Object parseData(Object result) {
		return null;
	}

	@Override
	public final Map<String, String> buildUrlParameter() {
		Map<String, String> parameter = super.buildUrlParameter();
		parameter.put("src", "pl");
		// System info is optional; if reading it fails, the "cs" key is simply left out and the
		// request still builds.
		try {
			parameter.put("cs", SystemInfoHelper.getSystemInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty or missing SSID is sent as an empty string; otherwise any double quotes around
		// the name are removed.
		if (TextUtils.isEmpty(DataUtils.getSSID(mContext))) {
			parameter.put("ssid", "");
		} else {
			parameter.put("ssid",
					DataUtils.getSSID(mContext).replaceAll("\"", ""));
		}
		parameter.put("lo", "-");
		parameter.put("la", "-");

		// Caller params are merged last, so they override the keys set above.
		parameter.putAll(params);
		return parameter;
	}

	@Override
	public final String getPath() {
		return "/env/";
	}

}

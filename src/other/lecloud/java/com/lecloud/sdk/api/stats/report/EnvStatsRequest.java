/*
 * Environment statistics request for the /env/ path. It adds CPU frequency, Wi-Fi SSID and
 * placeholder location values to the shared stats parameters, then merges the caller's extra
 * entries.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.utils.DeviceInfo;
import com.lecloud.sdk.utils.DeviceInfoUtils;

import java.util.Map;

public final class EnvStatsRequest extends BaseStatsRequest {

	public EnvStatsRequest(Context context) {
		super(context);
	}

	@Override
	public Object parseData(Object obj) {
		return null;
	}

	@Override
	public String getPath() {
		return "/env/";
	}

	@Override
	public Map<String, String> buildUrlParameter() {

		final Map<String, String> paramMap = super.buildUrlParameter();

		paramMap.put("src", "pl");

		// If reading the CPU frequency throws, the cs key is left out and the rest of the map is
		// still built.
		try {
			paramMap.put("cs", DeviceInfo.getCpuMaxFreq());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Double quotes are stripped from the SSID, and a null or empty SSID is sent as an empty
		// string.
		if (TextUtils.isEmpty(DeviceInfoUtils.getSsid(mContext))) {
			paramMap.put("ssid", "");
		} else {
			paramMap.put("ssid", DeviceInfoUtils.getSsid(mContext).replaceAll("\"", ""));
		}
		paramMap.put("lo", "-");
		paramMap.put("la", "-");

		// Caller entries win over every key above. extraParams must be set beforehand, or putAll
		// throws NullPointerException.
		paramMap.putAll(extraParams);
		return paramMap;
	}

}

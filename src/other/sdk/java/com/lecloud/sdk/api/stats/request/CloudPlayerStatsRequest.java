/*
 * Stats request that reports cloud-player events to the "/cloud_pl/" path, adding player version,
 * client timestamp and fixed flags to the base parameters.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;

import java.util.Map;

public final class CloudPlayerStatsRequest extends StatsRequest {

	public CloudPlayerStatsRequest(Context context) {
		super(context);
	}

	@Override
	public final Object parseData(Object result) {
		return null;
	}

	@Override
	public final Map<String, String> buildUrlParameter() {
		// Base parameters come first, so any key set here replaces a base key with the same name.
		Map<String, String> parameter = super.buildUrlParameter();
		parameter.put("pv", "4.4"); // 播放器版本号
		parameter.put("pcode", "-");
		parameter.put("prl", "0");
		parameter.put("ctime", System.currentTimeMillis() + ""); // 客户端时间戳
		parameter.put("ipt", "0");
		parameter.put("owner", "1");
		// Caller-supplied params are merged last and override every fixed value above.
		parameter.putAll(params);
		return parameter;
	}

	@Override
	public final String getPath() {
		return "/cloud_pl/";
	}
}

/*
 * Builds a stats request to the CDN_STATS host under path 3/cdn/. It merges caller-supplied
 * parameters with device, OS, network, client-type, client-tag and sequence fields. Responses are
 * not parsed, and no extra headers or client settings are added.
 */
package com.lecloud.sdk.api.stats.cdn;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.server.ServerConfig;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class CdnStatsRequest extends HttpRequest {

	/**
	 * Set through setParams; when null or empty, only the fixed fields below are sent.
	 */
	protected Map<String, String> params;

	// 请求序号，每次构建参数时递增
	protected static int requestCount = 0;

	/**
	 * Static, so the sequence is shared by every instance; pre-increment makes the first request
	 * send no=1.
	 */
	public CdnStatsRequest(Context context) {
		setContext(context);
	}

	/**
	 * 设置附加的上报参数
	 */
	public final void setParams(Map<String, String> params) {
		this.params = params;
	}

	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		ServerConfig serverConfig = new ServerConfig();
		String cdnStatsHost = serverConfig.getHost("CDN_STATS");
		builder.authority(cdnStatsHost);
		builder.path("3/cdn/");
		return builder;
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> map = new HashMap<String, String>();
		// Caller entries go in first, so any fixed key below with the same name replaces the
		// caller's value.
		if (params != null && !params.isEmpty()) {
			map.putAll(params);
		}

		map.put("device", DataUtils.getDeviceName());
		map.put("os", DataUtils.getOSVersionName());
		map.put("nt", DataUtils.getNetType(mContext));
		map.put("ver", "1.0");
		map.put("pv", "4.4");
		map.put("ref", "-");
		String cf = LeCloudPlayerConfig.getInstance().getCf();
		String t = "a";
		// Switching on a String needs cf to be non-null; any value other than the two cases leaves
		// t as a.
		switch (cf) {
		case "android-app":
			t = "a";
			break;
		case "android-tv":
			t = "t";
			break;
		}
		map.put("t", t);
		// co joins the device id and the current epoch milliseconds with an underscore, as
		// deviceId_millis.
		map.put("co", DataUtils.generateDeviceId(mContext) + "_" + System.currentTimeMillis());
        map.put("no", (++requestCount) + "");

		map.put("url", UrlUtils.getUrl(mContext));
		return map;
	}

	@Override
	public Map<String, String> buildHttpHeadParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Object parseData(Object obj) {
		return null;
	}

}

/*
 * Base for stats HTTP requests. It builds an http URL on the STATS host with the path that the
 * subclass gives, plus a fixed set of protocol, device and network query parameters. Subclasses
 * supply getPath and any HttpRequest methods not defined here. The params map is only stored by
 * setParams and is left to subclasses.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.lecloud.sdk.api.server.ServerAddressProvider;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.DisplayUtils;
import com.letvcloud.cmf.CmfHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计接口请求
 */
public abstract class StatsRequest extends HttpRequest {
	protected Map<String, String> params;

	public StatsRequest(Context context) {
		setContext(context);
	}

	public final void setParams(Map<String, String> params) {
		this.params  = params;
	}

	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		// A new provider is made on every call, and the host is its STATS entry.
		builder.authority(getAuthority());
		String path = getPath();
		// A null path leaves the URL with only a scheme and host.
		if (path != null) {
			builder.path(path);
		}
		return builder;
	}

	private String getAuthority() {
		ServerAddressProvider provider = new ServerAddressProvider();
		return provider.getHost("STATS");
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("ver", "3.0.5"); // 统计的协议版本号
		parameter.put("p1", "3");
		// The TV config value gives p2/p3 of 33/330, and every other cf value gives 32/322. getCf
		// must be non-null here, or equals throws.
		if(LeCloudPlayerConfig.getInstance().getCf().equals("android-tv")){
			parameter.put("p2", "33");
			parameter.put("p3", "330");

		}else {
			parameter.put("p2", "32");
			parameter.put("p3", "322");
		}
		parameter.put("auid", DataUtils.generateDeviceId(mContext));// 机器唯一标识号
		parameter.put("nt", DataUtils.getNetType(mContext));// 联网使用的方式
		// A random double as text, for example "0.4172…", so each request URL differs.
		parameter.put("r", Math.random() + "");
		Pair<Integer, Integer> pair = DisplayUtils.getScreenSize(mContext);
		parameter.put("mac", DataUtils.getMacAddress(mContext));
		parameter.put("os", "android");
		parameter.put("osv", DataUtils.getOSVersionName());
		parameter.put("app", "4.4");
		parameter.put("bd", DataUtils.getBrandName());
		parameter.put("xh", DataUtils.getDeviceName()); // 生产厂商的型号
		// The pair's first and second values joined by an underscore, for example 1080_1920.
		parameter.put("ro", pair.first + "_" + pair.second); // 客户端分辨率。格式为数字_数字
		parameter.put("cdev", CmfHelper.getInstance().getCdeVersion());
		parameter.put("caid", "600");
		return parameter;
	}

	@Override
	public Map<String, String> buildHttpHeadParameter() {
		// No extra headers or client settings are added, here or below.
		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}

	/**
	 * May return null, and buildUrl then sets no path.
	 */
	public abstract String getPath();

}

/*
 * Shared base for statistics reporting requests. It sets the scheme and the stats host, takes the
 * URL path from each subclass's getPath, and fills a parameter map with fixed protocol values plus
 * device, network and screen details. Subclasses call super.buildUrlParameter and add their own
 * keys. Some of them then merge extraParams last, so caller entries override the defaults.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Pair;

import com.lecloud.sdk.api.config.HostConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.DeviceInfoUtils;
import com.lecloud.sdk.utils.DisplayUtils;
import com.letvcloud.cmf.CmfHelper;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseStatsRequest extends HttpRequest {

	/**
	 * Caller-supplied parameters. The field stays null until setExtraParams is called, and it
	 * holds the caller's map reference rather than a copy.
	 */
	protected Map<String, String> extraParams;

	public BaseStatsRequest(Context context) {
		this.setContext(context);
	}

	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.authority(new HostConfig().getHost("STATS"));
		String path = getPath();
		// A null path leaves the builder without a path, so the request targets the host root.
		if (path != null) {
			builder.path(path);
		}
		return builder;
	}

	public abstract String getPath();

	public Map<String, String> buildUrlParameter() {
		// A new map is built on every call, so subclasses can add to or overwrite it freely.
		Map<String, String> paramMap = new HashMap<String, String>();
		// v3
		paramMap.put("ver", "3.0.5");
		paramMap.put("p1", "3");
		paramMap.put("p2", "32");
		paramMap.put("p3", "322");
		paramMap.put("auid", DeviceInfoUtils.getAuid(mContext));

		// mobile networks report "3G", every other active network "wifi"
		String netType = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					netType = "3G";
				} else {
					netType = "wifi";
				}
			}
		}
		// If there is no connectivity service or no active network, nt is stored as null.
		paramMap.put("nt", netType);
		// A random value in [0, 1), so two otherwise identical report URLs still differ.
		paramMap.put("r", String.valueOf(Math.random()));

		Pair<Integer, Integer> screenSize = DisplayUtils
				.getScreenSize(mContext);

		paramMap.put("mac", DeviceInfoUtils.getMacAddress(mContext));
		paramMap.put("os", "android");
		paramMap.put("osv", android.os.Build.VERSION.RELEASE);
		paramMap.put("app", "4.2.0");
		paramMap.put("bd", DeviceInfoUtils.getBrand());
		paramMap.put("xh", DeviceInfoUtils.getModel());
		// The two screen dimensions are joined with an underscore; for example, 1080 and 1920 give
		// 1080_1920.
		paramMap.put("ro", screenSize.first + "_" + screenSize.second);
		paramMap.put("cdev", CmfHelper.getInstance().getCdeVersion());
		paramMap.put("caid", "600");
		return paramMap;
	}

	/**
	 * No headers or client settings are added here; subclasses may override these methods.
	 */
	public Map<String, String> buildHttpHeadParameter() {
		return new HashMap<String, String>();
	}

	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}

	public final void setExtraParams(Map<String, String> extraParams) {
		this.extraParams = extraParams;
	}

}

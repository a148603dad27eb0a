/*
 * Base for stats HTTP requests. addParams collects parameters, and buildUrl uses the set url or a
 * default http host with the subclass path. Every request carries a random r parameter, and header
 * and client maps are empty.
 */
package com.lecloud.sdk.api.stats.request2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class StatsRequest extends HttpRequest {

	private String url;

	protected Map<String, String> params;

	public StatsRequest(Context context) {
		setContext(context);

	}

	public final void addParams(Map<String, String> map) {
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// A null or empty map adds nothing, but params is still created, so subclasses can copy it
		// without a null check.
		if (map != null && !map.isEmpty()) {
			params.putAll(map);
		}

	}

	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = null;
		// A set url is used whole, and getPath is then ignored.
		if (!TextUtils.isEmpty(url)) {
			builder = Uri.parse(url).buildUpon();
		} else {
			builder = new Uri.Builder();
			builder.scheme("http");
			String path = getPath();
			String authority = "stats.example";
			builder.authority(authority);
			if (null != path) {
				builder.path(path);
			}
		}
		return builder;
	}

	public abstract String getPath();

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("r", generateRandomNumber());
		return params;
	}

	/**
	 * Each of the 12 digits is in 0-9, because Math.random()*10 lies in [0,10). Leading zeros
	 * stay, giving for example "004917263850".
	 */
	private static String generateRandomNumber() {
		StringBuilder sb = new StringBuilder();
		int count = 12;
		for (int i = 0; i < count; i++) {
			sb.append((int) (Math.random() * 10));
		}
		return sb.toString();
	}

	@Override
	public Map<String, String> buildHttpHeadParameter() {

		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}

}

/*
 * Builds a feedback-log upload to the /sdk/epl path on the feedback host. Unlike the stats
 * requests, it extends HttpRequest directly and builds its own small parameter map. Caller entries
 * set through setExtraParams are merged in last.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.config.HostConfig;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackLogRequest extends HttpRequest {

	protected Map<String, String> extraParams;

	public FeedbackLogRequest(Context context, String uuid, String userName) {
		super(context, uuid, userName);
	}

	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.authority(new HostConfig().getHost("FEED_BACK_LOG"));
		builder.path("/sdk/epl");
		return builder;
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("ver", "1.0");
		paramMap.put("p3", "android");
		// The package name is sent only when a context is present; otherwise the leid key is
		// absent.
		if (mContext != null) {
			paramMap.put("leid", mContext.getPackageName());
		}
		paramMap.put("pver", "4.2.0");
		paramMap.put("mtype", "cloud");
		paramMap.put("type", "1");
		// Extra entries override the fixed keys above. setExtraParams must be called before this
		// method, since a null map makes putAll throw NullPointerException.
		paramMap.putAll(extraParams);
		return paramMap;
	}

	@Override
	public Object parseData(Object obj) {
		return null;
	}

	@Override
	public Map<String, String> buildHttpHeadParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}

	public final void setExtraParams(Map<String, String> extraParams) {
		this.extraParams = extraParams;
	}

}

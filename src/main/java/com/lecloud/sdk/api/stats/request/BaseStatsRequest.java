/*
 * Builds the shared HTTP request for stats reporting: buildUrl makes an http URL whose host is
 * looked up under the STATS tag and whose path is the subclass's getMethod value, and
 * buildUrlParameter fills a fresh map of device, network, OS and SDK fields. Subclasses supply
 * getMethod and may extend the returned map. The statsParams map, set through setStatsParams, is
 * held for them to merge. Headers and client parameters stay empty.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.ScreenResolution;
import com.letvcloud.cmf.CmfHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计 请求基类
 */
public abstract class BaseStatsRequest extends HttpRequest {

	protected Map<String, String> statsParams;

	/**
	 * The context is stored so that the DataUtils and ScreenResolution calls in buildUrlParameter
	 * can read mContext.
	 */
	public BaseStatsRequest(Context context) {
		super();
		setContext(context);
	}

	public void setStatsParams(Map<String, String> statsParams) {
		this.statsParams = statsParams;
	}

	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		LeHostFactory leHostFactory = new LeHostFactory();
		String domain = leHostFactory.getHostByTag("STATS");
		builder.authority(domain);

		String method = getMethod();
		// With a null method no path is set, so the URL has only a scheme and a host.
		if (method != null) {
			builder.path(method);
		}
		return builder;
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		// A new map is made on each call, so a subclass can add to it without affecting later
		// requests.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ver", "3.0.5");
		params.put("p1", "3");
		// A cf of exactly "android-tv" gives p2 33 and p3 330. Any other cf value gives 32 and
		// 322.
		if(LeCloudPlayerConfig.getInstance().getCf().equals("android-tv")){
			params.put("p2", "33");
			params.put("p3", "330");
		}else{
			params.put("p2", "32");
			params.put("p3", "322");
		}
		params.put("auid", DataUtils.generateDeviceId(mContext));
		params.put("nt", DataUtils.getNetType(mContext));
		// A new random value is drawn each time, so URLs with identical other parameters still
		// differ.
		params.put("r", Math.random() + "");
		Pair<Integer, Integer> pair = ScreenResolution.getResolution(mContext);
		params.put("mac", DataUtils.getMacAddress(mContext));
		params.put("os", "android");
		params.put("osv", DataUtils.getOSVersionName());
		params.put("app", "4.5");
		params.put("bd", DataUtils.getBrandName());
		params.put("xh", DataUtils.getDeviceName());
		// Resolution is sent as first_second, e.g. 1080_1920.
		params.put("ro", pair.first + "_" + pair.second);
		params.put("cdev", CmfHelper.getInstance().getCdeVersion());
		params.put("caid", "600");

		return params;
	}

	/**
	 * Stats requests send no extra headers or client settings.
	 */
	@Override
	public Map<String, String> buildHttpHeadParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public abstract String getMethod();

}

/*
 * Builds the request that uploads feedback logs. buildUrl targets "/sdk/epl" on the host that
 * ServerAddressProvider gives for FEED_BACK_LOG. buildUrlParameter merges fixed client fields with
 * the caller's map. parseData returns null for every response, and the request adds no headers or
 * client settings.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.server.ServerAddressProvider;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈
 */
public final class FeedbackLogRequest extends HttpRequest {
    protected Map<String, String> params;

    public FeedbackLogRequest(Context context, String url, String method) {
        super(context, url, method);
    }

    /**
     * This must be called before buildUrlParameter, because putAll on a null map throws
     * NullPointerException.
     */
    public final void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public final Object parseData(Object result) {
        return null;
    }

    @Override
    public final Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(getAuthority());
        builder.path("/sdk/epl");
        return builder;

    }

    private String getAuthority() {
        ServerAddressProvider provider = new ServerAddressProvider();
        return provider.getHost("FEED_BACK_LOG");
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("ver", "1.0");
        parameter.put("p3", "android");
        // The app's package name is sent as leid.
        parameter.put("leid", mContext.getPackageName());
        parameter.put("pver", "4.4"); // 播放器版本号
        parameter.put("mtype", "cloud");
        parameter.put("type", "1");
        // The caller's entries are added last, so a key such as "type" or "ver" replaces the fixed
        // value.
        parameter.putAll(params);
        return parameter;
    }

    @Override
    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

}

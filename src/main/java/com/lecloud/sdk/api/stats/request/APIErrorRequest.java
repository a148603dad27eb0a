/*
 * Sends an error log as query parameters to /sdk/epl on the FEED_BACK_LOG host and ignores the
 * response. buildUrlParameter first adds fixed app and device fields, then the caller's
 * statsParams. A caller key of the same name therefore replaces a fixed one. setStatsParams must
 * be called before the request is built.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.ad.utils.DataUtils;
import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 失败 播放错误日志统计
 */
public class APIErrorRequest extends HttpRequest {

    /**
     * Must be set before buildUrlParameter, since putAll on null throws.
     */
    protected Map<String, String> statsParams;

    /**
     * Unlike the other constructor, this one shows no loading dialog.
     */
    public APIErrorRequest(Context context) {
        super();
        setContext(context);
    }

    /**
     * The loading dialog title and message given here are passed straight to HttpRequest.
     */
    public APIErrorRequest(Context context, String loadingDialogTitle, String loadingDialogMessage) {
        super(context, loadingDialogTitle, loadingDialogMessage);
    }

    public void setStatsParams(Map<String, String> statsParams) {
        this.statsParams = statsParams;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        LeHostFactory leHostFactory = new LeHostFactory();
        String domain = leHostFactory.getHostByTag("FEED_BACK_LOG");
        builder.authority(domain);

        String method = getMethod();
        if (method != null) {
            builder.path(method);
        }

        return builder;
    }

    @Override
    public Object parseData(Object data) {
        // The response body is not used.
        return null;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ver", "2.0");
        // A config value of "android-tv" selects the TV product code. Every other value uses the
        // default code.
        if(LeCloudPlayerConfig.getInstance().getCf().equals("android-tv")) {
            params.put("p3", "330");
        } else {
            params.put("p3", "322");
        }
        // mContext comes from setContext in one constructor and from HttpRequest in the other. It
        // must be non-null here.
        params.put("packagename", mContext.getPackageName());
        params.put("deviceid", DataUtils.generateDeviceId(mContext));
        params.put("pver", "4.5");
        params.put("mtype", "cloud");
        params.put("type", "1");
        params.put("mac", DataUtils.getMacAddress(mContext));
        // Both keys carry the same address.
        params.put("wmac", DataUtils.getMacAddress(mContext));
        params.put("os", "android");
        params.put("osv", DataUtils.getOSVersionName());
        params.put("bd", DataUtils.getBrandName());
        params.put("xh", DataUtils.getDeviceName());
        params.put("nt", DataUtils.getNetType(mContext));
        // Added last, so caller entries such as "ver" or "p3" replace the defaults above.
        params.putAll(statsParams);
        return params;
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
    public String getMethod() {
        // The leading slash is part of the value passed to the URL builder's path.
        return "/sdk/epl";
    }

}

/*
 * Builds CDN stats requests: a fixed http URL with the path 3/cdn/, and parameters that merge the
 * caller's values with device, network and terminal fields, a timestamped device id and a running
 * request number. The reply is never parsed, because parseData always returns null. Callers set
 * their values with setParams before the parameters are built.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.stats.IBaseStatsContext;
import com.lecloud.sdk.api.stats.utils.LeCloudStatsConfig;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class StatsRequest extends HttpRequest {

    protected Map<String, String> params;
    /**
     * Static and only ever increased, so it numbers every request built by any instance in this
     * process, starting at 1.
     */
    protected static int requestNo = 0;


    public StatsRequest(Context context) {
        this.setContext(context);
    }


    @Override
    public Object parseData(Object result) {
        return null;
    }

    public Uri.Builder buildUrl() {
        Uri.Builder builder;
        builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority("stats.example");
        builder.path("3/cdn/");
        return builder;
    }

    public Map<String, String> buildUrlParameter() {
        Map<String, String> params = new HashMap<>();
        // The caller's values go in first, so the fixed keys below overwrite any caller value of
        // the same name.
        if (null != this.params && !this.params.isEmpty()){
            params.putAll(this.params);
        }
        params.put("device", DataUtils.getDeviceName());
        params.put(IBaseStatsContext.OS, DataUtils.getOSVersionName());
        params.put(IBaseStatsContext.NT, DataUtils.getNetType(mContext));
        params.put(IBaseStatsContext.VER, "1.0");
        params.put("pv", "4.6");
        params.put("ref", "-");
        // 终端类型：tv 为 "t"，其余为 "a"
        String terminalType = "a";
        String cf = LeCloudStatsConfig.getInstance().getCf();
        // Any cf other than the two constants keeps "a". A null cf throws, because switching on a
        // null String fails.
        switch (cf){
            case LeCloudStatsConfig.CF_APP:
                terminalType = "a";
                break;
            case LeCloudStatsConfig.CF_TV:
                terminalType = "t";
                break;
        }
        params.put("t", terminalType);
        // The device id, an underscore, then the current milliseconds, in the form <id>_<millis>.
        params.put("co",new StringBuilder(String.valueOf(DataUtils.generateDeviceId(mContext))).append("_").append(System.currentTimeMillis()).toString());
        // Pre-increment, so the first request sends no=1 and the second sends no=2.
        params.put("no", (++requestNo)+"");
        String packageName = "";
        // Without a context, url is sent as an empty string.
        if (null != mContext) {
            packageName = mContext.getApplicationInfo().packageName;
        }
        params.put("url", packageName);
        return params;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    public final void setParams(Map<String, String> params) {
        this.params = params;
    }
}

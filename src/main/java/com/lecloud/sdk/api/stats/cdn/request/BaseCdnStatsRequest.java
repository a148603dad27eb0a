/*
 * Builds the query for a CDN statistics report, sent over http to the host tagged "CDN_STATS"
 * under path "3/cdn/". buildUrlParameter copies the caller's statsParams first, then writes
 * device, OS, network, protocol, player type, a timestamped device id, a sequence number and the
 * package name over them, so those keys keep the base values. Subclasses call it and add an "act"
 * value.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;
import android.net.Uri;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseCdnStatsRequest extends HttpRequest {

    /**
     * Caller-set report fields; when null or empty, only the fixed fields are sent.
     */
    protected Map<String, String> statsParams;

    /**
     * Static, so one counter is shared by every instance and subclass; it is pre-incremented, so
     * from 0 the first report carries "1".
     */
    protected static int no = 0;

    public BaseCdnStatsRequest(Context context) {
        setContext(context);
    }

    public void setStatsParams(Map<String, String> statsParams) {
        this.statsParams = statsParams;
    }

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new LeHostFactory().getHostByTag("CDN_STATS"));
        String method = "3/cdn/";
        builder.path(method);
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> params = new HashMap<>();
        if (null != statsParams && !statsParams.isEmpty()) {
            params.putAll(statsParams);
        }
        params.put("device", DataUtils.getDeviceName());//设备名称
        params.put("os", DataUtils.getOSVersionName());//操作系统版本
        params.put("nt", DataUtils.getNetType(mContext));//网络类型,如：手机App端为空
        params.put("ver", "1.0");//数据协议版本
        params.put("pv", "4.5");
        params.put("ref", "-");
        params.put("t", getPlayerType());//播放器类型
        // For device id abc at time 1234 ms, this gives "abc_1234".
        params.put("co", DataUtils.generateDeviceId(mContext) + "_" + System.currentTimeMillis());//终端的唯一标识，生成规则：设备id+“_”+当前时间戳
        params.put("no", String.valueOf(++no));//请求顺序编号，从1开始，该ID在一个播放流程中不能重复
        params.put("url", SignUtils.getPackageName(mContext));//播放的URL,包名

        return params;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<>();
    }

    @Override
    public Object parseData(Object body) {
        return null;
    }

    private String getPlayerType() {
        LeCloudPlayerConfig config = LeCloudPlayerConfig.getInstance();
        // Only "android-tv" yields "t"; every other cf value yields "a".
        switch (config.getCf()) {
            case "android-tv":
                return "t";
            case "android-app":
                return "a";
            default:
                return "a";
        }
    }

    /**
     * Sets the shared counter to 1, so the next report carries "2".
     */
    protected void resetNo() {
        no = 1;
    }
}

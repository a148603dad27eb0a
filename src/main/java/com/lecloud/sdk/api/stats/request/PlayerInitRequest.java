/*
 * Sends the player-init environment event to the "/env/" method and ignores the response. It adds
 * a source tag, the CPU clock and the Wi-Fi SSID, plus placeholder location fields. The caller's
 * stats parameters are put last, so apprunid, uuid or any same-named key from them wins.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;
import android.text.TextUtils;

import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.utils.SystemUtils;

import java.util.Map;

/**
 * 初始化 播放初始化统计信息
 */
public class PlayerInitRequest extends BaseStatsRequest {

    public PlayerInitRequest(Context context) {
        super(context);
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> params = super.buildUrlParameter();

        params.put("src", "pl");
        // If reading the CPU clock throws, the stack trace is printed and cs is simply left out.
        try {
            params.put("cs", SystemUtils.getCPUClock());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty or null SSID is sent as "". Otherwise every double-quote character is stripped
        // from it.
        if (TextUtils.isEmpty(DataUtils.getSSID(mContext))) {
            params.put("ssid", "");
        } else {
            params.put("ssid", DataUtils.getSSID(mContext).replaceAll("\"", ""));
        }

        // Location is always sent as "-".
        params.put("lo", "-");
        params.put("la", "-");
        params.putAll(statsParams);

        return params;
    }

    @Override
    public Object parseData(Object data) {
        return null;
    }

    @Override
    public String getMethod() {
        return "/env/";
    }

}

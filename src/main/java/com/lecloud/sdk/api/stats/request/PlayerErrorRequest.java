/*
 * Reports a playback error to the stats host under /er/, sending the base fields merged with
 * statsParams.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;

import java.util.Map;

/**
 * 播放 播放错误日志统计
 */
public class PlayerErrorRequest extends BaseStatsRequest {

    public PlayerErrorRequest(Context context) {
        super(context);
    }

    /**
     * The base parameters plus the error fields that StatsData sets.
     */
    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> params = super.buildUrlParameter();
        // This runs after the base fields are filled, so a key in statsParams replaces the base
        // value with the same name.
        params.putAll(statsParams);
        return params;
    }

    @Override
    public Object parseData(Object data) {
        // The response is not read.
        return null;
    }

    @Override
    public String getMethod() {
        return "/er/";
    }

}

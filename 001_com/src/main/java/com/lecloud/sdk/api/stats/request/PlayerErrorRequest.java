package com.lecloud.sdk.api.stats.request;

import android.content.Context;

/**
 * 播放 播放错误日志统计
 */
public class PlayerErrorRequest extends BaseStatsRequest {

    public PlayerErrorRequest(Context context) {
        // Uses the base parameters unchanged. Only the endpoint path differs.
        super(context);
    }

    @Override
    public Object parseData(Object data) {
        return null;
    }

    @Override
    public String getMethod() {
        return "/er/";
    }

}

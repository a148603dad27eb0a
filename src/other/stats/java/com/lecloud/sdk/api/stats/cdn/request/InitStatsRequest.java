/*
 * Builds an init stats request from the parent's URL parameters, tags it act=init, and discards
 * whatever the response holds.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;

import java.util.Map;

public final class InitStatsRequest extends StatsRequest {

    public InitStatsRequest(Context context) {
        super(context);
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        // Reset before super runs, so the parent builds its parameters with requestNo 0.
        requestNo = 0;
        Map<String, String> params = super.buildUrlParameter();
        params.put("act", "init");
        return params;
    }


    @Override
    public final Object parseData(Object result) {
        return null;
    }


}

/*
 * Builds a CDN stats report marked act=time on top of the base parameters; no response is parsed.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;

import java.util.Map;

public class CdnStatsPlayerHeartBeatRequest extends BaseCdnStatsRequest {


    public CdnStatsPlayerHeartBeatRequest(Context context) {
        super(context);

    }

    @Override
    public Map<String, String> buildUrlParameter() {
        // super numbers the report, so each call takes the next shared sequence value.
        Map<String, String> urlParameter = super.buildUrlParameter();
        urlParameter.put("act", "time");

        return urlParameter;
    }

    @Override
    public Object parseData(Object body) {
        return null;
    }
}

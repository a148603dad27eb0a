/*
 * Builds the act=play CDN stats report on the base parameters and parses no response.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;

import java.util.Map;

public class CdnStatsPlayerPlayRequest extends BaseCdnStatsRequest {

    public CdnStatsPlayerPlayRequest(Context context) {
        super(context);

    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> urlParameter = super.buildUrlParameter();
        // Added after super, so it overrides any act the caller put in statsParams.
        urlParameter.put("act", "play");
        return urlParameter;
    }


    @Override
    public Object parseData(Object body) {
        return null;
    }
}

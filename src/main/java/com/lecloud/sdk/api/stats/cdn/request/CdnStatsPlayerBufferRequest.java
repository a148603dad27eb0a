/*
 * Builds a CDN stats report marked act=block on top of the base parameters, and parses no
 * response.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;

import java.util.Map;

public class CdnStatsPlayerBufferRequest extends BaseCdnStatsRequest {


    public CdnStatsPlayerBufferRequest(Context context) {
        super(context);

    }

    @Override
    public Map<String, String> buildUrlParameter() {
        // Calling super first also advances the shared sequence number; the act put afterwards
        // overrides any act in statsParams.
        Map<String, String> urlParameter = super.buildUrlParameter();
        urlParameter.put("act", "block");

        return urlParameter;
    }

    @Override
    public Object parseData(Object body) {
        return null;
    }
}

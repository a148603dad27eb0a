/*
 * Builds a CDN stats report with exactly the base parameters and no act value of its own, still
 * taking the next shared sequence number; responses are not parsed.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;

import java.util.Map;

public class CdnStatsPlayerEndRequest extends BaseCdnStatsRequest {


    public CdnStatsPlayerEndRequest(Context context) {
        super(context);

    }

    @Override
    public Map<String, String> buildUrlParameter() {
        return super.buildUrlParameter();
    }

    @Override
    public Object parseData(Object body) {
        return null;
    }

    public String getMethod() {
        return "e/";
    }


}

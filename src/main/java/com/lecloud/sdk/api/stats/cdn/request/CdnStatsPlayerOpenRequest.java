/*
 * Builds the act=init CDN stats report and restarts the shared sequence before numbering it.
 */
package com.lecloud.sdk.api.stats.cdn.request;

import android.content.Context;

import java.util.Map;

public class CdnStatsPlayerOpenRequest extends BaseCdnStatsRequest {


    public CdnStatsPlayerOpenRequest(Context context) {
        super(context);

    }

    @Override
    public Map<String, String> buildUrlParameter() {
        // restart the request numbering so that this request gets number 1
        no = 0;
        // With no cleared to 0, the base pre-increment sets it to 1, and later reports of any
        // subclass continue from 2.
        Map<String, String> urlParameter = super.buildUrlParameter();
        urlParameter.put("act", "init");
        return urlParameter;
    }


    @Override
    public Object parseData(Object body) {
        return null;
    }
}

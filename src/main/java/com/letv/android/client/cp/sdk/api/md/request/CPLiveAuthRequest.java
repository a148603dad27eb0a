/*
 * Live auth request that adds "p" from "businessline" and "customerId" to the inherited query when
 * that query is not null.
 */
package com.letv.android.client.cp.sdk.api.md.request;

import com.lecloud.sdk.api.md.request.LiveAuthRequest;

import java.util.Map;

public class CPLiveAuthRequest extends LiveAuthRequest {

    public Map<String, String> buildUrlParameter() {
        Map<String, String> query = super.buildUrlParameter();
        if (query != null) {
            query.put("p", mediaDataParams.getString("businessline"));
            query.put("customerId", mediaDataParams.getString("customerId"));
        }
        return query;
    }

}

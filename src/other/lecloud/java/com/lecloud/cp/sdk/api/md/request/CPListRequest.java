/*
 * Adds p and customerId from the params bundle to the live info request's query map, and returns a
 * null map from the parent unchanged.
 */
package com.lecloud.cp.sdk.api.md.request;

import com.lecloud.sdk.api.md.request.LiveInfoRequest;

import java.util.Map;

public final class CPListRequest extends LiveInfoRequest {

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = super.buildUrlParameter();
        if (urlParams != null) {
            urlParams.put("p", params.getString("businessline"));
            urlParams.put("customerId", params.getString("customerId"));
        }
        return urlParams;
    }
}

/*
 * Cover-config request that adds "p" from the "businessline" param and "customerId" to the
 * inherited query, provided the superclass returned one.
 */
package com.letv.android.client.cp.sdk.api.md.request;

import com.lecloud.sdk.api.md.request.ActionCoverConfigRequest;

import java.util.Map;

public class CPActionCoverConfigRequest extends ActionCoverConfigRequest {

    public Map<String, String> buildUrlParameter() {
        Map<String, String> query = super.buildUrlParameter();
        if (query != null) {
            query.put("p", mediaDataParams.getString("businessline"));
            query.put("customerId", mediaDataParams.getString("customerId"));
        }
        return query;
    }
}

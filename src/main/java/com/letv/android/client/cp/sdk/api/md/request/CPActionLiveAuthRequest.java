/*
 * Action-live auth request that adds "p" (taken from the "businessline" param) and "customerId" to
 * the inherited query, and parses the reply into a CPActionInfo.
 */
package com.letv.android.client.cp.sdk.api.md.request;

import com.lecloud.sdk.api.md.request.ActionLiveAuthRequest;
import com.letv.android.client.cp.sdk.entity.CPActionInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CPActionLiveAuthRequest extends ActionLiveAuthRequest {

    public Map<String, String> buildUrlParameter() {
        Map<String, String> query = super.buildUrlParameter();
        if (query != null) {
            query.put("p", mediaDataParams.getString("businessline"));
            query.put("customerId", mediaDataParams.getString("customerId"));

        }
        return query;
    }
    
    @Override
    public Object parseData(Object ret) {
        // A null reply, or a body that is not a JSON object, yields null.
        if (ret == null) {
            return null;
        }
        try {
            return CPActionInfo.fromJson(new JSONObject(String.valueOf(ret)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

/*
 * Requests the m3u8api/ path on the ad host with three label query parameters, and parses the JSON
 * string response into an AdCombineInfo.
 */
package com.lecloud.sdk.api.ad.request;

import com.lecloud.sdk.api.ad.entity.AdCombineInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdM3u8Request extends AdBaseRequest {
    private String adHostLabel;
    private String videoLabel;
    private String adTypeLabel;

    public final void setAdHostLabel(String adHostLabel) {
        this.adHostLabel = adHostLabel;
    }

    public final void setVideoLabel(String videoLabel) {
        this.videoLabel = videoLabel;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("ahl", adHostLabel);
        urlParams.put("vl", videoLabel);
        urlParams.put("atl", adTypeLabel);
        return urlParams;
    }

    /**
     * Returns null for a null result or for a string that is not valid JSON, after printing the
     * parse error. The cast assumes the raw result is a String.
     */
    private static AdCombineInfo parseCombineInfo(Object result) {
        if (result == null) {
            return null;
        }
        AdCombineInfo adCombineInfo = null;
        JSONObject combineInfo = null;
        try {
            combineInfo = new JSONObject((String) result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (combineInfo != null) {
            adCombineInfo = new AdCombineInfo(combineInfo);
        }
        return adCombineInfo;
    }

    /**
     * Clears the ad type label, so atl goes into the next parameter map as null.
     */
    public final void resetAdTypeLabel() {
        this.adTypeLabel = null;
    }

    @Override
    public final String getApiPath() {
        return "m3u8api/";
    }

    @Override
    public final Object parseData(Object result) {
        return parseCombineInfo(result);
    }
}

/*
 * Builds the query parameters for an ad-information request and turns its string response into an
 * AdCombineInfo.
 */
package com.lecloud.sdk.api.ad.request;

import com.lecloud.sdk.api.ad.entity.AdCombineInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取广告信息请求类
 */

public class AdCombineRequest extends BaseAdRequest {

    private String ahl;
    private String vl;
    private String atl;

    public void setAhl(String ahl) {
        this.ahl = ahl;
    }

    public void setVl(String vl) {
        this.vl = vl;
    }

    public void setAtl(String atl) {
        this.atl = atl;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> map = new HashMap<String, String>();
        // All three keys are always put, so a key maps to null if its setter was never called.
        map.put("ahl", ahl);
        map.put("vl", vl);
        map.put("atl", atl);
        return map;
    }

    @Override
    public AdCombineInfo parseData(Object object) {
        if (object == null)
            return null;
        JSONObject jsonObject = null;
        try {
            // The response must be a String; on malformed JSON the error is printed and null is
            // returned instead of thrown, so callers must check for null.
            jsonObject = new JSONObject((String) object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdCombineInfo adCombineInfo = null;
        if (jsonObject != null)
            adCombineInfo = new AdCombineInfo(jsonObject);
        return adCombineInfo;
    }

    @Override
    public String getMethod() {
        return "m3u8api/";
    }
}

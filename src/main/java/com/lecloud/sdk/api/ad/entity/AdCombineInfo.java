package com.lecloud.sdk.api.ad.entity;

import org.json.JSONObject;

/**
 * Result of the ad combine request
 */
public class AdCombineInfo {

    /**
     * comma separated combine result of each ad
     */
    public String ahs;

    public String vs;

    public String ats;

    /**
     * 合并后的广告视频地址
     */
    public String muri;

    /**
     * optString turns absent keys into empty strings, not null, so callers test the fields with
     * TextUtils.isEmpty.
     */
    public AdCombineInfo(JSONObject object) {
        ahs = object.optString("ahs");
        vs = object.optString("vs");
        ats = object.optString("ats");
        muri = object.optString("muri");
    }
}

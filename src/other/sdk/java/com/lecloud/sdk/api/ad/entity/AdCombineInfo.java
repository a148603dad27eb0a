/*
 * Copies four string fields out of a JSON object into public fields.
 */
package com.lecloud.sdk.api.ad.entity;

import org.json.JSONObject;

public class AdCombineInfo {

    public String vs;

    public String ahs;

    public String ats;

    public String muri;

    /**
     * optString yields an empty string for any missing key, so no field is ever left null by this
     * constructor.
     */
    public AdCombineInfo(JSONObject jsonObject) {
        this.ahs = jsonObject.optString("ahs");
        this.vs = jsonObject.optString("vs");
        this.ats = jsonObject.optString("ats");
        this.muri = jsonObject.optString("muri");
    }
}

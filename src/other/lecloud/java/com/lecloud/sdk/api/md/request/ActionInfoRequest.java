/*
 * Builds the HTTP request that fetches an activity's info for the player and parses its JSON reply
 * into an ActionInfo. The bundle from setParams is kept in params2, and buildUrlParameter reads
 * the business line and action id from it, so setParams must run before the request builds its
 * parameters.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri.Builder;
import android.os.Bundle;

import com.lecloud.sdk.api.host.HostProvider;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.utils.AppInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionInfoRequest extends LiveInfoRequest {
    protected Bundle params2;

    @Override
    public final String getPath() {
        return "rtmp/getActivityInfoForPlayer";
    }

    @Override
    public final void setParams(Bundle bundle) {
        // The bundle is stored only here, and super.setParams is not called.
        this.params2 = bundle;
    }

    @Override
    public Builder buildUrl() {
        Builder builder = new Builder();
        builder.scheme("http");
        builder.authority(new HostProvider().getHost("ACTION"));
        builder.path("rtmp/getActivityInfoForPlayer");
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap();
        // Bundle.getString gives null for a missing key, so absent businessline or actionId values
        // become null parameters.
        urlParams.put("p", this.params2.getString("businessline"));
        urlParams.put("activityId", this.params2.getString("actionId"));
        urlParams.put("ver", "v4");
        // Needs mContext set, as the ActionMediaData caller does before executing.
        urlParams.put("key", AppInfo.getAppPackageName(this.mContext.getApplicationContext()));
        urlParams.put("keyType", "2");
        urlParams.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        urlParams.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        urlParams.put("pf", "android");
        return urlParams;
    }

    @Override
    public Object parseData(Object object) {
        Object actionInfo = null;
        if (object == null) {
            return null;
        }
        try {
            // A null reply returns null, and a JSON error is printed and also returns null.
            actionInfo = ActionInfo.fromJson(new JSONObject(String.valueOf(object)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return actionInfo;
    }
}

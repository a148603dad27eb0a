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
        Map<String, String> hashMap = new HashMap();
        hashMap.put("p", this.params2.getString("businessline"));
        hashMap.put("activityId", this.params2.getString("actionId"));
        hashMap.put("ver", "v4");
        hashMap.put("key", AppInfo.getAppPackageName(this.mContext.getApplicationContext()));
        hashMap.put("keyType", "2");
        hashMap.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        hashMap.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        hashMap.put("pf", "android");
        return hashMap;
    }

    @Override
    public Object parseData(Object object) {
        Object actionInfo = null;
        if (object == null) {
            return null;
        }
        try {
            actionInfo = ActionInfo.fromJson(new JSONObject(String.valueOf(object)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return actionInfo;
    }
}

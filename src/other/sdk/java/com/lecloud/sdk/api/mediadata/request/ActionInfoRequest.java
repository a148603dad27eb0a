/*
 * Requests activity info for the player and parses the JSON body into ActionInfo. Unlike the other
 * requests here it extends BaseMediaDataRequest and reads its query values from the bundle given
 * by setParams, which ActionMediaData passes from its media data params. It also reports its path
 * through getPath.
 */
package com.lecloud.sdk.api.mediadata.request;

import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.api.server.ServerAddressProvider;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.utils.ContextUtils;
import com.lecloud.sdk.config.LeCloudPlayerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//活动信息请求
public final class ActionInfoRequest extends BaseMediaDataRequest {
    protected Bundle params;

    @Override
    public final void setParams(final Bundle params) {
        this.params = params;
    }

    @Override
    public final Uri.Builder buildUrl() {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        ServerAddressProvider addressProvider = new ServerAddressProvider();
        String serverAddress = addressProvider.getAddress("ACTION");
        builder.authority(serverAddress);
        builder.path("rtmp/getActivityInfoForPlayer");
        return builder;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        // Precondition: setParams must have run with a non-null bundle and a context must be set,
        // since params and mContext are both dereferenced here; a missing bundle key becomes a
        // null value.
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("p", params.getString("businessline"));
        urlParams.put("activityId", params.getString("actionId"));
        urlParams.put("ver", "v4");
        urlParams.put("key", ContextUtils.getKey(mContext.getApplicationContext()));
        urlParams.put("keyType", "2");
        // cf and spf come from the global player config singleton, so every activity request
        // shares them.
        urlParams.put("cf", LeCloudPlayerConfig.getInstance().getCf());
        urlParams.put("spf", LeCloudPlayerConfig.getInstance().getSpf());
        urlParams.put("pf", "android");
        return urlParams;
    }

    @Override
    public final Object parseData(Object data) {
        // Null data yields null, and a body that is not a JSON object is caught and also yields
        // null, which ActionResultListener reports as a network error.
        if (data == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(data + "");
            return ActionInfo.fromJson(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final String getPath() {
        // Same path string as in buildUrl; the two must change together.
        return "rtmp/getActivityInfoForPlayer";
    }

}

/*
 * Requests the player configuration for one activity and parses the JSON body into
 * ActionLiveConfig. The host comes from ServerAddressProvider under the ACTION_COVER_CONFIG key;
 * ActionMediaData sets the activity id from its stored activity info before executing.
 */
package com.lecloud.sdk.api.mediadata.request;

import android.net.Uri;

import com.lecloud.sdk.api.server.ServerAddressProvider;
import com.lecloud.sdk.api.md.entity.action.ActionLiveConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ActionConfigRequest extends HttpRequest {
    private String activityId;

    public final void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public final Uri.Builder buildUrl() {

        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        ServerAddressProvider addressProvider = new ServerAddressProvider();
        String serverAddress = addressProvider.getAddress("ACTION_COVER_CONFIG");
        builder.authority(serverAddress);
        builder.path("rtmp/getPlayerConfigeration");
        return builder;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> params = new HashMap<String, String>();
        // Besides the activity id, the device IP from NetworkUtils and two fixed values are sent.
        params.put("activityId", activityId);
        params.put("ip", NetworkUtils.getIP());
        params.put("lientType", "3");
        params.put("ver", "v4");
        return params;
    }

    @Override
    public final Object parseData(Object data) {
        // Null data or any exception while parsing, including a malformed body, yields null
        // instead of throwing.
        if (data != null) {
            try {
                // Concatenating with an empty string turns any response object into its text form
                // before JSON parsing.
                JSONObject o = new JSONObject(data + "");
                return ActionLiveConfig.fromJson(o);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    @Override
    public final Map<String, String> buildHttpHeadParameter() {
        // Empty maps mean no extra headers or client settings for this request.
        return new HashMap<String, String>();
    }

    @Override
    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }
}

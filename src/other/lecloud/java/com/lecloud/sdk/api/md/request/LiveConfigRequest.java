/*
 * Builds the request for an activity's player configuration and turns the reply into an
 * ActionLiveConfig. buildUrl uses plain http with the host HostProvider returns for
 * "ACTION_COVER_CONFIG". buildUrlParameter sends the activity id, the device IP from NetworkUtils
 * and fixed client and version values. setActivityId must be called before the parameters are
 * built, or the activityId entry holds null.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Bundle;

import com.lecloud.sdk.api.host.HostProvider;
import com.lecloud.sdk.api.md.entity.action.ActionLiveConfig;
import com.lecloud.sdk.http.request.HttpRequest;
import com.letvcloud.cmf.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveConfigRequest extends HttpRequest {
    private String activityId;
    protected Bundle params;

    public final void setParams(Bundle bundle) {
        this.params = bundle;
    }

    public final void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public Uri.Builder buildUrl() {
        Builder builder = new Builder();
        builder.scheme("http");
        builder.authority(new HostProvider().getHost("ACTION_COVER_CONFIG"));
        builder.path("rtmp/getPlayerConfigeration");
        return builder;
    }

    public Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap();
        urlParams.put("activityId", this.activityId);
        urlParams.put("ip", NetworkUtils.getIP());
        urlParams.put("lientType", "3");
        urlParams.put("ver", "v4");
        return urlParams;
    }

    /**
     * A null reply or any parse failure gives null, so the caller sees a missing config instead of
     * an exception.
     */
    public Object parseData(Object object) {
        try {
            if (object != null) {
                return ActionLiveConfig.fromJson(new JSONObject(String.valueOf(object)));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap();
    }

    public Map<String, String> buildHttpClientParameter() {
        return new HashMap();
    }
}

/*
 * Describes one HTTP request for the online viewer count of an activity: buildUrl sets the host
 * and path, buildUrlParameter adds the query values, and parseData hands the response back
 * unchanged. setActivityId must run before the parameters are built, or the id value is null.
 */
package com.lecloud.sdk.api.linepeople;

import android.net.Uri;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class OnlinePeopleRequest extends HttpRequest {
    private String activityId;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    private static final String ONLINE_USER_COUNT_PATH = "rtmp/getOnlineUserCount";

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder uriBuilder = new Uri.Builder();
        // The host comes from LeHostFactory under the tag "ONLINE_PEOPLE", and a new factory is
        // created on each call.
        uriBuilder.scheme("http").authority(new LeHostFactory().getHostByTag("ONLINE_PEOPLE")).path(ONLINE_USER_COUNT_PATH);
        return uriBuilder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> variables = new HashMap<String, String>();
        variables.put("id", activityId);
        variables.put("type", "1");
        variables.put("ver", "v4");
        return variables;
    }

    @Override
    public Object parseData(Object result) {
        // No parsing happens here, so callers receive the raw result object.
        return result;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }
}

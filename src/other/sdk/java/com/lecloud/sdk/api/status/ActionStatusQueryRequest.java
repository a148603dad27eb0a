/*
 * HTTP request that asks the play-control host for a live activity's current status. Callers set
 * the activity, live and stream IDs first, because buildUrlParameter reads them when the request
 * is built. parseData turns the response body into an ActionStatus and copies this request's live
 * and stream IDs onto it.
 */
package com.lecloud.sdk.api.status;

import android.net.Uri;

import com.lecloud.sdk.api.server.ServerAddressProvider;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 直播活动状态查询接口
 */
public final class ActionStatusQueryRequest extends HttpRequest {

    private String activityId;
    private String liveId;
    private String streamId;


    public ActionStatusQueryRequest() {

    }

    public final void setActivityId(String id) {
        this.activityId = id;
    }

    public final void setLiveId(String id) {
        this.liveId = id;
    }

    public final void setStreamId(String id) {
        this.streamId = id;
    }


    @Override
    public final Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(getAuthority());
        builder.path(new StringBuilder("/").append(
                "rtmp/getActivityStatus")
                .toString());
        return builder;
    }

    /**
     * A new provider is created on every call and resolves the host registered under
     * "ACTION_PLAY_CONTROL".
     */
    private String getAuthority() {
        ServerAddressProvider provider = new ServerAddressProvider();
        return provider.getHost("ACTION_PLAY_CONTROL");
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> parameter = new HashMap<String, String>();
        // IDs that were never set are put into the map as null values.
        parameter.put("activityId", activityId);
        parameter.put("liveId", liveId);
        parameter.put("streamId", streamId);
        // The API version is fixed and sent with every query.
        parameter.put("ver", "v4");
        return parameter;
    }

    @Override
    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public final Object parseData(Object result) {

        // A null response yields null instead of an empty status.
        if (result != null) {
            try {
                JSONObject json = new JSONObject(String.valueOf(result));
                ActionStatus actionStatus = new ActionStatus(json);
                // The JSON only carries the activity ID, so the other two IDs come from the values
                // this request was built with.
                actionStatus.setLiveId(liveId);
                actionStatus.setStreamId(streamId);
                return actionStatus;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }


}

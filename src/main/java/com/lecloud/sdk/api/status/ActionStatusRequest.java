/*
 * Describes one query to the activity status endpoint for the shared HttpRequest machinery.
 * buildUrl forms an http URL from a host looked up by tag and a path taken from getMethod.
 * buildUrlParameter sends the three ids plus ver=v4. parseData turns the response text into an
 * ActionStatus and copies this request's liveId and streamId into it, because ActionStatus does
 * not read them from the JSON. Call the setters before the request runs, since the parameters are
 * read from these fields.
 */
package com.lecloud.sdk.api.status;

import android.net.Uri;

import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActionStatusRequest extends HttpRequest {


    private String actionId;
    private String liveId;
    private String streamId;

    public void setActionId(String actionId){
        this.actionId = actionId;
    }
    
    public void setLiveId(String liveId){
        this.liveId = liveId;
    }
    
    public void setStreamId(String streamId){
        this.streamId = streamId;
    }
    
    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        final LeHostFactory leHostFactory = new LeHostFactory();
        // The host comes from LeHostFactory's entry for the "ACTION_PLAY_CONTROL" tag rather than
        // a fixed name.
        builder.authority(leHostFactory.getHostByTag("ACTION_PLAY_CONTROL"));
        String method = getMethod();
        if (method != null) {
            // The path becomes "/rtmp/getActivityStatus".
            builder.path("/" + method);
        }
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        Map<String, String> variables = new HashMap<String, String>();
        // The server key is "activityId", but its value comes from the field this class calls
        // actionId.
        variables.put("activityId", actionId);
        variables.put("liveId", liveId);
        variables.put("streamId", streamId);
        variables.put("ver","v4");
        return variables;

    }

    @Override
    public Object parseData(Object result) {
        ActionStatus actionStatus;
        if (null != result) {
            try {
                // String.valueOf accepts whatever object type the transport hands over, as long as
                // its text is JSON.
                JSONObject json = new JSONObject(String.valueOf(result));
                actionStatus = new ActionStatus(json);
                actionStatus.setLiveId(liveId);
                actionStatus.setStreamId(streamId);
                return actionStatus;
            } catch (Exception e) {
                // 解析失败时返回null
            }
        }

        return null;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public String getMethod() {
        return "rtmp/getActivityStatus";
    }

}

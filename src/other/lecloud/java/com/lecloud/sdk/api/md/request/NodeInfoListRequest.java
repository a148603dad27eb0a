/*
 * Fetches a node list from a complete URL given through setUrl, which must be set before buildUrl
 * runs, and parses the reply into a NodeInfoList. No query parameters, headers or client options
 * are added beyond what the URL already holds.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;
import android.net.Uri.Builder;

import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NodeInfoListRequest extends HttpRequest {
    private String url;

    public final void setUrl(String url) {
        this.url = url;
    }

    public final Builder buildUrl() {
        return Uri.parse(this.url).buildUpon();
    }

    public final Map<String, String> buildUrlParameter() {
        return new HashMap();
    }

    /**
     * Only JSONException is caught, so malformed text gives null, while anything else
     * NodeInfoList.fromJson throws reaches the caller.
     */
    public final Object parseData(Object object) {
        try {
            return NodeInfoList.fromJson(new JSONObject(String.valueOf(object)));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap();
    }

    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap();
    }
}

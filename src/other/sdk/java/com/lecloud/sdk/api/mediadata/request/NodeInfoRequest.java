/*
 * Fetches a node list from a full URL supplied by setUrl and parses the JSON body into
 * NodeInfoList, adding no query parameters, headers or client settings.
 */
package com.lecloud.sdk.api.mediadata.request;

import android.net.Uri;

import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NodeInfoRequest extends HttpRequest {
    private String url;

    public final void setUrl(String url) {
        this.url = url;
    }

    @Override
    public final Uri.Builder buildUrl() {
        // The whole address, including any query string, comes from url; setUrl must run first,
        // because Uri.parse rejects null.
        return Uri.parse(url).buildUpon();
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public final Object parseData(Object data) {
        try {
            // Null data becomes the text "null", which is not a JSON object, so it ends up
            // returning null like any other malformed body.
            JSONObject o = new JSONObject(data + "");
            return NodeInfoList.fromJson(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap<String, String>();
    }

    @Override
    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap<String, String>();
    }


}

/*
 * Describes an HTTP request whose full target address comes from the caller and whose response is
 * parsed as JSON into a NodeInfoList. setUrl must run before buildUrl, which parses the stored
 * url. No query parameters, headers or client settings are added.
 */
package com.lecloud.sdk.api.md.request;

import android.net.Uri;

import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GslbRequest extends HttpRequest {
    private String url;

    public GslbRequest() {
        super("调度接口");
        setBaseEc("008");
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Uri.Builder buildUrl() {
        return Uri.parse(url).buildUpon();
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        return new HashMap<>();
    }

    @Override
    public Object parseData(Object object) {
        try {
            // String.valueOf turns a null response into the text "null". That text is not a JSON
            // object, so it throws, gets logged, and the method returns null.
            return NodeInfoList.fromJson(new JSONObject(String.valueOf(object)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Map<String, String> buildHttpHeadParameter() {
        return new HashMap<>();
    }

    @Override
    public Map<String, String> buildHttpClientParameter() {
        return new HashMap<>();
    }

}

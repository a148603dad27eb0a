/*
 * Base HTTP request for ad endpoints. It builds an http URL from a settable host, which falls back
 * to a default, and the subclass's API path. It also supplies empty parameter, header and client
 * maps and a pass-through parse, which subclasses override as needed.
 */
package com.lecloud.sdk.api.ad.request;

import android.net.Uri;
import android.text.TextUtils;

import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class AdBaseRequest extends HttpRequest {
    private String host;

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        // A null or empty host is replaced with the default and stored back, so later builds reuse
        // it.
        if (TextUtils.isEmpty(host)) {
            host = "n.mark.example";
        }
        builder.authority(host);
        String path = getApiPath();
        if (path != null) {
            builder.path("/" + path);
        }
        return builder;
    }

    public String getApiPath() {
        return "";
    }

    public final void setHost(String host) {
        this.host = host;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        return new HashMap<>();
    }

    @Override
    public Object parseData(Object result) {
        return result;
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

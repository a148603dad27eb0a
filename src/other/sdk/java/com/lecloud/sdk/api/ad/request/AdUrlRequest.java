/*
 * Builds the URL for an ad request: always http, a host defaulting when unset, and a single path
 * segment from getPath, with empty header, client and query parameter maps.
 */
package com.lecloud.sdk.api.ad.request;

import android.net.Uri;
import android.text.TextUtils;

import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 广告url请求
 */
public class AdUrlRequest extends HttpRequest {
    private String host;

    @Override
    public Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        // An empty or null host is replaced and written back to the field, so later builds keep
        // that default until setHost changes it.
        if (TextUtils.isEmpty(host))
            host = "ad.example";
        builder.authority(host);

        String path = getPath();
        // A null path leaves the URL with no path; the default getPath returns "", which becomes
        // "/".
        if (path == null)
            return builder;
        StringBuilder sb = new StringBuilder();
        sb.append("/").append(path);
        builder.path(sb.toString());
        return builder;
    }

    @Override
    public Map<String, String> buildUrlParameter() {
        return new HashMap<>();
    }

    public String getPath() {
        return "";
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

    public final void setHost(String host) {
        this.host = host;
    }

}

/*
 * Builds an HTTP request for the online viewer count of one channel and hands the response body
 * back unparsed. The host comes from ServerAddressProvider under the ONLINE_PEOPLE key, and the
 * path and query values are fixed except for the channel id.
 */
package com.lecloud.sdk.api.linepeople;

import android.net.Uri;

import com.lecloud.sdk.api.server.ServerAddressProvider;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class OnlinePeopleCountRequest extends HttpRequest {
    /**
     * Sent as the id query parameter, so setChannelId should run before the request builds its
     * parameters.
     */
    private String channelId;

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        ServerAddressProvider serverAddressProvider = new ServerAddressProvider();
        String serverAddress = serverAddressProvider.getAddress("ONLINE_PEOPLE");
        builder.authority(serverAddress);
        builder.path("rtmp/getOnlineUserCount");
        return builder;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("id", channelId);
        // type and ver are constant values sent with every count request.
        parameter.put("type", "1");
        parameter.put("ver", "v4");
        return parameter;
    }

    @Override
    public final Object parseData(Object data) {
        // No parsing happens here: the raw response object is returned unchanged, so any
        // conversion is left to the caller.
        return data;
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

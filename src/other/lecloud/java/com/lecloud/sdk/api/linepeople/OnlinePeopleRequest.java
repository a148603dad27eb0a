/*
 * HTTP request for a room's online user count. The URL uses the host resolved for ONLINE_PEOPLE,
 * the rtmp/getOnlineUserCount path, and id, type and version query parameters. The raw response is
 * returned unparsed.
 */
package com.lecloud.sdk.api.linepeople;

import android.net.Uri;

import com.lecloud.sdk.api.host.ApiHostResolver;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public final class OnlinePeopleRequest extends HttpRequest {
    private String roomId;

    public final void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public final Uri.Builder buildUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http");
        builder.authority(new ApiHostResolver().resolveHost("ONLINE_PEOPLE"));
        builder.path("rtmp/getOnlineUserCount");
        return builder;
    }

    @Override
    public final Map<String, String> buildUrlParameter() {
        Map<String, String> urlParams = new HashMap<>();
        // roomId is sent as it was set, which is null if setRoomId was never called.
        urlParams.put("id", roomId);
        urlParams.put("type", "1");
        urlParams.put("ver", "v4");
        return urlParams;
    }

    @Override
    public final Object parseData(Object result) {
        return result;
    }

    @Override
    public final Map<String, String> buildHttpHeadParameter() {
        return new HashMap<>();
    }

    @Override
    public final Map<String, String> buildHttpClientParameter() {
        return new HashMap<>();
    }
}

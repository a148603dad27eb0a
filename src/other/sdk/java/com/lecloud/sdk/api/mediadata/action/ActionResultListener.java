package com.lecloud.sdk.api.mediadata.action;

import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.request.HttpRequest;

final class ActionResultListener implements HttpRequest.OnResultListener {

    final ActionMediaData mediaData;

    ActionResultListener(final ActionMediaData mediaData) {
        this.mediaData = mediaData;
    }

    @Override
    public final void OnRequestResult(HttpRequest request, Object data) {
        // Replies that arrive after cancel are dropped without any event.
        if (mediaData.isCancelled()) {
            return;
        }

        Bundle extraBundle = new Bundle();
        extraBundle.putInt("http_code", request.getStatusCode());
        if (data != null) {
            // Stored even when the reply carries an error code, so the media data always keeps the
            // latest parsed reply.
            mediaData.actionInfo = (ActionInfo) data;
            mediaData.activityBeginTime = mediaData.actionInfo.getmActivityBeginTime();
            // An empty or null error code counts as success: the config request follows and no
            // event is sent yet.
            if (TextUtils.isEmpty(mediaData.actionInfo.getErrCode())) {
                mediaData.requestConfig();
                return;
            } else {
                // Server error path: both status codes plus the server's own code and message go
                // into the event bundle.
                extraBundle.putInt("status_code", StatusCode.MEDIADATA_SERVER_ERROR);
                extraBundle.putInt("stats_code", StatusCode.MEDIADATA_ACTION_LIVE_REQUEST_ERROR);
                extraBundle.putString("error_code", mediaData.actionInfo.getErrCode());
                extraBundle.putString("error_msg", mediaData.actionInfo.getErrMsg());
                mediaData.reportFailure("Action MediaData", request.getStatusCode(), mediaData.actionInfo.getErrCode(), mediaData.actionInfo.getErrMsg());
            }
        } else {
            // Null data covers both a failed request and a body that could not be parsed, and is
            // reported as a network error without server fields.
            mediaData.reportFailure("Action MediaData", request.getStatusCode(), null, null);
            extraBundle.putInt("status_code", StatusCode.MEDIADATA_NETWORK_ERROR);
        }
        // Both failure paths end here, marking the media data inactive before notifying the
        // listener.
        mediaData.setActive(false);
        if (mediaData.mediaDataListener != null) {
            mediaData.mediaDataListener.onMediaDataEvent(PlayerEvent.MEDIADATA_ACTION, extraBundle);
        }
    }
}

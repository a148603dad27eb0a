/*
 * Fetches on-demand video info with a GpcRequest, reports it to the listener as a MEDIADATA_VOD
 * event, then answers URL, user and video id queries from the stored Video. Each request carries a
 * "ran" timestamp; when the server answers TIMESTEMP_ERROR, the timestamp it returns replaces the
 * local one and the request is re-sent, at most twice per set of params. findUrlByRate, getUserId
 * and getVideoId read the Video from the last non-null reply, so they have an answer only after
 * requestVod has completed.
 */
package com.lecloud.sdk.api.md.impl;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.entity.vod.cloud.MediaEntity;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.lecloud.sdk.api.md.request.GpcRequest;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.http.request.HttpRequest;

import java.nio.charset.Charset;
import java.util.List;

public class LeVodMediaData extends MediaData implements IVodMediaData {

    private Video video;

    /**
     * Counts timestamp retries for the current params; reset in setMediaDataParams.
     */
    private int timestampRetries;

    /**
     * Seconds since the epoch, as a string, sent as "ran"; replaced by the server's timestamp
     * after a timestamp error.
     */
    private String serverTimestamp = String.valueOf(System.currentTimeMillis() / 1000);

    public LeVodMediaData(Context context) {
        super(context);
    }

    @Override
    public void setMediaDataParams(Bundle mediaDataParams) {
        super.setMediaDataParams(mediaDataParams);
        // New params reset the retry budget and the timestamp, so each media gets its own two
        // timestamp retries and starts from the current time.
        timestampRetries = 0;
        serverTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void requestVod() {
        // A cancelled instance sends nothing, and the result handler checks again, so a late reply
        // is dropped without calling mzDone or setIsActive(false).
        if (isCancel()) return;
        printMediaParam();
        mzStart();
        GpcRequest gpcRequest = new GpcRequest();
        // Put on each call, so a retry sends the server timestamp stored just before it.
        mediaDataParams.putString("ran", serverTimestamp);
        gpcRequest.setMediaDataParams(mediaDataParams);
        gpcRequest.setContext(context);
        gpcRequest.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public void OnRequestResult(HttpRequest httpRequest, Object result) {
                if (isCancel()) return;
                mzDone();
                setIsActive(false);
                Bundle bundle = new Bundle();
                resultBuilder = new MediaData.ResultBuilder(bundle, httpRequest);
                if (result != null) {
                    video = (Video) result;
                    //设置uuid 和 vuid
                    video.setUu(mediaDataParams.getString("uuid"));
                    video.setVu(mediaDataParams.getString("vuid"));
                    /*检查下时间戳，出错时用服务器时间戳重试*/
                    if (TIMESTEMP_ERROR == video.getCode()) {
                        // Example: the first timestamp error moves the count from 0 to 1 and
                        // resends; a second moves it to 2 and resends; a third falls through to
                        // the normal isError check below.
                        if (timestampRetries < 2) {
                            serverTimestamp = video.getTimestamp();
                            timestampRetries++;
                            LeLog.ePrint("LeVodMediaData", "TIMESTEMP_ERROR,Retry...");
                            // The retry builds a new GpcRequest and listener; returning here means
                            // no event is sent for the rejected attempt.
                            requestVod();
                            return;
                        }
                    }
                    if (video.isError()) {
                        printMediaResult("gpc", httpRequest.getHttpCode(), video.getCode(), video.getMessage());
                        // Stats code 153, and ec is base + "0000" for service-side
                        // errors.
                        bundle = resultBuilder.putStatusCode(StatusCode.MEDIADATA_SERVER_ERROR).putStatsCode(StatusCode.MEDIADATA_GPC_RETURN_DATA_ILLEGAL).putErrorCode(video.getCode() + "")
                                .putErrorMsg(video.getMessage())
                                .putErrEc(httpRequest.getBaseEc() + "0000")
                                .putErrSubcode(video.getCode() + "")
                                .putLogContent(httpRequest.getLogContent()).create();
                    } else {
                        LeLog.ePrint("LeVodMediaData", "MEDIADATA_SUCCESS!!");
                        printMediaResult("gpc", httpRequest.getHttpCode(), video.getCode(), video.getMessage());
                        bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
                        bundle.putParcelable("data", video);
                    }
                } else {
                    // video keeps its previous value here, so the lookup methods still answer from
                    // the earlier reply.
                    printMediaResult("gpc", httpRequest.getHttpCode(), null, null);
                    bundle = resultBuilder.putStatusCode(StatusCode.MEDIADATA_NETWORK_ERROR)
                            .putErrEc(httpRequest.getBaseEc() + httpRequest.getStatusCode())
                            .putErrSubcode(httpRequest.getHttpCode())
                            .putLogContent(httpRequest.getLogContent()).create();
                }
                if (listener != null) {
                    listener.onMediaDataEvent(PlayerEvent.MEDIADATA_VOD, bundle);
                }
            }
        });
        gpcRequest.executeOnPoolExecutor();
    }

    @Override
    public String findUrlByRate(String rate) {
        List<MediaEntity> medialists = video.getData().getVideoInfo().getMedia();
        for (MediaEntity media : medialists) {
            if (media.getVtype().equals(rate)) {
                String mUrl = media.getMain_url();
                LeLog.ePrint("LeVodMediaData", "findUrlByRate, url=" + mUrl);
                try {
                    return new String(Base64.decode(mUrl, Base64.DEFAULT), Charset.forName("UTF-8"));
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public String getUserId() {
        // Null until a reply carrying user info has been stored.
        if (video != null && video.getData() != null && video.getData().getUserInfo() != null) {
            return video.getData().getUserInfo().getUserId();
        }
        return null;
    }

    @Override
    public String getVideoId() {
        // Null until a reply carrying video info has been stored.
        if (video != null && video.getData() != null && video.getData().getVideoInfo() != null) {
            return video.getData().getVideoInfo().getVideoId();
        }
        return null;
    }

}

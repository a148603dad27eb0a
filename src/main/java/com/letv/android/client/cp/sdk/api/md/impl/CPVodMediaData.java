/*
 * Fetches VOD play data and answers lookups on it. requestVod sends a CPVodRequest stamped with
 * serverTimestemp. When the reply arrives it keeps the parsed CPVideo, copies uuid and vuid into
 * it, and reports one MEDIADATA_VOD event whose bundle carries the status. A timestamp error from
 * the server instead triggers a resend with the server's own timestamp, limited by count, which
 * setMediaDataParams resets. findUrlByRate, getUserId and getVideoId read the kept video, so they
 * only have data after a reply.
 */
package com.letv.android.client.cp.sdk.api.md.impl;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.impl.MediaData;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.request.HttpRequest;
import com.letv.android.client.cp.sdk.api.md.entity.vod.cp.CPVideo;
import com.letv.android.client.cp.sdk.api.md.request.CPVodRequest;
import com.letv.android.client.cp.sdk.entity.Medialist;

import java.util.Iterator;
import java.util.List;

public class CPVodMediaData extends MediaData implements IVodMediaData {

    /**
     * Last parsed reply, null until the first one arrives; it is overwritten on every reply,
     * including replies that only trigger a retry.
     */
    protected CPVideo video;
    /**
     * Retries made since the last setMediaDataParams; with the check count < 2, a count of 0 or 1
     * retries and 2 stops, so one param set costs at most three requests.
     */
    protected int count;
    /**
     * Seconds since the epoch, taken when the object is built and sent as "ran". It is replaced by
     * the server's timestamp on a retry and is not reset by setMediaDataParams, so later requests
     * reuse that value.
     */
    protected String serverTimestemp = String.valueOf(System.currentTimeMillis() / 1000);

    public CPVodMediaData(Context context) {
        super(context);
    }

    @Override
    public void setMediaDataParams(Bundle bundle) {
        super.setMediaDataParams(bundle);
        // A new param set gets a fresh retry budget.
        count = 0;
    }

    @Override
    public void requestVod() {
        CPVodRequest request = new CPVodRequest();
        request.setMediaDataParams(mediaDataParams);
        request.setServerTimestemp(serverTimestemp);
        request.setContext(context);
        mzStart();
        request.setOnResultListener(new HttpRequest.OnResultListener() {

            @Override
            public void OnRequestResult(HttpRequest request, Object ret) {
                // A cancelled request drops its reply: nothing is stored, no event is sent and the
                // active flag is left as it was.
                if (isCancel()) {
                    return;
                }
                mzDone();
                setIsActive(false);
                Bundle bundle = new Bundle();
                // The HTTP status goes into every event bundle, on success and on error alike.
                bundle.putString("http_code", request.getStatusCode());
                if (ret != null) {
                    // CPVodRequest.parseData returns either a CPVideo or null, so this cast
                    // matches the non-null case.
                    video = (CPVideo) ret;
                    video.setUu(mediaDataParams.getString("uuid"));
                    video.setVu(mediaDataParams.getString("vuid"));
                    // 10071: retry (at most twice) with the server's timestamp
                    if (TIMESTEMP_ERROR == video.getCode() && count < 2) {
                        serverTimestemp = String.valueOf(video.getTimestamp());
                        // Returning right after the resend means this reply raises no event; only
                        // the last attempt reports to the listener.
                        count++;
                        requestVod();
                        return;
                    }
                    if (video.isError()) {
                        // An error code from the server is reported as a server error. The code
                        // and message are passed on as strings, and there is no "data" entry.
                        bundle.putInt("status_code", StatusCode.MEDIADATA_SERVER_ERROR);
                        bundle.putInt("stats_code", StatusCode.MEDIADATA_GPC_RETURN_DATA_ILLEGAL);
                        bundle.putString("error_code", video.getCode() + "");
                        bundle.putString("error_msg", video.getMessage());
                        printMediaResult("saas", request.getStatusCode(), video.getCode(), video.getMessage());
                    } else {
                        bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
                        bundle.putParcelable("data", video);
                    }
                } else {
                    // A null reply covers both a failed request and a body that could not be
                    // parsed; both are reported as a network error.
                    printMediaResult("saas", request.getStatusCode(), null, null);

                    bundle.putInt("status_code", StatusCode.MEDIADATA_NETWORK_ERROR);
                }
                // With no listener attached, the result is only kept in video.
                if (listener != null) {
                    listener.onMediaDataEvent(PlayerEvent.MEDIADATA_VOD, bundle);
                }
            }
        });
        request.executeOnPoolExecutor();
    }

    @Override
    public String findUrlByRate(String vtype) {
        // Returns the first URL of the first media entry with the given vtype, or null if
        // none matches. A successful requestVod must have set video first.
        List<Medialist> medialist = video.getData().getVideoInfo().getMedialist();
        Iterator<Medialist> iterator = medialist.iterator();
        while (iterator.hasNext()) {
            Medialist curMedialist = iterator.next();
            if (curMedialist.getVtype().equals(vtype)) {
                // Only the first URL of the matching entry's list is used.
                return curMedialist.getUrllist().get(0).getUrl();
            }
        }
        return null;
    }

    @Override
    public String getUserId() {
        // Returns null rather than failing when no reply has arrived yet or when a part of the
        // reply is missing.
        if (video == null || video.getData() == null || video.getData().getUserInfo() == null) {
            return null;
        }
        return video.getData().getUserInfo().getUserId();
    }

    @Override
    public String getVideoId() {
        if (video == null || video.getData() == null || video.getData().getVideoInfo() == null) {
            return null;
        }
        return video.getData().getVideoInfo().getVid();
    }
}

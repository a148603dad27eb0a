/*
 * Child reporter that sends CDN statistics, and only while the listener reports third-party URL
 * playback. The parent copies the session fields and the current action code into it before each
 * call. It builds a common set of fields, adds "ut" (a value) and "act" (an action), and submits
 * the request on a pool executor. The domain and stream name are taken from the host and last path
 * segment of cdeUrl.
 */
package com.lecloud.sdk.api.stats.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.cdn.request.BaseCdnStatsRequest;
import com.lecloud.sdk.api.stats.cdn.request.CdnStatsPlayerOpenRequest;
import com.lecloud.sdk.utils.AppUtils;

import java.util.HashMap;

public class CdnStatsData extends BaseStatsData {
    /**
     * Uses the no-argument parent constructor, so it has no handler, tracker proxy or child list
     * of its own and relies on the parent for its fields.
     */
    public CdnStatsData(Context context) {
        super();
        this.context = context;
    }

    public void playerInitRequest() {
        if (listener != null && listener.getIsThirdUrlPlay()) {
            CdnStatsPlayerOpenRequest cdnStatsPlayerOpenRequest = new CdnStatsPlayerOpenRequest(context);
            HashMap<String, String> params = buildParams();
            params.put("ut", "-");
            params.put("act", "init");
            cdnStatsPlayerOpenRequest.setStatsParams(params);
            cdnStatsPlayerOpenRequest.executeOnPoolExecutor();
        }
    }

    public void playerCdnStatsRequest(Bundle bundle) {
        BaseCdnStatsRequest cdnStatsRequest = new BaseCdnStatsRequest(context);
        HashMap<String, String> params = buildParams();
        params.put("ut", bundle.getString("ut"));
        params.put("act", bundle.getString("act"));
        cdnStatsRequest.setStatsParams(params);
        cdnStatsRequest.setStatsParams(params);
        cdnStatsRequest.executeOnPoolExecutor();
    }

    /**
     * Builds the fields shared by every CDN report. Domain and stream name are empty strings when
     * cdeUrl is empty.
     */
    protected HashMap<String, String> buildParams() {
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("uuid", uuid);
        requestParams.put("url", url);
        requestParams.put("curl", cdeUrl);
        requestParams.put("vt", getPlayerType() + "");
        requestParams.put("ec", getEc() + "");
        requestParams.put("cu", getCustId());
        requestParams.put("domain", getDomain());
        requestParams.put("streamname", getStreamName());
        return requestParams;
    }

    /**
     * For a cdeUrl whose path ends in "/live/abc", the stream name is "abc" and the domain is the
     * URL host.
     */
    private String getDomain() {
        if (!TextUtils.isEmpty(cdeUrl)) {
            Uri uri = Uri.parse(cdeUrl);
            return uri.getHost();
        }
        return "";
    }

    private String getStreamName() {
        if (!TextUtils.isEmpty(cdeUrl)) {
            Uri uri = Uri.parse(cdeUrl);
            return uri.getLastPathSegment();
        }
        return "";
    }

    /**
     * Maps the parent's action to a report: "play" sends the startup time, "time" the played
     * milliseconds, "eblock" the buffer duration as "block", and "drag" the seek time. Actions
     * with no case, such as "init", "pa" and "tg", send nothing.
     */
    public void playerPlayingRequest() {
        if (listener != null && listener.getIsThirdUrlPlay()) {
            Bundle bundle = new Bundle();
            switch (ac) {
                case "play":
                    bundle.putSerializable("ut", playerInitTime + "");
                    bundle.putString("act", "play");
                    playerCdnStatsRequest(bundle);
                    break;
                case "time": {
                    bundle.putString("ut", pt + "");
                    bundle.putString("act", "time");
                    playerCdnStatsRequest(bundle);
                }
                break;
                // Nothing is sent at buffer start; the single "block" report waits for "eblock",
                // which knows the duration.
                case "block":
                    break;
                case "eblock":
                    bundle.putSerializable("ut", playerBufferTime + "");
                    bundle.putString("act", "block");
                    playerCdnStatsRequest(bundle);
                    break;
                // Finish and end reports go out with "ut" set to "-" and only while the app is not
                // in the background.
                case "finish":
                case "end":
                    if (!AppUtils.isBackground(context)) {
                        bundle.putSerializable("ut", "-");
                        bundle.putString("act", ac);
                        playerCdnStatsRequest(bundle);
                    }
                    break;
                case "drag":
                    bundle.putSerializable("ut", seekTime + "");
                    bundle.putString("act", "drag");
                    playerCdnStatsRequest(bundle);
                    break;
            }
        }
    }
}

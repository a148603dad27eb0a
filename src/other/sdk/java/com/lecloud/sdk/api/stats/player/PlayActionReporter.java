/*
 * Sends player action reports through CDN stats requests, but only when playInfo exists and has
 * CDN stats enabled. StatsReporter uses the opposite check, so for a given playInfo state at most
 * one of the two reports. Both send paths start from buildBaseParams, which reads inherited
 * playback state (uuid, url, curl, video type, error code, customer id), then add a ut value and
 * an act code. reportAction picks ut from the current action, while sendInit uses ut '-' and act
 * init.
 */
package com.lecloud.sdk.api.stats.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.IPlayAction;
import com.lecloud.sdk.api.stats.IStatsContext;
import com.lecloud.sdk.api.stats.cdn.CdnStatsRequest;
import com.lecloud.sdk.api.stats.cdn.StatsInitRequest;
import com.lecloud.sdk.utils.AppUtils;

import java.util.HashMap;

/**
 * PlayActionReporter
 * <p>
 * 上下文参数上报
 */
public final class PlayActionReporter extends PlayStatsBase {

    public PlayActionReporter(Context context) {
        this.context = context;
    }

    public final void sendInit() {
        if (playInfo == null || !playInfo.isCdnStatsEnabled()) {
            return;
        }

        // Uses StatsInitRequest rather than CdnStatsRequest, but fills it with the same base
        // parameters.
        StatsInitRequest request = new StatsInitRequest(context);

        HashMap<String, String> params = buildBaseParams();
        params.put(IStatsContext.UT, "-");
        params.put(IStatsContext.ACT, IPlayAction.INIT);
        request.setParams(params);
        request.executeOnPoolExecutor();
    }

    /**
     * 行为发送
     */
    private void sendStats(Bundle bundle) {

        CdnStatsRequest request = new CdnStatsRequest(context);

        HashMap<String, String> params = buildBaseParams();
        // Bundle.getString still returns the values that reportAction stored with putSerializable,
        // because they are Strings.
        params.put(IStatsContext.UT, bundle.getString(IStatsContext.UT));
        params.put(IStatsContext.ACT, bundle.getString(IStatsContext.ACT));
        request.setParams(params);
        request.setParams(params);
        request.executeOnPoolExecutor();
    }

    /**
     * 组装请求参数
     */
    private HashMap<String, String> buildBaseParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(IStatsContext.UUID, uuid);
        params.put(IStatsContext.URL, url);//原始url
        params.put(IStatsContext.CURL, curl);//播放地址
        params.put(IStatsContext.VT, String.valueOf(getVideoType()));
        params.put(IStatsContext.EC, String.valueOf(getErrorCode()));

        params.put("cu", getCustomerId2());//客户id

        //维度组建
        params.put("domain", !TextUtils.isEmpty(curl) ? Uri.parse(curl).getHost() : "");

        params.put("streamname", !TextUtils.isEmpty(curl) ? Uri.parse(curl).getLastPathSegment() : "");
        return params;
    }


    /**
     * 行为上报
     *
     */
    public final void reportAction() {
        if (playInfo == null || !playInfo.isCdnStatsEnabled()) {
            return;
        }
        Bundle bundle = new Bundle();
        // Only play, time, drag, eblock, end and finish send anything; other actions fall through
        // with no report.
        switch (action) {
            case IPlayAction.PLAY:
                bundle.putSerializable(IStatsContext.UT, String.valueOf(playCount));
                bundle.putString(IStatsContext.ACT, IPlayAction.PLAY);
                sendStats(bundle);
                break;
            case IPlayAction.TIME:
                bundle.putString(IStatsContext.UT, String.valueOf(timeSpan));
                bundle.putString(IStatsContext.ACT, IPlayAction.TIME);
                sendStats(bundle);
                break;
            case IPlayAction.DRAG:
                bundle.putSerializable(IStatsContext.UT, String.valueOf(getDragCount()));
                bundle.putString(IStatsContext.ACT, IPlayAction.DRAG);
                sendStats(bundle);
                break;
            case IPlayAction.EBLOCK:
                // eblock is reported with act block and the eblock count as ut.
                bundle.putSerializable(IStatsContext.UT, String.valueOf(eblockCount));
                bundle.putString(IStatsContext.ACT, IPlayAction.BLOCK);
                sendStats(bundle);
                break;
            case IPlayAction.END:
                // end and finish are skipped while the app is in the background, and both carry ut
                // '-'.
                if (!AppUtils.isBackground(context)) {
                    bundle.putSerializable(IStatsContext.UT, "-");
                    bundle.putString(IStatsContext.ACT, action);
                    sendStats(bundle);
                }
                break;
            case IPlayAction.FINISH:
                if (!AppUtils.isBackground(context)) {
                    bundle.putSerializable(IStatsContext.UT, "-");
                    bundle.putString(IStatsContext.ACT, action);
                    sendStats(bundle);
                }
                break;
        }
    }
}

/*
 * Reports start-up, playback statistics and errors through the regular stats requests when
 * playInfo exists and CDN stats are disabled, which is the reverse of PlayActionReporter's gate.
 * reportAction fills one parameter map from inherited playback state. It branches on isVod between
 * on-demand ids with the real duration and live and activity ids with a fixed 6000 length, then
 * adds stc and joint for play and pt for time. sendError and buildErrorParams build error maps the
 * same way, and getCustomerId2 supplies the customer id used for the ch and custid fields.
 */
package com.lecloud.sdk.api.stats.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.IPlayAction;
import com.lecloud.sdk.api.stats.IStatsContext;
import com.lecloud.sdk.api.stats.request.CloudPlayerStatsRequest;
import com.lecloud.sdk.api.stats.request.ErrorReportRequest;
import com.lecloud.sdk.api.stats.request.EnvironmentStatsRequest;
import com.lecloud.sdk.utils.PlayerErrorFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * StatsReporter
 * <p>
 * 播放器数据上报
 */
public final class StatsReporter extends PlayStatsBase {

    public StatsReporter(Context context) {
        this.context = context;
    }

    /**
     * 启动上报
     */
    public final void sendInit() {
        // Sent only when playInfo exists and CDN stats are off; carries just the app run id and
        // uuid.
        if (playInfo == null || playInfo.isCdnStatsEnabled()) {
            return;
        }
        EnvironmentStatsRequest request = new EnvironmentStatsRequest(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put(IStatsContext.APPRUNID, getAppRunId());
        params.put(IStatsContext.UUID, uuid);
        request.setParams(params);
        request.executeOnPoolExecutor();
    }

    /**
     * 播放 API 上报统计
     */
    public final void reportAction() {

        if (playInfo == null || playInfo.isCdnStatsEnabled()) {
            return;
        }
        CloudPlayerStatsRequest request = new CloudPlayerStatsRequest(context);

        Map<String, String> params = new HashMap<String, String>();
        params.put(IStatsContext.AC, action);
        params.put(IStatsContext.PAY, "0");// 付费标记  0 收费，1付费
        params.put(IStatsContext.CH, "bcloud_" + getCustomerId2());// 部署渠道
        params.put(IStatsContext.VT, getStreamType());// 多码率视频用来标记
        // py has the form replaytype=R&p=B, where B is the businessline extra; a missing
        // businessline leaves p empty.
        params.put(IStatsContext.PY, "replaytype=" + replayType + "&" + "p=" + extras.getString("businessline", ""));// 扩展字段
        params.put(IStatsContext.AP, "1");// API:1,JS：0
        params.put(IStatsContext.CUSTID, getCustomerId2());
        params.put(IStatsContext.UUID, uuid);
        params.put(IStatsContext.APPRUNID, getAppRunId());
        if (isVod()) {
            if (vodInfo != null) {
                params.put(IStatsContext.CID, vodInfo.getCid());
                params.put(IStatsContext.PID, vodInfo.getPid());
                params.put(IStatsContext.VID, vodInfo.getVideoId());
            }

            params.put(IStatsContext.TY, "0");

            params.put(IStatsContext.VLEN, playInfo.getDuration() + "");
        } else {
            if (liveInfo != null) {
                params.put(IStatsContext.LID, liveInfo.getLiveId());
                // The stream id is looked up by the current stream type, so it matches the vt
                // value sent above.
                params.put(IStatsContext.SID, liveInfo.getStreamIdByVtype(this.getStreamType()));
            }
            if (activityInfo != null) {
                params.put(IStatsContext.ZID, activityInfo.getActivityId());
            }
            params.put(IStatsContext.TY, "1");
            params.put(IStatsContext.VLEN, 6000 + "");
        }

        // 进度以秒为单位
        params.put(IStatsContext.PRG, String.valueOf((int) (playInfo.getPosition() > 0 ? playInfo.getPosition() / 1000 : 0L)));

        if (action == IPlayAction.PLAY) {
            // A Uri.Builder with only query parameters renders as ?mr=..&gslbr=..&addr=..&pr=..,
            // URL-encoding each value. substring(1) drops the leading ? so stc holds just the
            // pairs.
            Uri.Builder stcBuilder = new Uri.Builder();
            stcBuilder.appendQueryParameter("mr",
                    String.valueOf(playInfo.getMmsRequestCount()));
            stcBuilder.appendQueryParameter("gslbr",
                    String.valueOf(playInfo.getGslbRequestCount()));
            stcBuilder.appendQueryParameter("addr",
                    String.valueOf(addr));
            stcBuilder.appendQueryParameter("pr",
                    String.valueOf(playCount));
            params.put(IStatsContext.STC, stcBuilder.toString().substring(1));

            params.put(IStatsContext.JOINT, String.valueOf(playInfo.getJoint()));
        }
        if (action == IPlayAction.TIME) {
            // pt is timeSpan divided by 1000, or 0 when timeSpan is zero or negative; only time
            // actions carry it.
            if (timeSpan <= 0) {
                params.put(IStatsContext.PT, "0");
            } else {
                params.put(IStatsContext.PT, timeSpan / 1000 + "");
            }
        }

        request.setParams(params);
        request.executeOnPoolExecutor();
    }

    /**
     * Error report for the current video. ep packs channel, customer id and user or live and
     * activity ids into one query string, and err takes the status_code extra, which is 0 when
     * absent since getInt defaults to 0.
     */
    public final void sendError(Bundle extras) {
        if (playInfo == null || playInfo.isCdnStatsEnabled()) {
            return;
        }
        ErrorReportRequest request = new ErrorReportRequest(context);
        Map<String, String> params = null;

        if (isVod()) {
            params = new HashMap<String, String>();
            if (vodInfo != null) {
                params.put(IStatsContext.CID, vodInfo.getCid());
                params.put(IStatsContext.PID, vodInfo.getPid());
                params.put(IStatsContext.VID, vodInfo.getVideoId());
            }
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter(IStatsContext.CH, "bcloud_" + getCustomerId2());
            builder.appendQueryParameter(IStatsContext.CUSTID, getCustomerId2());
            if (vodInfo != null) {
                // The on-demand ep carries the vod info's uu and vu values only when vodInfo is
                // present.
                builder.appendQueryParameter(IStatsContext.UUID, vodInfo.getUU());
                builder.appendQueryParameter(IStatsContext.VU, vodInfo.getVU());
            }

            params.put(IStatsContext.TY, "0");
            params.put(IStatsContext.EP, builder.toString().substring(1));//错误上报点播
        } else {
            params = new HashMap<String, String>();
            if (liveInfo != null) {
                params.put(IStatsContext.LID, liveInfo.getLiveId());
                params.put(IStatsContext.SID, liveInfo.getStreamIdByVtype(this.getStreamType()));
            }

            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter(IStatsContext.CH, "bcloud_" + getCustomerId2());
            builder.appendQueryParameter(IStatsContext.CUSTID, getCustomerId2());
            if (liveInfo != null) {
                builder.appendQueryParameter("liveId", liveInfo.getLiveId());
                builder.appendQueryParameter("streamId", liveInfo.getStreamIdByVtype(this.getStreamType()));
            }
            if (activityInfo != null) {
                builder.appendQueryParameter("activityId", activityInfo.getActivityId());
            }
            if (TextUtils.isEmpty(builder.toString())) {
                params.put(IStatsContext.EP, "");
            } else {
                params.put(IStatsContext.EP, builder.toString().substring(1));//错误上报直播
            }
            params.put(IStatsContext.TY, "1");

        }

        params.put(IStatsContext.AP, "1");
        params.put(IStatsContext.APPRUNID, getAppRunId());
        // Here extras is the method parameter, which shadows the inherited extras field.
        params.put(IStatsContext.ERR, String.valueOf(extras.getInt("status_code")));
        params.put(IStatsContext.UUID, uuid);
        request.setParams(params);
        request.executeOnPoolExecutor();
    }


    /**
     * 组装错误上报参数
     */
    protected final Map<String, String> buildErrorParams(Bundle extras) {
        // Builds the map for a coded error log. ec comes from the stats_code extra (0 if absent),
        // and cvid is the video id for on-demand or, for live, the stream id of the current stream
        // type.
        Map<String, String> params = new HashMap<String, String>();
        int statsCode = extras.getInt("stats_code");

        params.put(IStatsContext.EC, String.valueOf(statsCode));
        if (isVod()) {
            params.put(IStatsContext.TY, "0");
            if (vodInfo != null) {
                params.put(IStatsContext.CVID, vodInfo.getVideoId());
            }
        } else {
            params.put(IStatsContext.TY, "1");
            if (liveInfo != null) {
                params.put(IStatsContext.CVID, liveInfo.getStreamIdByVtype(getStreamType()));
            }
        }

        params.put(IStatsContext.UUID, uuid);
        params.put(IStatsContext.CH, "bcloud_" + getCustomerId2());
        params.put(IStatsContext.CUSTID, getCustomerId2());

        // logcontent is formatted from both the passed extras and the inherited extras field.
        params.put(IStatsContext.LOGCONTENT, PlayerErrorFormatter.buildErrorMessage(extras, this.extras));

        return params;
    }

    @Override
    public final String getCustomerId2() {
        // On-demand returns the vod user id or an empty string. Live prefers the live customer id
        // and falls back to the fallback customer info only when that id is null or empty.
        if (isVod()) {
            if (getVodUserInfo() != null) {
                return getVodUserInfo().getUserId();
            } else {
                return "";
            }
        } else {
            String customerId = getLiveCustomerInfo() != null ? getLiveCustomerInfo().getCustomerId() : null;

            // If both are missing, the result is the live value itself, so an empty live id with
            // no fallback returns an empty string and a null one returns null.
            return !TextUtils.isEmpty(customerId) ? customerId : (getFallbackCustomerInfo() != null ? getFallbackCustomerInfo().getCustomerId() : customerId);
        }
    }
}

/*
 * Builds the player's analytics events and sends each one as an asynchronous request: an init
 * event, a playing-status event and a player error event. It also builds API-error parameters for
 * callers to send. Each send method first checks the listener and does nothing when there is no
 * listener or the listener reports third-party URL playback. The parameter builders branch on
 * isVod(). VOD events read the video object, and live events read the live and activity info. Each
 * builder returns a fresh HashMap, and for a repeated key the last put wins.
 */
package com.lecloud.sdk.api.stats.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.stats.request.PlayStatusRequest;
import com.lecloud.sdk.api.stats.request.PlayerErrorRequest;
import com.lecloud.sdk.api.stats.request.PlayerInitRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 核心 播放数据统计类
 */
public class StatsData extends BaseStatsData {

    /**
     * The context is handed to every request built here.
     */
    public StatsData(Context context) {
        this.context = context;
    }

    public void playerInitRequest() {
        // Skips the init event when no listener is set or when the listener reports third-party
        // URL playback.
        if(null != listener && !listener.getIsThirdUrlPlay()){
            PlayerInitRequest request = new PlayerInitRequest(context);
            Map<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("apprunid", getAppRunId());
            requestParams.put("uuid", uuid);
            request.setStatsParams(requestParams);
            request.executeOnPoolExecutor();
        }
    }

    public void playerPlayingRequest() {
        if(null != listener && !listener.getIsThirdUrlPlay()){
            PlayStatusRequest request = new PlayStatusRequest(context);
            request.setStatsParams(buildPlayingStatus());
            request.executeOnPoolExecutor();
        }
    }

    public void playerErrorRequest(Bundle bundle) {
        if(null != listener && !listener.getIsThirdUrlPlay()){
            PlayerErrorRequest request = new PlayerErrorRequest(context);
            // Error maps start from the VOD or live builder. errStatsParams is laid over them, and
            // the puts below overwrite any same-named keys from both.
            Map<String, String> requestParams = isVod() ? buildVodPlayError(bundle) : buildLivePlayError(bundle);
            requestParams.putAll(errStatsParams);
            requestParams.put("ap", "1");
            requestParams.put("apprunid", getAppRunId());
            // Bundle.getInt yields 0 when status_code is absent, so err is then "0".
            requestParams.put("err", String.valueOf(bundle.getInt("status_code")));
            requestParams.put("uuid", uuid);
            request.setStatsParams(requestParams);
            request.executeOnPoolExecutor();
        }
    }

    /**
     * Shared by the playing-status event. Fields common to VOD and live come first, then the
     * branch for the play type, then progress and action-specific fields.
     */
    protected Map<String, String> buildPlayingStatus(){
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("ac", ac);
        requestParams.put("pay", "0");
        requestParams.put("ch", "bcloud_" + getCustId());
        requestParams.put("vt", getmVtype());
        // businessline falls back to an empty string, giving values such as "replaytype=" +
        // replaytype + "&p=" with nothing after p.
        requestParams.put("py", "replaytype=" + replaytype + "&p=" + mediaDataParam.getString("businessline", ""));
        requestParams.put("ap", "1");
        requestParams.put("custid", getCustId());
        requestParams.put("uuid", uuid);
        requestParams.put("apprunid", getAppRunId());

        // The VOD ids are sent only when a video is set, but vtype and vlen are always sent. vlen
        // reads the duration from the listener.
        if(isVod()) {
            if(null != vodVideo) {
                requestParams.put("cid", vodVideo.getCid());
                requestParams.put("pid", vodVideo.getPid());
                requestParams.put("vid", vodVideo.getVideoId());
            }
            requestParams.put("vtype", "0");
            requestParams.put("vlen", String.valueOf(listener.getVideoDuration()));
        } else {
            // For live, vlen is always the fixed "6000", not a listener value.
            if(null != liveInfo) {
                requestParams.put("lid", liveInfo.getLiveId());
                requestParams.put("sid",  liveInfo.getStreamIdByVtype(getmVtype()));
            }
            if(null != actionInfo) {
                requestParams.put("zid", actionInfo.getActivityId());
            }
            requestParams.put("vtype", "1");
            requestParams.put("vlen", "6000");
        }

        // Non-positive positions give 0. Otherwise the position is divided by 1000 and cut to an
        // int, so 12500 becomes prg "12".
        int time = (int) (listener.getPlayPosition() > 0 ? listener.getPlayPosition() / 1000 : 0);
        requestParams.put("prg", String.valueOf(time));

        if (ac == "play") {
            Uri.Builder stcUri = new Uri.Builder();
            stcUri.appendQueryParameter("mr", String.valueOf(listener.getMeiziTime()));
            stcUri.appendQueryParameter("gslbr", String.valueOf(listener.getGslbTime()));
            stcUri.appendQueryParameter("addr", String.valueOf(adPlayTime));
            stcUri.appendQueryParameter("pr", String.valueOf(playerInitTime));
            // A Uri.Builder holding only query parameters prints as "?mr=…&gslbr=…&addr=…&pr=…",
            // and substring(1) drops the leading question mark.
            requestParams.put("stc", stcUri.toString().substring(1));
            requestParams.put("joint", String.valueOf(listener.adIsJoint()));
        }
        // The player's own fields (live and activity ids) go last.
        requestParams.putAll(playStatsParams);

        // A non-positive pt is sent as "0", otherwise pt divided by 1000. Because this runs after
        // playStatsParams, it overwrites any pt from that map.
        if (ac == "time") {
            if (pt <= 0) {
                requestParams.put("pt", "0");
            } else {
                requestParams.put("pt", pt / 1000 + "");
            }
        }

        return requestParams;
    }

    /**
     * The lid and sid keys and the ep query string both carry the live id and stream id when
     * liveInfo is set. ep also gets the activity id when actionInfo is set.
     */
    protected Map<String, String> buildLivePlayError(Bundle bundle) {
        Map<String, String> requestParams = new HashMap<String, String>();

        if (null != liveInfo) {
            requestParams.put("lid", liveInfo.getLiveId());
            requestParams.put("sid", liveInfo.getStreamIdByVtype(getmVtype()));
        }

        Uri.Builder epUri = new Uri.Builder();
        epUri.appendQueryParameter("ch", "bcloud_" + getCustId());
        epUri.appendQueryParameter("custid", getCustId());
        if (null != liveInfo) {
            epUri.appendQueryParameter("liveId", liveInfo.getLiveId());
            epUri.appendQueryParameter("streamId", liveInfo.getStreamIdByVtype(getmVtype()));
        }
        if (null != actionInfo) {
            epUri.appendQueryParameter("activityId", actionInfo.getActivityId());
        }

        if (TextUtils.isEmpty(epUri.toString())) {
            requestParams.put("ep", "");
        } else {
            // ch and custid are always appended, so ep is the query text without its leading "?",
            // for example "ch=bcloud_…&custid=…".
            requestParams.put("ep", epUri.toString().substring(1));
        }

        requestParams.put("vtype", "1");
        return requestParams;
    }

    /**
     * VOD error details. The cid, pid and vid fields are sent only once a video is set.
     */
    protected Map<String, String> buildVodPlayError(Bundle bundle) {
        Map<String, String> requestParams = new HashMap<String, String>();

        Uri.Builder epUri = new Uri.Builder();
        epUri.appendQueryParameter("ch", "bcloud_" + getCustId());
        epUri.appendQueryParameter("custid", getCustId());
        if (null != vodVideo) {
            requestParams.put("cid", vodVideo.getCid());
            requestParams.put("pid", vodVideo.getPid());
            requestParams.put("vid", vodVideo.getVideoId());
            epUri.appendQueryParameter("uuid", vodVideo.getUU());
            epUri.appendQueryParameter("vu", vodVideo.getVU());
        }

        requestParams.put("vtype", "0");
        // Without a video, ep holds only ch and custid. With a video it also holds uuid and vu.
        requestParams.put("ep", epUri.toString().substring(1));
        return requestParams;
    }

    /**
     * Missing ec, subcode and section keys come back from Bundle.getString as null values in the
     * map. The later keys default to an empty string. cvid is "-" when there is no video or live
     * info.
     */
    public Map<String, String> buildAPIError(Bundle bundle){
        Map<String, String> requestParams = new HashMap<String, String>();

        requestParams.put("ec", bundle.getString("ec"));
        requestParams.put("subcode",bundle.getString("subcode"));
        requestParams.put("errSectionName", bundle.getString("errSectionName"));
        requestParams.put("errSectionVersion", bundle.getString("errSectionVersion"));

        if(isVod()) {
            requestParams.put("vtype", "0");
            if(null != vodVideo) {
                requestParams.put("cvid",vodVideo.getVideoId());
            } else {
                requestParams.put("cvid", "-");
            }
        } else {
            requestParams.put("vtype", "1");
            if(null != liveInfo) {
                requestParams.put("cvid", liveInfo.getStreamIdByVtype(getmVtype()));
            } else {
                requestParams.put("cvid", "-");
            }
        }
        requestParams.put("uuid", uuid);
        requestParams.put("ch", "bcloud_" + getCustId());
        requestParams.put("cuid", getCustId());
        requestParams.put("logcontent", bundle.getString("logcontent", ""));
        requestParams.put("leid", bundle.getString("leid", ""));
        requestParams.put("leport", bundle.getString("leport", ""));
        requestParams.put("cdn_ip", bundle.getString("cdn_ip", ""));
        return requestParams;
    }

    @Override
    public String getCustId() {
        // VOD returns the video's user id, or "" when no video is set.
        String userId = "";
        if (isVod()) {
            if(null != getVodVideo()) {
                userId = getVodVideo().getUserId();
            }
        } else {
            // Live prefers the activity's customer id and falls back to the live info's when that
            // is null or empty. With neither object set, the result stays null.
            userId = getActionInfo() != null ? getActionInfo().getCustomerId() : null;
            if(TextUtils.isEmpty(userId)){
                userId = getLiveInfo() != null ? getLiveInfo().getCustomerId() : userId;
            }
        }
        return userId;
    }


}

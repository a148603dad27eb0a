/*
 * Turns player lifecycle callbacks into LeCloud playback stats: most events set the shared action
 * field and call sendStats, which builds a parameter map from that action, the progress source and
 * the video, live or activity info, then sends it through a CloudPlayStatsRequest. Whether a
 * session counts as VOD, live or activity depends only on the Bundle given to setParams, so most
 * events are ignored until setParams has run. messageHandler delivers the delayed buffer-flag
 * reset and the delayed pause, and handler drives the once-a-second tickTask that sends periodic
 * "time" reports. Play start and stop also go to StatsReporter, and errors go to ErrorStatsRequest
 * or LeFeedBack.
 */
package com.lecloud.sdk.api.stats.session;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.api.reporter.StatsReporter;
import com.lecloud.sdk.api.feedback.LeFeedBack;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.api.stats.IStats;
import com.lecloud.sdk.api.stats.IStatsContext;
import com.lecloud.sdk.api.stats.report.CloudPlayStatsRequest;
import com.lecloud.sdk.api.stats.report.ErrorStatsRequest;
import com.lecloud.sdk.api.stats.report.EnvStatsRequest;
import com.lecloud.sdk.utils.DeviceInfoUtils;
import com.lecloud.sdk.utils.LogContentUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects playback events and reports them to the LeCloud stats system.
 */
public class PlayStatsSession implements IStats {
    /**
     * Cleared on drag, prepare and loading start, then set back to true by a message one second
     * later, so a block within that second is not reported.
     */
    boolean bufferAllowed = true;
    /**
     * Ticks counted since tickTask was first posted; only setParams resets it, so a later onPlay
     * keeps counting from the old value.
     */
    long tickCount;
    /**
     * Milliseconds spent playing since the last "time" report; it is sent as PT in whole seconds
     * and then reset.
     */
    long playTime;
    private Context context;
    private VideoHolder video;
    private LiveInfo live;
    private ActionInfo activity;
    private String uuid;
    private Bundle params;
    private String rate;
    private PlayerProgress progressSource;
    private long playStartTime;// 开始调用start时间
    /**
     * Milliseconds from onPrepare to onPlay, sent as PR inside the STC value of "play" stats.
     */
    private long prTime;
    private long addrTime;
    private int replayType; // 0:未播放； 1:自然播放； 2:清晰度切换
    private String runId;// 客户端唯一id
    private StatsReporter statsSender;
    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that builds the
     * session. Message 100001 restores bufferAllowed from msg.obj, and message 100002 sends the
     * delayed "pa" stats.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 100001) {
                bufferAllowed = (Boolean) msg.obj;
            } else if (msg.what == 100002) {
                action = "pa";
                sendStats();
            }
        }
    };

    public PlayStatsSession(Context ctx) {
        this.context = ctx;
        // A handler separate from messageHandler, so removing tickTask callbacks never drops the
        // pending buffer or pause messages.
        handler = new Handler();
        statsSender = new StatsReporter(ctx);
    }

    public final void setVideoHolder(VideoHolder vh) {
        this.video = vh;
        if (video != null) {
            statsSender.setContentId("bcloud" + vh.getVideoId());
        }
    }

    public final void setLiveInfo(LiveInfo live) {
        this.live = live;
        // isLive and isAction read params, so setParams must run before this for the live id to
        // become the content id; an activity session keeps the activity id instead.
        if (isLive() && !isAction() && live != null) {
            statsSender.setContentId(live.getLiveId());
        }
    }

    public final void setActionInfo(ActionInfo activity) {
        this.activity = activity;
        if (isAction() && activity != null) {
            statsSender.setContentId(activity.getActivityId());
        }
    }

    public final void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public final void setParams(Bundle params) {
        this.params = params;

        // Reset play time
        playTime = 0;
        // A new params Bundle starts a new session: play time and tick count restart, and the
        // running tickTask stops until the next onPlay.
        tickCount = 0;
        bufferAllowed = true;
        handler.removeCallbacks(tickTask);
    }

    public final void sendSessionStart() {
        if (!hasValidSession()) {
            return;
        }
        // The device id joined to the current time in ms gives each session start a new runId.
        // Later stats and error reports carry it as APPRUNID, and before this call they carry
        // null.
        runId = DeviceInfoUtils.getDeviceId(context) + "_"
                + System.currentTimeMillis();
        EnvStatsRequest request = new EnvStatsRequest(context);
        Map<String, String> extraParams = new HashMap<String, String>();
        extraParams.put(IStatsContext.APPRUNID, runId);
        extraParams.put(IStatsContext.UUID, uuid);
        request.setExtraParams(extraParams);
        request.executeOnPoolExecutor();
    }

    public final void setProgressSource(PlayerProgress source) {
        progressSource = source;
    }

    /*
     * life cycle
     */

    public static void noop() {
    }

    public final void onStart() {
        playing = true;
        // Drops a pause still pending from onPause, so "pa" cannot arrive after the resume.
        messageHandler.removeMessages(100002);
        if (hasValidSession()) {
            action = "init";
            sendStats();
        }
    }

    public final void onPause() {
        playing = false;
        if (hasValidSession()) {
            // the pause action is sent after a delay
            messageHandler.sendEmptyMessageDelayed(100002, 1000);
        }
    }

    public final void onDefinitionChanged(String definition) {
        if (!hasValidSession()) {
            return;
        }
        // For example, null to "720p" is the first switch and "720p" to "720p" is no change, and
        // both give replayType 1. "720p" to "1080p" gives replayType 2, sends "tg" and a play
        // stop. The new rate is stored first, so the "tg" report already carries the new VT and
        // SID.
        boolean isFirstSwitchRate = this.rate == null;
        boolean isRateChanged = !TextUtils.equals(this.rate, definition);
        this.rate = definition;
        if (isFirstSwitchRate || !isRateChanged) {
            replayType = 1; // 自然播放
        } else {
            replayType = 2; // 清晰度切换
            // tickTask stops adding play time until onStart or onBlockEnd sets playing again.
            playing = false;
            action = "tg";
            sendStats();
            reportPlayStop();
        }
    }

    boolean playing;

    public final void onDrag() {
        if (hasValidSession()) {
            // Drag stats are sent and the tick stopped only while playing; the tick resumes on the
            // next onPlay.
            if (playing) {
                action = "drag";
                handler.removeCallbacks(tickTask);
                sendStats();
            }
            bufferAllowed = false;
            postBufferFlag(true);
        }
    }

    /**
     * No session check is needed here because only the buffer flag changes.
     */
    public final void onLoadingStart() {
        bufferAllowed = false;
        postBufferFlag(true);
    }

    /**
     * Sets the buffer flag after a delay
     *
     * @param flag new value of the buffer flag
     */
    private void postBufferFlag(Object flag) {
        Message msg = new Message();
        msg.what = 100001;
        msg.obj = flag;
        // Removing the pending message first pushes the reset back, so the flag returns to true
        // one second after the last call.
        messageHandler.removeMessages(100001);
        messageHandler.sendMessageDelayed(msg, 1000);
    }

    public final void onBlock() {
        playing = false;
        if (hasValidSession() && bufferAllowed) {
            action = "block";
            sendStats();
        }
    }

    public final void onBlockEnd() {
        playing = true;
        // eblock follows only a block that was actually sent and not followed by any other action.
        if (hasValidSession() && action == "block") {
            action = "eblock";
            sendStats();
        }
    }

    public final void onPlay() {
        if (hasValidSession()) {
            prTime = System.currentTimeMillis() - playStartTime;
            // Removing before reposting keeps a single tickTask scheduled even if onPlay repeats.
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, 1000);
            action = "play";
            sendStats();
            // Duration and position arrive in ms and are sent as whole seconds, with non-positive
            // values sent as 0; for example 95500 ms gives 95.
            long videoTime = progressSource.getDuration() > 0 ? progressSource.getDuration() / 1000 : 0;
            long position = progressSource.getCurrentPosition() > 0 ? progressSource.getCurrentPosition() / 1000 : 0;
            statsSender.reportPlayStart(videoTime, position);
        }
    }

    private void reportPlayStop() {
        long videoTime = progressSource.getDuration() > 0 ? progressSource.getDuration() / 1000 : 0;
        long position = progressSource.getCurrentPosition() > 0 ? progressSource.getCurrentPosition() / 1000 : 0;
        statsSender.reportPlayStop(videoTime, position);
    }

    public final void onPrepare() {
        if (hasValidSession()) {
            playStartTime = System.currentTimeMillis();
            bufferAllowed = false;
            postBufferFlag(true);
        }
    }

    public final void onComplete() {
        if (hasValidSession()) {
            playing = false;
            // Only VOD sessions report completion, sending "end" and then "finish" as two requests
            // followed by a play stop. Live and activity sessions only clear playing.
            if (isVod()) {
                action = "end";
                handler.removeCallbacks(tickTask);
                sendStats();
                action = "finish";
                handler.removeCallbacks(tickTask);
                sendStats();
                reportPlayStop();
            }
        }
    }

    public final void onStop() {
        if (hasValidSession()) {
            // Cancels a delayed pause so "pa" cannot arrive after "end".
            messageHandler.removeMessages(100002);
            playing = false;
            action = "end";
            handler.removeCallbacks(tickTask);
            sendStats();
            reportPlayStop();
        }
    }

    /*
     * Error handlers
     */

    /**
     * Report playback error to LeCloud STATS system
     *
     * @param extra extra information about the error
     */
    public final void reportError(Bundle extra) {
        if (!hasValidSession()) {
            return;
        }
        playing = false;
        ErrorStatsRequest request = new ErrorStatsRequest(context);
        // Any session without both uuid and vuid in params uses the live builder, activity
        // sessions included.
        Map<String, String> params = this.isVod() ? buildVodParams(extra)
                : buildLiveParams(extra);
        params.put(IStatsContext.AP, "1");
        params.put(IStatsContext.APPRUNID, runId);
        // Bundle.getInt gives 0 when "status_code" is missing. Before setVideoHolder, VOD errors
        // carry no CID, PID or VID.
        params.put(IStatsContext.ERR, String.valueOf(extra
                .getInt("status_code")));
        params.put(IStatsContext.UUID, uuid);
        request.setExtraParams(params);
        request.executeOnPoolExecutor();
    }

    /**
     * Report feedback regarding playback error to LeFeedBack System
     *
     * @param extra extra information about the error
     * @see #reportError(Bundle)
     */
    public final void postFeedbackError(Bundle extra) {
        if (!hasValidSession()) {
            return;
        }
        playing = false;
        // A missing "stats_code" reads as the -1 default, so only errors that carry a code reach
        // LeFeedBack.
        if (extra.getInt("stats_code", -1) != -1) {
            LeFeedBack.postPlayError(context, buildErrorParams(extra));
        }
    }

    final Handler handler;
    // ticks once a second and sends "time" stats at 15s, 75s and every 180s after that
    Runnable tickTask = new Runnable() {
        @Override
        public final void run() {
            tickCount++;
            if (playing) {
                // Play time grows only on ticks while playing; for example, 15 ticks with 5 of
                // them paused send PT 10 at tick 15.
                playTime += 1000;
            }
            if (tickCount == 15) {
                action = "time";
                sendStats();
                playTime = 0;
            } else if (tickCount == 75) {
                action = "time";
                sendStats();
                playTime = 0;
            } else if ((tickCount - 75) % 180 == 0) {
                action = "time";
                sendStats();
                playTime = 0;
            }
            // The task reposts itself each time, so it runs until removeCallbacks is called in
            // setParams, onPlay, onDrag, onComplete or onStop.
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Stores the delay since the given timestamp, or 0 for 0
     *
     * @param addrTime start timestamp in ms
     */
    public final void setAddrTime(long addrTime) {
        // 0 means there is no start timestamp and is stored as is. Otherwise the elapsed time is
        // stored; for example, a timestamp 350 ms old gives 350.
        if (addrTime == 0) {
            this.addrTime = 0;
            return;
        }
        this.addrTime = System.currentTimeMillis() - addrTime;
    }

    /**
     * The last action set by an event, read by buildStatsParams at send time and by onBlockEnd to
     * detect a preceding block.
     */
    String action;

    final void sendStats() {
        CloudPlayStatsRequest request = new CloudPlayStatsRequest(context);
        // Params are built here before the request runs, so onComplete can change action between
        // its two sends without changing the first one.
        request.setExtraParams(buildStatsParams());
        request.executeOnPoolExecutor();
    }

    protected Map<String, String> buildStatsParams() {
        Map<String, String> statsParams = new HashMap<String, String>();
        statsParams.put(IStatsContext.AC, action);
        statsParams.put(IStatsContext.PAY, "0");
        // PRG is the current position in whole seconds; progressSource must be set before any
        // stats are sent.
        statsParams.put(
                IStatsContext.PRG,
                String.valueOf((int) (progressSource.getCurrentPosition() > 0 ? progressSource
                        .getCurrentPosition() / 1000 : 0)));

        if (action == "play") {// 播放事件加上一些需要统计的参数
            // STC holds the MR, GSLBR, ADDR and PR timings as a query string; substring(1) drops
            // the builder's leading "?", giving for example "mr=12&gslbr=30&addr=0&pr=450".
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter(IStatsContext.MR,
                    String.valueOf(progressSource.getMrTime()));
            builder.appendQueryParameter(IStatsContext.GSLBR,
                    String.valueOf(progressSource.getGslbTime()));
            builder.appendQueryParameter(IStatsContext.ADDR,
                    String.valueOf(addrTime));
            builder.appendQueryParameter(IStatsContext.PR,
                    String.valueOf(prTime));
            statsParams.put(IStatsContext.STC,
                    builder.toString().substring(1));
            statsParams
                    .put(IStatsContext.JOINT,
                            String.valueOf(progressSource
                                    .getJoinTime()));
        }
        if (action == "time") {
            // Whole seconds, so a playTime of 14000 is sent as "14".
            statsParams.put(IStatsContext.PT, playTime / 1000 + "");
        }
        if (this.isVod()) {
            if (video != null) {
                statsParams.put(IStatsContext.CID, video.getCid());
                statsParams.put(IStatsContext.PID, video.getPid());
                statsParams.put(IStatsContext.VID, video.getVideoId());
            }
            statsParams.put(IStatsContext.TY, "0");// Number
            // For VOD the VLEN value is the duration in ms, unlike PRG, which is in seconds; other
            // sessions send a fixed "6000".
            statsParams.put(IStatsContext.VLEN,
                    progressSource.getDuration() + "");// String
        } else {
            if (live != null) {
                statsParams.put(IStatsContext.LID, live.getLiveId());
                // The stream id is looked up by the current rate, so it follows definition
                // changes.
                statsParams.put(IStatsContext.SID,
                        live.getStreamIdByVtype(rate));
            }
            if (activity != null) {
                statsParams.put(IStatsContext.ZID,
                        activity.getActivityId());
            }
            statsParams.put(IStatsContext.TY, "1");// Number
            statsParams.put(IStatsContext.VLEN, "6000");// String
        }
        statsParams.put(IStatsContext.VT, rate);
        // Packs replayType and the businessline param, for example "replaytype=1&p=" when
        // businessline is absent.
        statsParams.put(
                IStatsContext.PY,
                "replaytype=" + replayType + "&p="
                        + params.getString("businessline", ""));
        statsParams.put(IStatsContext.AP, "1");
        statsParams.put(IStatsContext.UUID, uuid);
        statsParams.put(IStatsContext.APPRUNID, runId);
        return statsParams;
    }

    protected Map<String, String> buildLiveParams(Bundle extras) {
        Map<String, String> params = new HashMap<String, String>();

        if (live != null) {
            params.put(IStatsContext.LID, live.getLiveId());
            params.put(IStatsContext.SID, live.getStreamIdByVtype(rate));
        }

        Uri.Builder builder = new Uri.Builder();
        if (live != null) {
            builder.appendQueryParameter("liveId", live.getLiveId());
            builder.appendQueryParameter("streamId",
                    live.getStreamIdByVtype(rate));
        }

        if (activity != null) {
            builder.appendQueryParameter("activityId", activity.getActivityId());
        }

        // Drops the leading "?"; with no live or activity info the builder is empty and EP is "".
        String ep = builder.toString();
        params.put(IStatsContext.EP, ep.length() > 0 ? ep.substring(1) : "");

        params.put(IStatsContext.TY, "1");// Number
        return params;

    }

    protected Map<String, String> buildVodParams(Bundle extras) {
        Map<String, String> params = new HashMap<String, String>();
        if (video != null) {
            params.put(IStatsContext.CID, video.getCid());
            params.put(IStatsContext.PID, video.getPid());
            params.put(IStatsContext.VID, video.getVideoId());
        }

        Uri.Builder builder = new Uri.Builder();
        if (video != null) {
            builder.appendQueryParameter("uuid", video.getUU());
            builder.appendQueryParameter("vu", video.getVU());
        }
        params.put(IStatsContext.TY, "0");// Number
        // Drops the leading "?"; without a video holder the builder is empty and EP is "".
        String ep = builder.toString();
        params.put(IStatsContext.EP, ep.length() > 0 ? ep.substring(1) : "");
        return params;
    }

    /*
     * param check
     */

    private boolean hasValidSession() {
        // A session is valid when params mark it as at least one of VOD, activity or live.
        if (!isVod() && !isAction() && !isLive()) {
            return false;
        }
        return true;
    }

    protected final boolean isVod() {
        // VOD needs both a non-empty uuid and a non-empty vuid in params; either one alone is not
        // enough.
        if (params != null) {
            String uuid = params.getString("uuid", null);
            String vuid = params.getString("vuid", null);
            boolean containUUID = !TextUtils.isEmpty(uuid);
            boolean containVUID = !TextUtils.isEmpty(vuid);
            return containUUID && containVUID;
        }
        return false;
    }

    private boolean isAction() {
        String activityId = null;
        if (params != null) {
            activityId = params.getString("actionId", null);
            return !TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(activityId);
        }
        return false;
    }

    private boolean isLive() {
        String liveId = null;
        if (params != null) {
            liveId = params.getString("liveid", null);
            return !TextUtils.isEmpty(liveId) && !TextUtils.isEmpty(liveId);
        }
        return false;
    }

    /**
     * Builds the LeFeedBack fields. EC is the stats_code, or 0 when it is missing. CVID is the
     * video id for VOD or the current stream id otherwise. LOGCONTENT is built from the error
     * extras together with the session params.
     */
    protected Map<String, String> buildErrorParams(Bundle extras) {
        Map<String, String> params = new HashMap<String, String>();
        int errorCode = extras.getInt("stats_code");
        params.put(IStatsContext.EC, errorCode + "");

        if (isVod()) {
            params.put(IStatsContext.TY, "0");// Number
            if (video != null) {
                params.put(IStatsContext.CVID, video.getVideoId());
            }
        } else {
            params.put(IStatsContext.TY, "1");
            if (live != null) {
                params.put(IStatsContext.CVID,
                        live.getStreamIdByVtype(rate));
            }
        }
        params.put(IStatsContext.UUID, uuid);
        params.put(IStatsContext.LOGCONTENT,
                LogContentUtils.buildLogContent(extras, this.params));

        return params;
    }

    public final VideoHolder getVideoHolder() {
        return this.video;
    }

    public final ActionInfo getActionInfo() {
        return this.activity;
    }

    public final LiveInfo getLiveInfo() {
        return this.live;
    }
}

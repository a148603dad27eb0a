/*
 * Turns player lifecycle callbacks into play-statistics actions and sends them to child reporters.
 * Each event sets an action code in ac and the timing fields, copies them into every reporter in
 * dataArrayList, then calls playerPlayingRequest on the StatsData reporter (when set) and the
 * CdnStatsData reporter, which read those copied fields. The handler runs a one-second heartbeat
 * that counts play time and sends "time" reports. The flagHandler delivers delayed messages that
 * re-enable buffer reports and send deferred pause reports. Start and end events also go to the
 * IRTrackerProxy in whole seconds.
 */
package com.lecloud.sdk.api.stats.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.api.IRtracker.IRTrackerProxy;
import com.lecloud.sdk.api.feedback.LeFeedBack;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.api.stats.IStats;
import com.lecloud.sdk.http.httputils.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseStatsData implements IStats {
    /**
     * Message sent with a one-second delay by playPause; if playStart or playStop removes it
     * first, no pause report goes out.
     */
    public static final int FLAG_STATS_PAUSE = 100002;
    /**
     * Message whose obj is the Boolean written into enableBuffer when it arrives; it closes the
     * one-second window in which buffering is not reported.
     */
    private static final int FLAG_STATS_ENABLE_BUFFER = 100001;
    public static final String TAG = "BaseStatsData";
    protected IRTrackerProxy irTrackerProxy;
    protected Context context;
    protected String uuid;
    protected Bundle mediaDataParam;
    protected VideoHolder vodVideo;
    protected LiveInfo liveInfo;
    protected ActionInfo actionInfo;
    protected String cdeUrl;
    protected String url;
    protected boolean isPlaying;
    //播放器信息
    protected long playerInitTime;
    protected long setPlayUrlTime;
    protected long playerBufferTime;
    protected long adPlayTime;
    private long playerBufferStartTime;
    protected Handler handler;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates this object, and delayed messages run there.
     */
    protected Handler flagHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FLAG_STATS_ENABLE_BUFFER) {
                enableBuffer = (boolean) msg.obj;
                log("允许buffer:" + enableBuffer);
            } else if (msg.what == FLAG_STATS_PAUSE) {
                log("pause");
                setAc("pa");
                playerPlayingRequest();
            }
        }
    };
    /**
     * False while a seek or a new URL is settling, so that playBufferStart sends no "block" report
     * for buffering those steps cause.
     */
    protected boolean enableBuffer = true;
    protected String customId = "-";
    protected String ac;
    /**
     * Milliseconds counted as played since the last "time" report; the heartbeat adds 1000 per
     * tick while playing and sets it back to 0 after each report.
     */
    protected long pt;
    protected int playerType;
    protected long seekTime = 0;
    protected OnPlayPositionListener listener;
    protected final int PlayerTypeVod = 0;
    protected final int PlayerTypeLive = 1;
    private CdnStatsData cdnStatsData;
    private StatsData statsData;
    /**
     * Child reporters that receive a copy of every value set through the setters here; it holds
     * the CdnStatsData from init and each StatsData passed to setStatsData.
     */
    private ArrayList<BaseStatsData> dataArrayList;
    /**
     * Heartbeat ticks since setMediaDataParam last set it to 0; it decides when a "time" report is
     * due.
     */
    protected long heartNo;
    private String mVtype;
    protected int replaytype;
    private String appRunId;
    protected int ec;
    /**
     * Fields the player adds to the play reports and to the player error reports.
     */
    protected Map<String, String> playStatsParams = new HashMap<String, String>();
    protected Map<String, String> errStatsParams = new HashMap<String, String>();

    public BaseStatsData() {
    }

    /**
     * Only this constructor creates handler, irTrackerProxy and dataArrayList. Children built with
     * the no-argument constructor have none of them, so values must be set through this parent,
     * which copies them down.
     */
    public BaseStatsData(Context context) {
        this.context = context;
        handler = new Handler();
        irTrackerProxy = new IRTrackerProxy(context.getApplicationContext());
        dataArrayList = new ArrayList<>();
        init(context);
    }

    public void init(Context context) {
        setCdnStatsData(context);
    }

    /**
     * Each call appends to dataArrayList, so a second call leaves both reporters receiving copied
     * fields, while reports go only to the latest one.
     */
    public void setStatsData(StatsData statsData) {
        this.statsData = statsData;
        dataArrayList.add(statsData);
    }

    public void setCdnStatsData(Context context) {
        cdnStatsData = new CdnStatsData(context);
        dataArrayList.add(cdnStatsData);
    }

    /**
     * For a non-null video, the tracker key is "bcloud" followed by the video id.
     */
    public void setVodVideo(VideoHolder vodVideo) {
        this.vodVideo = vodVideo;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.vodVideo = vodVideo;
        }
        if(vodVideo != null)
            irTrackerProxy.setVideoUnique("bcloud" + vodVideo.getVideoId());
    }

    /**
     * The live id becomes the tracker key only when the media params carry a liveid and no
     * actionId, so an action id takes precedence.
     */
    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
        log("setLiveInfo:" + (liveInfo == null));
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.liveInfo = liveInfo;
        }
        if(isLive() && ! isActionLive() && liveInfo != null)
            irTrackerProxy.setVideoUnique(liveInfo.getLiveId());
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.actionInfo = actionInfo;
        }
        log("setActionInfo:" + (actionInfo == null));
        if(isActionLive() && actionInfo != null)
            irTrackerProxy.setVideoUnique(actionInfo.getActivityId());
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.uuid = uuid;
        }
    }

    /**
     * Starts a new session: play time, heartbeat count and buffer reporting are reset, and any
     * heartbeat already scheduled is stopped.
     */
    public void setMediaDataParam(final Bundle mediaDataParam) {
        this.mediaDataParam = mediaDataParam;
        setPt(0);
        heartNo = 0;
        enableBuffer = true;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.mediaDataParam = mediaDataParam;
        }
        handler.removeCallbacks(runnable);
    }

    /**
     * Gets a fresh app run id and clears the timings from the last session before the children
     * send their init request, so that the next render start reports a new startup time.
     */
    public void initDevice() {
        if (isLeCloud()) {
            setAppRunId(DataUtils.apprunid(context));
            //启动
            log("init");
            clearData();
            //播放器初始化请求
            playerInitRequest();
        }
    }

    public void setOnPlayPositionListener(OnPlayPositionListener listener) {
        this.listener = listener;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.listener = listener;
        }
    }

    @Override
    public void playPrepare() {

    }

    @Override
    public void playStart() {
        isPlaying = true;
        if (isLeCloud()) {
            log("playStart");
            // A resume inside the pause delay drops that pause report.
            flagHandler.removeMessages(FLAG_STATS_PAUSE);
            setAc("init");
            playerPlayingRequest();
        }
    }

    @Override
    public void playRelease() {

    }

    /**
     * The pause report is deferred by one second and sent from flagHandler as action "pa", so that
     * a quick pause and resume produces no report.
     */
    @Override
    public void playPause() {
        isPlaying = false;
        if (isLeCloud()) {
            flagHandler.sendEmptyMessageDelayed(FLAG_STATS_PAUSE, 1000);
        }
    }

    /**
     * Sets replaytype from the previous vtype. The first call ("720p" after null) and a repeat
     * ("720p" again) give 1. A real change ("720p" then "1080p") gives 2, sends a "tg" report and
     * ends the tracker play.
     */
    @Override
    public void playByVtype(String vtype) {
        if (isLeCloud()) {
            //切清晰度初始化
            log("切换码率:" + vtype);
            boolean isFirstByVtype = (mVtype == null) ? true : false;
            boolean isReplay = (TextUtils.equals(mVtype, vtype)) ? false : true;
            setmVtype(vtype);
            if (isFirstByVtype || !isReplay) {
                setReplaytype(1);
            } else if (isReplay) {
                setReplaytype(2);
                isPlaying = false;
                setAc("tg");
                playerPlayingRequest();
                sendIRend();
            }
        }
    }

    /**
     * Sends a "drag" report with the target time only when playing, and stops the heartbeat.
     * Buffer reports are held back for one second in either case.
     */
    @Override
    public void playSeekStart(long seekTime) {
        if (isLeCloud()) {
            log("开始seek");
            if (isPlaying) {
                setAc("drag");
                handler.removeCallbacks(runnable);
                setSeekTime(seekTime);
                playerPlayingRequest();
            }
            enableBuffer = false;
            scheduleFlag(FLAG_STATS_ENABLE_BUFFER, true, 1000);
        }
    }

    //拖动完成
    @Override
    public void playSeekEnd() {
        log("seekEnd");
        enableBuffer = false;
        scheduleFlag(FLAG_STATS_ENABLE_BUFFER, true, 1000);
    }

    /**
     * Removing pending messages with the same what first means repeated calls restart the delay
     * instead of stacking it. For example, a seek start then a seek end 800 ms later re-enables
     * buffering 1000 ms after the end.
     */
    private void scheduleFlag(int what, Object object, long delay) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        flagHandler.removeMessages(what);
        flagHandler.sendMessageDelayed(message, delay);
    }

    /**
     * Records the start time only when buffer reporting is on; playBufferEnd uses it to compute
     * how long the buffering lasted.
     */
    @Override
    public void playBufferStart() {
        isPlaying = false;
        if (isLeCloud() && enableBuffer) {
            setPlayerBufferStartTime(System.currentTimeMillis());
            log("缓冲开始");
            setAc("block");
            playerPlayingRequest();
        }
    }

    public String getAc() {
        return ac;
    }

    /**
     * Children read ac when they build their reports, so every caller sets it before calling
     * playerPlayingRequest.
     */
    public void setAc(String ac) {
        this.ac = ac;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.ac = ac;
        }
    }

    /**
     * Reports "eblock" only when the last action was "block". If playBufferStart was skipped
     * during a seek, no end report follows. For example, a start at 5000 and an end at 6200 give a
     * playerBufferTime of 1200.
     */
    @Override
    public void playBufferEnd() {
        isPlaying = true;
        if (isLeCloud() && ac == "block") {
            setPlayerBufferTime(System.currentTimeMillis() - playerBufferStartTime);
            log("缓冲结束");
            setAc("eblock");
            playerPlayingRequest();
        }
    }

    /**
     * The first render after clearData sends a "play" report with the startup time (URL set at
     * 10000, render at 10850 gives 850). Every render restarts the heartbeat one second later and
     * tells the tracker that play started.
     */
    @Override
    public void playRenderStart() {
        if (isLeCloud()) {
            log("开始渲染");
            if (getPlayerInitTime() == 0) {
                setPlayerInitTime(System.currentTimeMillis() - getSetPlayUrlTime());
                setAc("play");
                playerPlayingRequest();
            }
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, 1000);
            sendIRstart();
        }
    }

    /**
     * Duration and position come from the listener in milliseconds and go out as whole seconds,
     * with non-positive values sent as 0. For example, 125400 ms becomes 125. The listener must be
     * set before this runs.
     */
    private void sendIRstart() {
        long duration = 0;
        long position = 0;
        if(listener.getVideoDuration() > 0) {
            duration = listener.getVideoDuration() / 1000;
        }
        if(listener.getPlayPosition() > 0) {
            position = listener.getPlayPosition() / 1000;
        }
        irTrackerProxy.play(duration, position);
    }

    private void sendIRend() {
        long duration = 0;
        long position = 0;
        if(listener.getVideoDuration() > 0) {
            duration = listener.getVideoDuration() / 1000;
        }
        if(listener.getPlayPosition() > 0) {
            position = listener.getPlayPosition() / 1000;
        }
        irTrackerProxy.playEnd(duration, position);
    }

    /**
     * Stores the time the URL was set as the base for the startup time, and blocks buffer reports
     * for one second while the stream opens.
     */
    @Override
    public void playByUrl() {
        if (isLeCloud()) {
            log("设置播放地址");
            setSetPlayUrlTime(System.currentTimeMillis());
            enableBuffer = false;
            scheduleFlag(FLAG_STATS_ENABLE_BUFFER, true, 1000);
            //ENABLE_BUFFER一秒时间内不允许buffer
        }
    }

    @Override
    public void playCompleted() {
        if (isLeCloud()) {
            //停止初始化，/停止播放时长
            isPlaying = false;
            log("播放完成");
            //首先停止相关计时，然后做请求，最后清除相应数据
            handler.removeCallbacks(runnable);
            setAc("finish");
            playerPlayingRequest();
            sendIRend();
            // Timings are cleared after the report has been sent, so the "finish" report still
            // carries them and the next render counts as a new start.
            clearData();
        }
    }

    /**
     * Cancels a pending pause report so that it cannot follow the "end" report.
     */
    @Override
    public void playStop() {
        log("stop");
        if (isLeCloud()) {
            flagHandler.removeMessages(FLAG_STATS_PAUSE);
            isPlaying = false;
            setAc("end");
            handler.removeCallbacks(runnable);
            playerPlayingRequest();
            sendIRend();
        }
    }

    /**
     * Only the StatsData child receives the error; the timings are then cleared as on completion.
     */
    @Override
    public void playError(Bundle bundle) {
        if (isLeCloud()) {
            log("播放失败");
            isPlaying = false;
            playerErrorRequest(bundle);
            clearData();
        }
    }

    public String getUuid() {
        return uuid;
    }

    public Bundle getMediaDataParam() {
        return mediaDataParam;
    }

    @Override
    public void apiError(Bundle bundle) {
        apiError(bundle, buildAPIError(bundle));
    }

    /**
     * Reports an API error with the given fields.
     */
    public void apiError(Bundle bundle, Map<String, String> params) {
        log("请求或者播放出错");
        if (isLeCloud()) {
            isPlaying = false;
            bundle.getInt("stats_code", -1);
            LeFeedBack.postPlayError(context, params);
        }
    }

    /**
     * A key that is already present is overwritten, both here and in every child.
     */
    public void addPlayStatsParam(String key, String value) {
        playStatsParams.put(key, value);
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.playStatsParams.put(key, value);
        }
    }

    public void addErrStatsParam(String key, String value) {
        errStatsParams.put(key, value);
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.errStatsParams.put(key, value);
        }
    }

    public IRTrackerProxy getIrTrackerProxy() {
        return irTrackerProxy;
    }

    /**
     * A non-zero argument is the time the ad started, and the stored value is the time elapsed
     * since then. For example, a start 5000 ms ago stores 5000. Zero clears it.
     */
    @Override
    public void setAdPlayTime(long time) {
        if (time == 0) {
            adPlayTime = 0;
        } else {
            adPlayTime = System.currentTimeMillis() - time;
        }
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.adPlayTime = adPlayTime;
        }
    }

    private boolean isLeCloud() {
        return true;
    }

    /**
     * True only when the media params carry both a non-empty uuid and a non-empty vuid.
     */
    protected boolean isVod() {
        if (mediaDataParam != null) {
            String uuid = mediaDataParam.getString("uuid", null);
            String vuid = mediaDataParam.getString("vuid", null);
            if (!TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(vuid))
                return true;
        }
        return false;
    }

    protected boolean isActionLive() {
        if (mediaDataParam != null) {
            String actionId = mediaDataParam.getString("actionId", null);
            if (!TextUtils.isEmpty(actionId) && !TextUtils.isEmpty(actionId))
                return true;
        }
        return false;
    }

    protected boolean isLive() {
        if (mediaDataParam != null) {
            String liveid = mediaDataParam.getString("liveid", null);
            if (!TextUtils.isEmpty(liveid) && !TextUtils.isEmpty(liveid))
                return true;
        }
        return false;
    }

    public String getCdeUrl() {
        return cdeUrl;
    }

    public void setCdeUrl(String cdeUrl) {
        this.cdeUrl = cdeUrl;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.cdeUrl = cdeUrl;
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.url = url;
        }
    }

    /**
     * Sent to the StatsData child first, then to the CDN child, each skipped if absent.
     */
    private void playerInitRequest() {
        if (statsData != null) {
            statsData.playerInitRequest();
        }
        if (cdnStatsData != null) {
            cdnStatsData.playerInitRequest();
        }
    }

    private void log(String msg) {
    }

    private void playerPlayingRequest() {
        if (statsData != null) {
            statsData.playerPlayingRequest();
        }
        if (cdnStatsData != null) {
            cdnStatsData.playerPlayingRequest();
        }
    }

    public void setEc(int ec) {
        this.ec = ec;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.ec = ec;
        }
    }

    public int getEc() {
        return this.ec;
    }

    private void playerErrorRequest(Bundle bundle) {
        if (statsData != null) {
            statsData.playerErrorRequest(bundle);
        }
    }

    /**
     * Returns null when no StatsData child is set; apiError then passes that null on.
     */
    public Map<String, String> buildAPIError(Bundle bundle) {
        if (statsData != null) {
            return statsData.buildAPIError(bundle);
        }
        return null;
    }

    public VideoHolder getVodVideo() {
        return vodVideo;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.isPlaying = isPlaying;
        }
    }

    public long getPlayerInitTime() {
        return playerInitTime;
    }

    public void setPlayerInitTime(long playerInitTime) {
        this.playerInitTime = playerInitTime;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.playerInitTime = playerInitTime;
        }
    }

    public long getSetPlayUrlTime() {
        return setPlayUrlTime;
    }

    public void setSetPlayUrlTime(long setPlayUrlTime) {
        this.setPlayUrlTime = setPlayUrlTime;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.setPlayUrlTime = setPlayUrlTime;
        }
    }

    public long getPlayerBufferStartTime() {
        return playerBufferStartTime;
    }

    public void setPlayerBufferStartTime(long playerBufferStartTime) {
        this.playerBufferStartTime = playerBufferStartTime;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.playerBufferStartTime = playerBufferStartTime;
        }
    }

    public long getPlayerBufferTime() {
        return playerBufferTime;
    }

    public void setPlayerBufferTime(long playerBufferTime) {
        this.playerBufferTime = playerBufferTime;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.playerBufferTime = playerBufferTime;
        }
    }

    public String getCustId() {
        return customId;
    }

    public void setCustomId(String custId) {
        this.customId = custId;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.customId = custId;
        }
    }

    public long getPt() {
        return pt;
    }

    public void setPt(long pt) {
        this.pt = pt;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.pt = pt;
        }
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.playerType = playerType;
        }
    }

    public long getSeekTime() {
        return seekTime;
    }

    public void setSeekTime(long seekTime) {
        this.seekTime = seekTime;
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.seekTime = seekTime;
        }
    }

    /**
     * Heartbeat tick, once per second from playRenderStart until stop, completion, drag, a new
     * session or setMediaDataParam removes it. It reports accumulated play time and reschedules
     * itself.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            heartNo++;
            if (isPlaying) {
                setPt(getPt() + 1000);
            }
            // Reports are due at tick 15, tick 75, and then every 180 ticks after 75 (255, 435,
            // ...). Played time resets after each report, so while playing the first three reports
            // carry 15000, 60000 and 180000 ms.
            if (heartNo == 15) {
                setAc("time");
                playerPlayingRequest();
                setPt(0);
            } else if (heartNo == 75) {
                setAc("time");
                playerPlayingRequest();
                setPt(0);
            } else if ((heartNo - 75) % 180 == 0) {
                setAc("time");
                playerPlayingRequest();
                setPt(0);
            }
            handler.postDelayed(runnable, 1000);
        }
    };

    /**
     * Zeroing playerInitTime lets the next playRenderStart treat its render as the first one and
     * send "play" again.
     */
    private void clearData() {
        setPlayerBufferStartTime(0);
        setPlayerBufferTime(0);
        setSetPlayUrlTime(0);
        setPlayerInitTime(0);
    }

    public String getmVtype() {
        return mVtype;
    }

    public void setmVtype(String mVtype) {
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.mVtype = mVtype;
        }
        this.mVtype = mVtype;
    }

    public String getAppRunId() {
        return appRunId;
    }

    public void setAppRunId(String appRunId) {
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.appRunId = appRunId;
        }
        this.appRunId = appRunId;
    }

    public boolean isEnableBuffer() {
        return enableBuffer;
    }

    public void setEnableBuffer(boolean enableBuffer) {
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.enableBuffer = enableBuffer;
        }
        this.enableBuffer = enableBuffer;
    }

    public int getReplaytype() {
        return replaytype;
    }

    public void setReplaytype(int replaytype) {
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.replaytype = replaytype;
        }
        this.replaytype = replaytype;
    }

    public long getAdPlayTime() {
        return adPlayTime;
    }

    public long getHeartNo() {
        return heartNo;
    }

    public void setHeartNo(long heartNo) {
        for (BaseStatsData baseStatsData : dataArrayList) {
            baseStatsData.heartNo = heartNo;
        }
        this.heartNo = heartNo;
    }

    /**
     * Supplies playback facts held by the player. Positions and durations are in milliseconds, and
     * getIsThirdUrlPlay decides whether the CDN child sends anything.
     */
    public interface OnPlayPositionListener {
        long getPlayPosition();

        long getVideoDuration();
        int adIsJoint();
        long getMeiziTime();

        long getGslbTime();

        boolean getIsThirdUrlPlay();
    }
}

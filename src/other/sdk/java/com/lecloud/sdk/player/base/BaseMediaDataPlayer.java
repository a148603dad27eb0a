/*
 * Adds media-data lookup and playback statistics on top of AdPlayer. setDataSourceByMediaData
 * cancels any earlier request, fills a default businessline, and builds a MediaDataAction whose
 * events go through onInterceptMediaDataEvent. It then calls prepareMediaDataAsync, which
 * subclasses override to request URLs and later play through playByPlayerCore or
 * setDataSourceByRate. Player events and the start, pause, seek and stop calls are mirrored into
 * the shared statsData, whose callback reads position, duration and media-data timings back from
 * this player. A stats id of the form base_count is rebuilt on clearDataSource and bumped on each
 * rate change.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.lecloud.sdk.api.md.IMediaData;
import com.lecloud.sdk.api.md.action.MediaDataAction;
import com.lecloud.sdk.api.stats.player.PlayStatsBase;
import com.lecloud.sdk.api.stats.player.StatsReporter;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.PlayerParams;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.httputils.DataUtils;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.listener.MediaDataListener;
import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.utils.PlayerErrorFormatter;

public class BaseMediaDataPlayer extends AdPlayer implements IMediaDataPlayer {
    private static final String TAG = "BaseMediaDataPlayer";
    // 播放类型
    protected final int PlayerTypeVod = 0;
    protected final int PlayerTypeLive = 1;
    protected PlayStatsBase statsData;
    protected IMediaData mediaData;
    protected Context context;
    /**
     * Last failing bundle; getReportParams reads its status_code as ec, and it is cleared when
     * rendering starts or the source is cleared.
     */
    protected Bundle errorBundle;
    private MediaDataPlayerListener mediaDataPlayerListener;
    private int playerType;
    /**
     * Set when playByPlayerCore ran without a display; setDisplay then plays pendingParams.
     */
    private boolean waitingForSurface;
    private Bundle pendingParams;
    /**
     * Rate last played by setDataSourceByRate; createJsUuid resets it to null, so the first rate
     * after that keeps the id.
     */
    protected String lastRate;
    private String jsUuidBase;
    /**
     * The stats id is jsUuidBase + "_" + this counter; bumping the counter gives a new id without a
     * new base.
     */
    private int jsUuidCount;

    public BaseMediaDataPlayer(Context context) {
        super(context);
        this.context = context;
        // Stats must exist before createJsUuid, because refreshJsUUid pushes the first id into
        // statsData only when it is non-null.
        initStatsDataAndListener();
        createJsUuid();
    }

    private void initStatsDataAndListener() {
        statsData = new PlayStatsBase(context);
        setStatsData(context);
        initStatsDataListener();
    }

    protected void setStatsData(Context context) {
        statsData.setStatsReporter(new StatsReporter(context));
    }

    private void initStatsDataListener() {
        if (null != statsData) {
            statsData.setCallback(new PlayStatsBase.Callback() {
                @Override
                public long getCurrentPosition() {
                    return BaseMediaDataPlayer.this.getCurrentPosition();
                }

                @Override
                public long getDuration() {
                    return BaseMediaDataPlayer.this.getDuration();
                }

                @Override
                public long getMzUseTime() {
                    return mediaData.getMzUseTime();
                }

                @Override
                public long getGslbUseTime() {
                    return mediaData.getGslbUseTime();
                }

                @Override
                public int getAdJoin() {
                    return BaseMediaDataPlayer.this.isAdJoin();
                }

                @Override
                public boolean isThirdUrlPlay() {
                    return BaseMediaDataPlayer.this.isThirdUrlPlay;
                }
            });
        }
    }

    /**
     * The counter starts at 0 and refreshJsUUid raises it, so a base B first yields the id B_1.
     */
    protected void createJsUuid() {
        jsUuidBase = DataUtils.createJsUUID(context);
        jsUuidCount = 0;
        lastRate = null;
        refreshJsUUid();
    }

    private void initMediaDataAndListener() {
        initMediaData();
        initMediaDataListener();
    }

    protected void initMediaData() {
        mediaData = new MediaDataAction(context);
    }

    private void initMediaDataListener() {
        mediaData.setMediaDataListener(new MediaDataListener() {
            @Override
            public void onMediaDataEvent(int event, Bundle bundle) {
                onInterceptMediaDataEvent(event, bundle);
            }
        });
    }

    private void refreshJsUUid() {
        jsUuidCount++;
        if (statsData != null) {
            statsData.setJsUuid(getCurrentJsUUID());
        }
    }

    protected String getCurrentJsUUID() {
        // String.valueOf turns a null base into the text null instead of throwing.
        return new StringBuilder(String.valueOf(jsUuidBase)).append("_").append(jsUuidCount).toString();
    }

    protected void onInterceptMediaDataEvent(int event, Bundle param) {
        LeLog.ePrint(TAG, "onInterceptMediaDataEvent Event: " + event);
        if (null != mediaDataPlayerListener) mediaDataPlayerListener.onMediaDataPlayerEvent(event, param);
        // Each media-data event records its status code, with 0 used when none is present; a code
        // other than MEDIADATA_SUCCESS is reported and kept for getReportParams.
        statsData.setStatusCode(param.getInt("status_code", 0));
        if (param.getInt("status_code", 0) != StatusCode.MEDIADATA_SUCCESS) {
            statsData.reportError(param);
            errorBundle = param;
        }
    }


    protected void prepareMediaDataAsync() {

    }

    /**
     * Event 8001 goes out even when playback is deferred. Without a display the request waits in
     * pendingParams until setDisplay.
     */
    protected final void playByPlayerCore(Bundle param) {
        // Stored before the display check so setDisplay can replay the same request later.
        pendingParams = param;
        notifyPlayerEvent(PlayerEvent.VIEW_PREPARE_VIDEO_SURFACE, new Bundle());
        if (getDisplay() == null) {
            waitingForSurface = true;
            return;
        }
        waitingForSurface = false;
        setCdeParamsPlay(param);
    }

    private void setCdeParamsPlay(Bundle param) {
        // With useCde the whole bundle goes to the base player; otherwise only its url string is
        // used.
        boolean isCdePlay = param.getBoolean("useCde", false);
        String finalUrl = param.getString("url");

        if (isCdePlay) {
            super.setDataSource(param);
        } else {
            super.setDataSource(finalUrl);
        }

        // Both paths mark the data source as set in the stats.
        statsData.onDataSourceSet();
    }

    @Override
    public void setDisplay(Surface surface) {
        super.setDisplay(surface);
        // Only a deferred request is replayed; otherwise setting a display just attaches the
        // surface.
        if (waitingForSurface) {
            waitingForSurface = false;
            setCdeParamsPlay(pendingParams);
        }
    }

    @Override
    public void setDataSourceByMediaData(Bundle bundle) {
        //如果以前的数据有效正在请求，取消
        if (mediaData != null) {
            mediaData.cancel();
            mediaData = null;

        }
        // Runs before the params reach mediaData, so the filled-in businessline goes out with the
        // request.
        setDefaultBusinessline(bundle);

        //传递媒体的参数
        initMediaDataAndListener();
        mediaData.setMediaDataParams(bundle);

        //子类开始请求媒体URL
        prepareMediaDataAsync();

        //初始化设备统计
        initDeviceStats();
    }

    @Override
    public void setCustomId(String id) {
        if (statsData != null) statsData.setCustomId(id);

    }

    protected void initDeviceStats() {
        if (statsData != null) {
            statsData.setJsUuid(getCurrentJsUUID());
            // Reads mediaData, so this must run after setDataSourceByMediaData has created it.
            statsData.setMediaDataParams(mediaData.getMediaDataParams());
            statsData.initDeviceInfo();
        }
    }

    private void setDefaultBusinessline(Bundle mediaDataparams) {
        String businessline = mediaDataparams.getString("businessline");
        int playMode = mediaDataparams.getInt("playMode");
        // Only an empty businessline is filled: live mode gets 100, VOD gets 101, and any other
        // mode stays empty.
        if (TextUtils.isEmpty(businessline)) {
            if (playMode == PlayerParams.VALUE_PLAYER_ACTION_LIVE) {
                mediaDataparams.putString("businessline", "100");
            } else if (playMode == PlayerParams.VALUE_PLAYER_VOD) {
                mediaDataparams.putString("businessline", "101");
            }
        }
    }

    @Override
    public void setOnMediaDataPlayerListener(MediaDataPlayerListener listener) {
        this.mediaDataPlayerListener = listener;
    }

    @Override
    public String getLastRate() {
        // Reports the rate only while mediaData still has a URL for it; once stop or
        // clearDataSource nulls mediaData, this returns null.
        if (mediaData == null || TextUtils.isEmpty(mediaData.findUrlByRate(lastRate))) return null;
        return lastRate;
    }

    @Override
    public void setDataSourceByRate(String rate) {
        // An unknown rate is logged and ignored, leaving lastRate, the stats id and the current
        // stream unchanged.
        String finalUrl = mediaData.findUrlByRate(rate);
        if (TextUtils.isEmpty(finalUrl)) {
            LeLog.ePrint("LeCloudPlayer", "Illegal Definition, This video does not include this definition!");
            return;
        }
        // Switching to a different rate gets a new stats id, for example B_1 becomes B_2; the
        // first rate or a repeat of the same rate keeps the id.
        if (lastRate != null && !lastRate.equals(rate)) {
            refreshJsUUid();
        }

        lastRate = rate;
        statsData.setRate(rate);
        // Subclasses override playByBuildFinalUrl to start the stream; here it does nothing.
        playByBuildFinalUrl(finalUrl);
    }

    protected void playByBuildFinalUrl(String finalUrl) {

    }

    @Override
    protected void notifyPlayerEvent(int what, Bundle bundle) {
        // Stats see each event before super passes it on.
        switch (what) {
            case PlayerEvent.PLAY_COMPLETION:
                PlayStatsBase.onVideoEnd();
                break;
            case PlayerEvent.PLAY_ERROR:
                statsData.onError(bundle);
                errorBundle = bundle;
                break;
            case PlayerEvent.PLAY_INFO:
                int arg = bundle.getInt("status_code");
                if (arg == StatusCode.PLAY_INFO_BUFFERING_START) {
                    statsData.onBufferStart();
                } else if (arg == StatusCode.PLAY_INFO_BUFFERING_END) {
                    statsData.onBufferEnd();
                } else if (arg == StatusCode.PLAY_INFO_VIDEO_RENDERING_START) {
                    // Once rendering starts, the stored error is dropped, so report params no
                    // longer carry ec.
                    errorBundle = null;
                    statsData.setStartAdTime(getStartAdTime());
                    statsData.onAdEnd();
                }
                break;
            case PlayerEvent.PLAY_PREPARED:
                statsData.onPrepareStart();
                break;
            case PlayerEvent.PLAY_SEEK_COMPLETE:
                statsData.clearPrepareStartState();
                break;
            default:
                break;
        }
        super.notifyPlayerEvent(what, bundle);
    }

    @Override
    public void start() {
        // Stats hooks here and below run only once a media player core exists.
        if (initedMediaPlayer()) statsData.onStart();
        super.start();
    }

    @Override
    public void release() {
        super.release();
        if (initedMediaPlayer()) PlayStatsBase.release();
    }


    @Override
    public void stop() {
        // Only an active request is cancelled; a finished mediaData is kept, so retry can reuse
        // its params.
        if (mediaData != null && mediaData.isActive()) {
            mediaData.cancel();
            mediaData = null;
        }
        if (initedMediaPlayer()) statsData.onStop();
        super.stop();
    }

    @Override
    public void pause() {
        if (initedMediaPlayer()) statsData.onPause();
        super.pause();
    }

    @Override
    public void seekTo(long msec) {
        // The seek distance is the target minus the current position: 30000 - 10000 = 20000 ms
        // forward.
        if (initedMediaPlayer()) statsData.recordSeek(msec - getCurrentPosition());
        super.seekTo(msec);
    }

    @Override
    public void seekToLastPostion(long lastTime) {
        // Calls super directly, so restoring a saved position is not recorded as a seek in stats.
        super.seekTo(lastTime);
    }

    private boolean initedMediaPlayer() {
        if (getMediaPlayer() != null) return true;
        else return false;
    }

    @Override
    public boolean retry() {
        // If the base retry fails and the last request is not running, the same params are resent
        // with task_retry set; otherwise this returns false.
        if (!super.retry()) {
            if (mediaData != null && mediaData.getMediaDataParams() != null && !mediaData.isActive()) {
                mediaData.getMediaDataParams().putBoolean("task_retry", true);
                setDataSourceByMediaData(mediaData.getMediaDataParams());
                return true;
            } else return false;
        } else return true;
    }

    @Override
    public Bundle getReportParams() {
        Bundle bundle = new Bundle();
        bundle.putString("uuid", getCurrentJsUUID());
        bundle.putString("cid", mediaData != null ? mediaData.getUserId() : null);

        if (errorBundle != null) {
            // A bundle without status_code gives ec as -1.
            int statusCode = errorBundle.getInt("status_code", -1);
            bundle.putInt("ec", statusCode);
        }
        String log = PlayerErrorFormatter.buildErrorMessage(bundle, mediaData != null ? mediaData.getMediaDataParams() : null);
        bundle.putString("logcontent", log);
        return bundle;
    }

    @Override
    public void clearDataSource() {
        // Builds a fresh stats object and id base, so the next source is reported under an id
        // ending in _1.
        super.clearDataSource();
        mediaData = null;
        errorBundle = null;
        initStatsDataAndListener();
        createJsUuid();
    }

    @Override
    public void setDataSource(String path) {

        // A direct path set before any core exists counts as a third-party URL play; the stats
        // callback reads isThirdUrlPlay back.
        if (!TextUtils.isEmpty(path) && statsData != null && !initedMediaPlayer()) {
            isThirdUrlPlay = true;
            statsData.setThirdUrl(path);
            statsData.initDeviceInfo();
            statsData.onDataSourceSet();
        }

        super.setDataSource(path);
    }

    protected int getPlayerType() {
        return playerType;
    }

    protected void setPlayerType(int playerType) {
        this.playerType = playerType;
        // statsData already exists from the constructor, so a type set afterwards by a subclass
        // reaches the stats.
        if (null != statsData) {
            statsData.setPlayerType(playerType);
        }
    }
}

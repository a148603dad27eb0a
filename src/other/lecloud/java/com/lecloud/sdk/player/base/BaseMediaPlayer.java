/*
 * Wraps a native MediaPlayer core behind IPlayer and turns the core's callbacks into integer
 * events (200 to 210) with an optional Bundle for one OnPlayStateListener. Each setDataSource call
 * checks that ads are ready and that CmfHelper reports the CDE ready, then builds a fresh core
 * through initPlayerCore and starts asynchronous preparation. Context, listener, display surface
 * and rotate listener should be set before that call, because the new core is wired from the
 * stored fields. The last path or play bundle is kept so retry can replay it.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.lecloud.sdk.api.ad.impl.LeTvAdController;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IPlayer;
import com.letvcloud.cmf.CmfHelper;
import com.letvcloud.cmf.MediaPlayer;
import com.letvcloud.cmf.MediaSource;

import java.io.IOException;

public class BaseMediaPlayer implements IPlayer, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnDecoderChangedListener,
        MediaPlayer.OnDownloadFinishedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnLoadingStartListener, MediaPlayer.OnOverloadProtectedListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final long serialVersionUID = 8408369896693050488L;
    private static final String TAG = "MediaPlayerPlus";
    public static final String MEDIAPLAYER = "mediaplayerplus";

    /**
     * Passed to MediaPlayer.create whenever a core is built. Only 0, 1 or 2 are ever stored here,
     * and isSystemMediaPlayer treats a core reporting 2 specially.
     */
    private int decoderType = 0;
    /**
     * Kept so that every core created later by initPlayerCore receives the same surface, since the
     * core is replaced on each data source.
     */
    private Surface videoSurface;
    protected OnPlayStateListener playStateListener;
    protected Context context;
    /**
     * Stays null until initPlayerCore succeeds, and becomes null again if MediaPlayer.create
     * returns null, so every public method checks it first.
     */
    private MediaPlayer playerCore;
    /**
     * Holds the last string source. retry uses it only when finalPlayBundle is null.
     */
    protected String path;
    protected Bundle finalPlayBundle;

    /**
     * Stored and attached to the next core created. Setting it does not change the current core.
     */
    private MediaPlayer.OnVideoRotateListener mVideoRotateListener;

    public BaseMediaPlayer() {

    }

    public BaseMediaPlayer(int type) {
        initDecoderType(type);
    }

    /**
     * Any other value leaves decoderType unchanged. For example, new BaseMediaPlayer(5) keeps the
     * default 0.
     */
    private void initDecoderType(int type) {
        switch (type) {
            case 0:
                decoderType = 0;
                break;
            case 1:
                decoderType = 1;
                break;
            case 2:
                decoderType = 2;
                break;
            default:
                break;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return this.playerCore;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * IllegalStateException from a core in the wrong state is only logged, so callers such as
     * stopInternal keep going.
     */
    @Override
    public void stop() {
        if (playerCore != null) {
            try {
                playerCore.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        if (null != playerCore) {
            playerCore.start();
        }
    }

    /**
     * Pausing is skipped unless the core reports it is playing.
     */
    @Override
    public void pause() {
        if (null != playerCore && playerCore.isPlaying()) {
            playerCore.pause();
        }
    }

    @Override
    public int getVideoWidth() {
        if (playerCore != null) {
            return playerCore.getVideoWidth();
        } else {
            return 0;
        }
    }

    @Override
    public int getVideoHeight() {
        if (playerCore != null) {
            return playerCore.getVideoHeight();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isPlaying() {
        // A core that throws IllegalStateException is reported as not playing rather than crashing
        // the caller.
        try {
            return null != playerCore ? playerCore.isPlaying() : false;
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * The cast to int truncates positions above Integer.MAX_VALUE milliseconds (about 24.8 days).
     * IllegalStateException is silently ignored, so a seek on an unprepared core does nothing.
     */
    @Override
    public void seekTo(long timeMillis) {
        if (playerCore != null) {
            try {
                playerCore.seekTo((int) timeMillis);
            } catch (IllegalStateException e) {
            }
        }
    }

    /**
     * Returns 0 unless isPlayState accepts the core's raw state, so callers see 0 before
     * preparation and in the excluded states.
     */
    @Override
    public long getCurrentPosition() {
        return null != playerCore && isPlayState() ? playerCore.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return null != playerCore && isPlayState() ? playerCore.getDuration() : 0;
    }

    public int getDecoderType() {
        return this.decoderType;
    }

    /**
     * Works on the core's raw state, not the mapped value from getStatus. Raw -1, 0, 5, 6 and 7
     * give false, and any other value gives true.
     */
    private boolean isPlayState() {
        boolean isIn = false;
        if (playerCore != null) {
            int state = playerCore.getPlayerState();
            switch (state) {
                case -1:
                case 0:
                case 5:
                case 6:
                case 7:
                    isIn = false;
                    break;
                default:
                    isIn = true;
                    break;
            }
        }
        return isIn;
    }

    /**
     * The reference is kept after release. Only initPlayerCore replaces it with a new core.
     */
    @Override
    public void release() {
        if (null != playerCore) {
            playerCore.release();
        }
    }

    @Override
    public void reset() {
        if (null != playerCore) {
            playerCore.reset();
        }
    }

    /**
     * The ad check runs before anything is cleared, so on that failure the previous path and
     * bundle stay for retry. An empty path is stored but builds no core and sends no event. When
     * the CDE is not ready, event 205 carries status 100.
     */
    @Override
    public final void setDataSource(String path) {
        if (!LeTvAdController.ready) {
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", StatusCode.PLAY_ERROR_NOADASSETS);
            notifyPlayerEvent(205, bundle);
            return;
        }
        finalPlayBundle = null;
        this.path = path;
        if (CmfHelper.getInstance().cdeReady()) {
            if (!TextUtils.isEmpty(path)) {
                initPlayerCore();
                MediaSource mediaSource = new MediaSource();
                mediaSource.setSource(path);
                mediaSource.setTransfer(false);
                mediaSource.setEncrypt(false);
                // Failures here reach the listener as a prepare error (205, 500001).
                try {
                    playerCore.setDataSource(context, mediaSource);
                    playerCore.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    onError(playerCore, 201, e.toString());
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    onError(playerCore, 201, e.toString());
                } catch (SecurityException e) {
                    e.printStackTrace();
                    onError(playerCore, 201, e.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(playerCore, 201, e.toString());
                }
            }
        } else {
            Bundle bundle = new Bundle();
            // 播放器内核不可用
            bundle.putInt("status_code", 100);
            notifyPlayerEvent(205, bundle);
        }
    }

    /**
     * After this call retry returns false until a new source is set.
     */
    public void clearDataSource() {
        finalPlayBundle = null;
        path = null;
    }


    /**
     * Unlike the string version, the bundle is stored and path cleared before the ad check, so a
     * later retry replays this bundle even if the ad check failed now. It reads "url" and an
     * optional "other" entry, and leaves transfer and encrypt at the MediaSource defaults.
     */
    protected final void setDataSource(Bundle playBundle) {
        finalPlayBundle = playBundle;
        path = null;
        if (!LeTvAdController.ready) {
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", StatusCode.PLAY_ERROR_NOADASSETS);
            notifyPlayerEvent(205, bundle);
            return;
        }

        if (CmfHelper.getInstance().cdeReady()) {
            initPlayerCore();
            MediaSource mediaSource = new MediaSource();
            mediaSource.setSource(playBundle.getString("url"));
            String other = playBundle.getString("other");
            if (!TextUtils.isEmpty(other)) {
                mediaSource.setOther(other);
            }
            try {
                playerCore.setDataSource(context, mediaSource);
                playerCore.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                onError(playerCore, 201, e.toString());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                onError(playerCore, 201, e.toString());
            } catch (SecurityException e) {
                e.printStackTrace();
                onError(playerCore, 201, e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                onError(playerCore, 201, e.toString());
            }
        } else {
            Bundle bundle = new Bundle();
            // 播放器内核不可用
            bundle.putInt("status_code", 100);
            notifyPlayerEvent(205, bundle);
        }
    }

    /**
     * Skipped when getStatus returns 0 (raw core state 0). With no core, getStatus gives -1, so
     * stop and reset still run but do nothing. The decoder type from the field is reapplied before
     * reset, which undoes any setDecoder change on the current core.
     */
    protected void stopInternal() {
        if (getStatus() != 0) {
            stop();
            if (playerCore != null) {
                playerCore.setDecoderType(getDecoderType());
            }
            reset();
        }
    }

    @Override
    public void setVolume(float leftvolume, float rightVolume) {
        if (null != playerCore) {
            playerCore.setVolume(leftvolume, rightVolume);
        }

    }

    @Override
    public void setOnPlayStateListener(OnPlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * The old core is reset and released before being replaced, so two cores never stay active. If
     * create returns null, event 205 with status 100 is sent and the remaining setup is skipped.
     * Otherwise the stored surface and all listeners are attached, then event 200 is sent before
     * the caller hands the core its data source.
     */
    protected void initPlayerCore() {
        reset();
        release();
        playerCore = MediaPlayer.create(decoderType);
        if (null == playerCore) {
            Bundle bundle = new Bundle();
            // 播放器内核不可用
            bundle.putInt("status_code", 100);
            notifyPlayerEvent(205, bundle);
            return;
        }

        playerCore.setParameter(11, 1, 0);

        playerCore.setSurface(videoSurface);

        playerCore.setOnBufferingUpdateListener(this);
        playerCore.setOnCompletionListener(this);
        playerCore.setOnDecoderChangedListener(this);
        playerCore.setOnDownloadFinishedListener(this);
        playerCore.setOnErrorListener(this);
        playerCore.setOnInfoListener(this);
        playerCore.setOnLoadingStartListener(this);
        playerCore.setOnPreparedListener(this);
        playerCore.setOnSeekCompleteListener(this);
        playerCore.setOnVideoSizeChangedListener(this);
        playerCore.setOnOverloadProtectedListener(this);
        playerCore.setOnVideoRotateListener(mVideoRotateListener);
        notifyPlayerEvent(200, null);
    }


    /**
     * Returns the core's cache percentage. Buffering events carry no value, so listeners read the
     * level here.
     */
    @Override
    public long getBufferPercentage() {
        return null != playerCore ? playerCore.getCachePercentage() : 0;
    }

    @Override
    public Object getAttribute() {
        return null;
    }

    /**
     * Translates raw core states to this player's status values. For example, raw 3 returns 2, raw
     * -1 returns 6 and a missing core returns -1. Raw 1 and 7 fall to default and come back
     * unchanged.
     */
    @Override
    public int getStatus() {
        int currState = -1;
        if (null != playerCore) {
            // unmapped core states are passed through unchanged
            currState = playerCore.getPlayerState();
            switch (currState) {
                case -1:
                    currState = 6;
                    break;
                case 0:
                    currState = 0;
                    break;
                case 2:
                    currState = 1;
                    break;
                case 3:
                    currState = 2;
                    break;
                case 4:
                    currState = 3;
                    break;
                case 5:
                    currState = 4;
                    break;
                case 6:
                    currState = 5;
                    break;
                default:
                    break;
            }
        }
        return currState;
    }

    /**
     * Applied to the current core at once, and stored for cores created later.
     */
    @Override
    public void setDisplay(Surface surface) {
        this.videoSurface = surface;
        if (null != playerCore) {
            playerCore.setSurface(surface);
        }
    }

    public Surface getDisplay() {
        return this.videoSurface;
    }

    /**
     * Events are dropped when no listener is set. Listeners receive a null bundle for events that
     * carry no data.
     */
    protected void notifyPlayerEvent(int state, Bundle bundle) {
        if (playStateListener != null) {
            playStateListener.videoState(state, bundle);
        }
    }

    /**
     * The percent argument is not forwarded. Every update becomes a bare event 201.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        notifyPlayerEvent(201, null);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        notifyPlayerEvent(202, null);
    }

    @Override
    public void onDecoderChanged(int reason) {
        notifyPlayerEvent(203, null);
    }

    @Override
    public void onDownloadFinished() {
        notifyPlayerEvent(204, null);
    }

    /**
     * Core error codes are grouped into three status codes. 201 is also the code that
     * setDataSource passes itself for setup exceptions. An unlisted what adds no status_code, but
     * error_what and error_extra are always included, and the error is always reported as handled.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, String extra) {
        Bundle bundle = new Bundle();
        switch (what) {
            case -2147483648:
            case -1010:
            case -1007:
            case -1004:
            case -110:
            case 1:
            case 100:
                bundle.putInt("status_code", StatusCode.PLAY_ERROR_UNKNOWN);
                break;
            case 200:
                bundle.putInt("status_code", StatusCode.PLAY_ERROR_UNKNOWN);
                break;
            case 201:
                bundle.putInt("status_code", StatusCode.PLAY_ERROR_PREPARE);
                break;
            case 202:
                bundle.putInt("status_code", StatusCode.PLAY_ERROR_DECODE);
                break;
            default:
                break;
        }
        bundle.putInt("error_what", what);
        bundle.putString("error_extra", extra);
        notifyPlayerEvent(205, bundle);
        return true;
    }

    /**
     * Codes 3, 701 and 702 get a status code. Any other code still sends event 206 with an empty
     * bundle. Returning false leaves the info unconsumed for the core.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, long extra) {
        Bundle bundle = new Bundle();
        switch (what) {
            case 3:
                bundle.putInt("status_code", StatusCode.PLAY_INFO_VIDEO_RENDERING_START);
                break;
            case 701:
                bundle.putInt("status_code", StatusCode.PLAY_INFO_BUFFERING_START);
                break;
            case 702:
                bundle.putInt("status_code", StatusCode.PLAY_INFO_BUFFERING_END);
                break;
            default:
                break;
        }
        notifyPlayerEvent(206, bundle);
        return false;
    }

    @Override
    public void onLoadingStart(MediaPlayer mp) {
        notifyPlayerEvent(207, null);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        notifyPlayerEvent(208, null);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        notifyPlayerEvent(209, null);
    }

    /**
     * Width and height go to the listener as event 210 under the keys "width" and "height".
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        notifyPlayerEvent(210, bundle);
    }

    /**
     * Returns false with no core. Otherwise it returns the core's own result, and regain resumes
     * that core.
     */
    @Override
    public boolean suspend() {
        if (null != playerCore) {
            return playerCore.suspend();
        } else {
            return false;
        }
    }

    @Override
    public void regain() {
        if (null != playerCore) {
            playerCore.resume();
        }

    }

    /**
     * Reports the overload as handled without sending any event, so the listener never learns of
     * it.
     */
    @Override
    public boolean onOverloadProtected(int availableRate) {
        return true;
    }


    public void notifySurfaceChange() {
        if (null != playerCore) {
            playerCore.notifySurfaceChanged();
        }
    }

    public void setLogLevel(int level) {
        if (null != playerCore) {
            playerCore.setLogLevel(level);
        }
    }

    /**
     * The bundle takes precedence over the path. Both replays go through the full setDataSource
     * checks and build a new core. Returns false only when neither is set, for example after
     * clearDataSource.
     */
    @Override
    public boolean retry() {
        if (finalPlayBundle != null) {
            setDataSource(finalPlayBundle);
            return true;
        } else if (!TextUtils.isEmpty(path)) {
            setDataSource(path);
            return true;
        }
        return false;
    }

    @Override
    public void setCachePreSize(int preSize) {
        if (null != playerCore) {
            playerCore.setCachePreSize(preSize);
        }
    }

    @Override
    public void setCacheMaxSize(int max) {
        if (null != playerCore) {
            playerCore.setCacheMaxSize(max);
        }
    }

    @Override
    public void setCacheWatermark(int low, int high) {
        if (null != playerCore) {
            playerCore.setCacheWatermark(low, high);
        }
    }

    @Override
    public void setMaxDelayTime(int time) {
        if (null != playerCore) {
            playerCore.setMaxDelayTime(time);
        }
    }

    /**
     * Ignored while the current core reports decoder type 2. The decoderType field is not changed,
     * so the next core built by initPlayerCore, or stopInternal, goes back to the constructor's
     * value.
     */
    @Override
    public void setDecoder(int decoder) {
        if (null != playerCore && !isSystemMediaPlayer()) {
            playerCore.setDecoderType(decoder);
        }
    }

    /**
     * Only stored. It reaches a core the next time initPlayerCore runs.
     */
    @Override
    public void setOnVideoRotateListener(MediaPlayer.OnVideoRotateListener onDisplayRotateListener) {
        this.mVideoRotateListener = onDisplayRotateListener;
    }

    /**
     * Checks the live core's reported decoder type, not the decoderType field, so it can differ
     * after setDecoder.
     */
    private boolean isSystemMediaPlayer() {
        return playerCore != null && playerCore.getDecoderType() == 2;
    }
}

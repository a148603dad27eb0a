/*
 * Wraps a CMF MediaPlayer core behind the IPlayer interface and turns each core callback into a
 * PlayerEvent with a Bundle for a single OnPlayStateListener. A play request enters through
 * setDataSource, given either a path or a Bundle holding url and other. That method checks ad
 * playability, network and CDE readiness, rebuilds the core in initPlayerCore, sets the source and
 * calls prepareAsync. Progress then comes back through onPrepared, onInfo, onError and the other
 * listener methods. Control calls that reach the core check it for null first, then do nothing or
 * return 0, false or -1. Native log lines arrive in lecPlayerLogCallback, which fills the static
 * cdnIp, leid and leport; these are shared by all instances, cleared before each new source and
 * copied into error bundles.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.lecloud.sdk.api.ad.iml.LeTvAd;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.utils.NetworkUtils;
import com.letvcloud.cmf.CmfHelper;
import com.letvcloud.cmf.MediaPlayer;
import com.letvcloud.cmf.MediaSource;

import java.io.IOException;

public class BaseMediaPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnDecoderChangedListener, MediaPlayer.OnDownloadFinishedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnLoadingStartListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnOverloadProtectedListener, IPlayer, MediaPlayer.LecPlayerLogCallback {
    public final static String MEDIAPLAYER = "mediaplayerplus";
    private static final long serialVersionUID = 8408369896693050488L;
    private static final String TAG = "BaseMediaPlayer";
    protected Context context;
    protected Bundle finalPlayBundle;
    protected String path;
    protected OnPlayStateListener playStateListener;
    protected boolean isThirdUrlPlay = false;
    /**
     * Decoder type handed to MediaPlayer.create; it stays 0 unless the constructor receives 1 or
     * 2, and setDecoder never changes it.
     */
    private int decoderType = 0;
    /**
     * The live core; null before the first initPlayerCore, after release, and when
     * MediaPlayer.create fails.
     */
    private MediaPlayer playerCore;
    /**
     * Kept so that a surface given before any core exists can be attached when initPlayerCore
     * builds one.
     */
    private Surface videoSurface;
    /**
     * Client listeners and callbacks held here so each new core built by initPlayerCore receives
     * them; the size listener is instead called from onVideoSizeChanged.
     */
    private MediaPlayer.OnVideoRotateListener mVideoRotateListener;
    private MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener;
    private MediaPlayer.VideoRenderCallback mVideoRenderCallback;
    private MediaPlayer.OnTrySoftDecoderListener mTrySoftDecoderListener;
    private boolean autoChangeDecode;
    /**
     * Passed as the second argument to MediaPlayer.create on every rebuild.
     */
    protected boolean mCreateStreamer;
    private static boolean hasWritePlayLog = false;//是否已经输出过一次播放的基本信息
    /**
     * Static, so values parsed from native log lines are shared by every instance;
     * clearMediaLogParams resets them to empty strings and onError copies them into error bundles.
     */
    protected static String cdnIp;
    protected static String leid;
    protected static String leport;

    /**
     * The context stays null here, so setContext must supply it before setDataSource, which needs
     * it for the network check and for the core's setDataSource.
     */
    public BaseMediaPlayer() {
        MediaPlayer.setLecPlayerLogCallback(this);
    }

    /**
     * The static setter registers this instance as the log receiver; initPlayerCore registers it
     * again for each new core.
     */
    public BaseMediaPlayer(Context context, int decodeType) {
        this.context = context;
        initDecoderType(decodeType);
        MediaPlayer.setLecPlayerLogCallback(this);
    }

    /**
     * Only 0, 1 and 2 are taken; any other value leaves decoderType unchanged, which is 0 for a
     * new instance.
     */
    private void initDecoderType(int decodeType) {
        switch (decodeType) {
            case 0:
                decoderType = 0;
                break;
            case 1:
                decoderType = 1;
                break;
            case 2:
                decoderType = 2;
                break;
        }
    }

    public MediaPlayer getMediaPlayer() {
        return playerCore;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void stop() {
        if (playerCore != null) {
            // An IllegalStateException from a core that cannot stop in its current state is
            // printed and swallowed, so callers never see it.
            try {
                playerCore.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void start() {
        if (playerCore != null) {
            playerCore.start();
        }
    }

    @Override
    public void pause() {
        if (playerCore != null) {
            // Only a playing core is paused, so calling this while prepared or already paused
            // never reaches the core.
            if (playerCore.isPlaying()) {
                playerCore.pause();
            }
        }
    }

    @Override
    public int getVideoWidth() {
        if (playerCore != null) {
            return playerCore.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (playerCore != null) {
            return playerCore.getVideoHeight();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // A core that rejects the query in its current state gives false instead of an exception.
        try {
            if (playerCore == null)
                return false;
            return playerCore.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Override
    public void seekTo(long msec) {
        if (playerCore != null) {
            try {
                // The cast to int keeps only the low 32 bits, so positions above Integer.MAX_VALUE
                // milliseconds (about 24.8 days) turn negative; state errors are ignored.
                playerCore.seekTo((int) msec);
            } catch (IllegalStateException e) {

            }
        }
    }

    @Override
    public void seekToLastPostion(long msec) {
        seekTo(msec);
    }

    @Override
    public long getCurrentPosition() {
        // Gives 0 unless isPlayState accepts the core state, so the position reads 0 in core
        // states -1, 0, 5, 6 and 7.
        if (playerCore != null && isPlayState()) {
            return playerCore.getCurrentPosition();
        }

        return 0;
    }

    @Override
    public long getDuration() {
        if (playerCore != null && isPlayState()) {
            return playerCore.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public int getDecoderType() {
        return decoderType;
    }

    /**
     * 播放器是否播放状态
     */
    private boolean isPlayState() {
        // A null core gives false; any state not listed, such as 2, 3 or 4 (prepared, playing and
        // paused in getStatus), counts as one whose position and duration can be read.
        boolean ret = false;
        if (playerCore != null) {
            int state = playerCore.getPlayerState();
            switch (state) {
                case -1:
                case 0:
                case 5:
                case 6:
                case 7:
                    ret = false;
                    break;
                default:
                    ret = true;
            }
        }
        return ret;
    }

    @Override
    public void release() {
        if (playerCore != null) {
            playerCore.release();
            // The log callback is cleared through the static setter. It is installed again by
            // constructing a new instance or by the next initPlayerCore.
            MediaPlayer.setLecPlayerLogCallback(null);
            // With the reference gone, every later control call is a no-op until initPlayerCore
            // builds a new core.
            playerCore = null;
        }
    }

    @Override
    public void reset() {
        if (playerCore != null) {
            playerCore.reset();
        }
    }

    @Override
    public void setDataSource(String path) {
        //播放的广告是否可以播放
        if (!LeTvAd.isPlayable) {
            // This check runs before finalPlayBundle and path are replaced, so on this early
            // return retry still replays the earlier source.
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", StatusCode.PLAY_ERROR_NOADASSETS);
            notifyPlayerEvent(PlayerEvent.PLAY_ERROR, bundle);
            return;
        }
        // Clearing the bundle makes retry use this path instead of an earlier Bundle source.
        finalPlayBundle = null;
        this.path = path;
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        //网络是否可用
        if (scheme != null && !scheme.equals("file") && !NetworkUtils.hasConnect(context)) {
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", StatusCode.PLAY_ERROR_NONETWORK);
            notifyPlayerEvent(PlayerEvent.PLAY_ERROR, bundle);
            return;
        }
        //初始化播放器
        if (CmfHelper.getInstance().cdeReady()) {
            // An empty path passes the checks above but does nothing here: no core is built and no
            // event is sent.
            if (!TextUtils.isEmpty(path)) {
                // Log values from the previous source are wiped before initPlayerCore, so the new
                // core's log lines fill them afresh.
                clearMediaLogParams();
                initPlayerCore();
                // A failed create has already sent error 205.
                if (playerCore == null) {
                    return;
                }

                // Only the path is set; the source is marked as neither transferred nor encrypted.
                MediaSource source = new MediaSource();
                source.setSource(path);
                source.setTransfer(false);
                source.setEncrypt(false);

                //上mediaplayer log,播放的最终地址url
                LeLog.dPrint(TAG, "最终播放地址url: " + path);
                Log.d(TAG, "最终播放地址url: " + path + "hasWritePlayLog " + hasWritePlayLog);

                // Failures from setDataSource or prepareAsync reach the listener as a prepare error
                // (205, 500001). Success is signalled later through onPrepared (208).
                try {
                    playerCore.setDataSource(context, source);
                    playerCore.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // What 201 falls into the PLAY_ERROR_PREPARE branch of onError, and
                    // e.toString() travels as error_extra and inside subcode.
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
            //cde不可以用
            LeLog.ePrint(TAG, "cde not ready!");
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", StatusCode.MEDIADATA_CDE_START_FAILED);
            notifyPlayerEvent(PlayerEvent.PLAY_ERROR, bundle);
        }
    }

    @Override
    public void clearDataSource() {
        // Forgets both sources, so retry returns false until a new one is set; it also detaches
        // the log receiver but leaves the core alive.
        finalPlayBundle = null;
        path = null;
        MediaPlayer.setLecPlayerLogCallback(null);
    }

    @Override
    public long getDownloadRate() {
        if (playerCore != null) {
            return playerCore.getDownloadSpeed();
        }
        return 0;
    }

    @Override
    public int getCachedDuration() {
        if (playerCore != null) {
            return playerCore.getCacheDuration();
        }
        return 0;
    }

    /**
     * Unlike the path variant, it stores the bundle and clears path before any check, so retry
     * replays this bundle even when a check fails; the network is always required, since no scheme
     * is examined, and the bundle must be non-null.
     */
    protected final void setDataSource(Bundle bundle) {
        isThirdUrlPlay = false;
        finalPlayBundle = bundle;
        path = null;
        if (!LeTvAd.isPlayable) {
            Bundle errorBundle = new Bundle();
            errorBundle.putInt("status_code", StatusCode.PLAY_ERROR_NOADASSETS);
            notifyPlayerEvent(PlayerEvent.PLAY_ERROR, errorBundle);
            return;
        }
        //网络是否可用
        if (!NetworkUtils.hasConnect(context)) {
            Bundle errorBundle = new Bundle();
            errorBundle.putInt("status_code", StatusCode.PLAY_ERROR_NONETWORK);
            notifyPlayerEvent(PlayerEvent.PLAY_ERROR, errorBundle);
            return;
        }
        //初始化播放器
        if (CmfHelper.getInstance().cdeReady()) {
            initPlayerCore();
            if (playerCore == null) {
                return;
            }

            MediaSource source = new MediaSource();
            String url = bundle.getString("url");
            //上mediaplayer log,播放的最终地址url
            LeLog.dPrint(TAG, "最终播放地址url: " + url);
            Log.d(TAG, "最终播放地址url: " + url);
            // Here the log values are cleared after initPlayerCore, while the path variant clears
            // them before it.
            clearMediaLogParams();
            source.setSource(url);
            // The optional other string reaches the source only when non-empty.
            String other = bundle.getString("other");
            if (!TextUtils.isEmpty(other)) {
                source.setOther(other);
            }
            try {
                playerCore.setDataSource(context, source);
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
            //cde不可以用
            Bundle errorBundle = new Bundle();
            errorBundle.putInt("status_code", StatusCode.MEDIADATA_CDE_START_FAILED);
            notifyPlayerEvent(PlayerEvent.PLAY_ERROR, errorBundle);
        }
    }

    protected void stopInternal() {
        // Skipped when getStatus reports PLAYER_STATUS_INIT; otherwise the core is stopped, given
        // decoderType again so a decoder switched through setDecoder is undone, and reset so it
        // can take a new source.
        if (getStatus() != PLAYER_STATUS_INIT) {
            stop();
            if (playerCore != null) {
                playerCore.setDecoderType(getDecoderType());
            }
            reset();
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (playerCore != null) {
            playerCore.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setOnPlayStateListener(OnPlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    /**
     * 初始化播放器
     */
    protected void initPlayerCore() {
        // Reset then release tears down any previous core; release also clears the log callback,
        // which is why it is registered again below.
        reset();
        release();
        Log.d(TAG,"initPlayerCore=decodetype="+decoderType);
        playerCore = MediaPlayer.create(decoderType, mCreateStreamer);
        // On failure the listener gets PLAY_ERROR with status_code 100 and playerCore stays null;
        // both setDataSource variants check that right after this call.
        if (playerCore == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", 100);
            notifyPlayerEvent(PlayerEvent.PLAY_ERROR, bundle);
            return;
        }
        playerCore.setParameter(11, 1, 0);
        MediaPlayer.setLecPlayerLogCallback(this);
        // A surface given earlier through setDisplay is attached only while still valid; an
        // invalid one waits for a later setDisplay.
        if (videoSurface != null && videoSurface.isValid()) {
            playerCore.setSurface(videoSurface);
        }
        // This instance takes every core callback and turns each into a PlayerEvent for the
        // listener.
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
        // Listeners stored before the core existed are handed to each new core, so they survive
        // every rebuild.
        playerCore.setOnVideoRotateListener(mVideoRotateListener);
        playerCore.setVideoRenderCallback(mVideoRenderCallback);
        playerCore.setOnTrySoftDecoderListener(mTrySoftDecoderListener);
        // PLAY_INIT goes out once the core is wired, before the caller sets the source and runs
        // prepareAsync.
        notifyPlayerEvent(PlayerEvent.PLAY_INIT, null);
        Log.d("hua", "播放器初始化=200");
    }

    @Override
    public long getBufferPercentage() {
        return 0;
    }

    @Override
    public Object getAttribute() {
        return null;
    }

    @Override
    public int getStatus() {
        // Known core states map to IPlayer constants, e.g. core state 3 gives
        // PLAYER_STATUS_PLAYING; states 1, 7 and any other unlisted value pass through raw, and a
        // null core gives -1.
        int status = -1;
        if (playerCore != null) {
            status = playerCore.getPlayerState();
            switch (status) {
                case -1:
                    status = PLAYER_STATUS_ERROR;
                    break;
                case 0:
                    status = PLAYER_STATUS_INIT;
                    break;
                case 2:
                    status = PLAYER_STATUS_PREPARED;
                    break;
                case 3:
                    status = PLAYER_STATUS_PLAYING;
                    break;
                case 4:
                    status = PLAYER_STATUS_PAUSED;
                    break;
                case 5:
                    status = PLAYER_STATUS_STOPED;
                    break;
                case 6:
                    status = PLAYER_STATUS_EOS;
                    break;
            }
        }
        return status;
    }

    @Override
    public void setDisplay(Surface surface) {
        // Stored even with no core, so initPlayerCore can attach it later; a live core receives
        // the surface at once, null included.
        videoSurface = surface;
        if (playerCore != null) {
            playerCore.setSurface(surface);
        }
    }

    public Surface getDisplay() {
        return videoSurface;
    }

    protected void notifyPlayerEvent(int event, Bundle bundle) {
        // The readable name from getPlayerEvent is logged first; with no listener set, the event
        // is only logged.
        LeLog.dPrint(TAG, "Player Status event:" + getPlayerEvent(event, bundle));
        if (playStateListener != null) {
            playStateListener.videoState(event, bundle);
        }
    }

    /**
     * Called to update status in buffering a media stream received through
     * progressive HTTP download. The received buffering percentage indicates
     * how much of the content has been buffered or played.
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.d("hua", "二级进度onBufferingUpdate() arg1:" + percent);
        Bundle bundle = new Bundle();
        // The core's percent is passed on unchanged under the bufferpercent key.
        bundle.putInt("bufferpercent", percent);
        notifyPlayerEvent(PlayerEvent.PLAY_BUFFERING, bundle);
    }

    /**
     * Called when the end of a media source has been reached during playback.
     */
    public void onCompletion(MediaPlayer mp) {
        Log.d("hua", "onCompletion()");
        notifyPlayerEvent(PlayerEvent.PLAY_COMPLETION, null);
    }

    /**
     * Called to indicate that CDE internally decoder changed
     *
     * @param reason int the currently decoder type param.
     */
    @Override
    public void onDecoderChanged(int reason) {
        notifyPlayerEvent(PlayerEvent.PLAY_DECODER_CHANGED, null);
    }

    /**
     * Called when download file finished
     */
    @Override
    public void onDownloadFinished() {
        Log.d("hua", "onDownloadFinished: ====");
        notifyPlayerEvent(PlayerEvent.PLAY_DOWNLOAD_FINISHED, null);
    }

    /**
     * Called when an error occurs while manipulating a media source. Returning
     * true will prevent OnCompletionListener from being called.
     */
    public boolean onError(MediaPlayer mp, int what, String extra) {
        Log.i("hua", "onError() arg1" + what + ",arg2:" + extra);
        LeLog.ePrint(TAG, "Player Error event: " + what + ",arg2: " + extra);
        Bundle bundle = new Bundle();
        // Known codes map to a status_code: 201 to PLAY_ERROR_PREPARE, 202 to PLAY_ERROR_DECODE,
        // and -2147483648, -1010, -1007, -1004, -110, 1, 100 and 200 to PLAY_ERROR_UNKNOWN; any
        // other what leaves status_code out, so Bundle.getInt reads 0.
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
        }
        // The raw what and extra are always added, so a listener can still tell apart codes that
        // share a status_code.
        bundle.putInt("error_what", what);
        bundle.putString("error_extra", extra);
        //添加上报log的信息，上报log专用参数
        bundle.putString("ec", "0030000");
        // subcode joins what and extra with a dash, e.g. what 201 with extra "x" gives "201-x";
        // the CDN values come from the last log lines parsed by lecPlayerLogCallback.
        bundle.putString("subcode", what + "-" + extra);
        bundle.putString("logcontent", "");
        bundle.putString("cdn_ip", cdnIp);
        bundle.putString("leid", leid);
        bundle.putString("leport", leport);
        notifyPlayerEvent(PlayerEvent.PLAY_ERROR, bundle);
        return true;
    }

    /**
     * Called when the media player start buffering data from any source
     * (progressive HTTP Download, HTTP Live streaming or local file), and ready again
     */
    public boolean onInfo(MediaPlayer mp, int what, long extra) {
        Bundle bundle = new Bundle();
        // Codes 701, 702, 3 and 704 get a status_code, and 704 also passes extra, cast to int, as
        // videobuff; any other what still sends PLAY_INFO with an empty bundle.
        switch (what) {
            case 701:
                bundle.putInt("status_code", StatusCode.PLAY_INFO_BUFFERING_START);
                break;
            case 702:
                bundle.putInt("status_code", StatusCode.PLAY_INFO_BUFFERING_END);
                break;
            case 3:
                bundle.putInt("status_code", StatusCode.PLAY_INFO_VIDEO_RENDERING_START);
                break;
            case 704:
                bundle.putInt("videobuff", (int) extra);
                bundle.putInt("status_code", StatusCode.PLAY_INFO_VIDEO_BUFFERPERCENT);
                break;
        }
        notifyPlayerEvent(PlayerEvent.PLAY_INFO, bundle);
        Log.d("hua", "onInfo() arg0:" + PlayerEvent.PLAY_INFO + "," + mp + ",arg1:" + what + ",arg2:" + extra);
        LeLog.dPrint(TAG, "Player Info event: " + what + ",arg2: " + extra);
        return false;
    }

    /**
     * Called when then media player start loading data from network not cache
     */
    public void onLoadingStart(MediaPlayer mp) {
        Log.d("hua", "onLoadingStart" + PlayerEvent.PLAY_LOADINGSTART);
        // Each loading start sets log level 1 on the core through setLogLevel before the listener
        // hears of it.
        setLogLevel(1);

        notifyPlayerEvent(PlayerEvent.PLAY_LOADINGSTART, null);
    }

    /**
     * Called when the media file is ready for playback.
     */
    public void onPrepared(MediaPlayer mp) {
        Log.d("hua", "onPrepared" + PlayerEvent.PLAY_PREPARED);
        LeLog.dPrint(TAG, "播放器视频信息参数: cdnIp="+cdnIp+"leport="+leport+"leid="+leid);

        // Only notifies; nothing in this class starts playback on prepare, so start must be called
        // from outside.
        notifyPlayerEvent(PlayerEvent.PLAY_PREPARED, null);
    }

    /**
     * Called to indicate the completion of a seek operation.
     */
    public void onSeekComplete(MediaPlayer mp) {
        Log.d("hua", "onSeekComplete()");
        notifyPlayerEvent(PlayerEvent.PLAY_SEEK_COMPLETE, null);
    }

    /**
     * Called to indicate the video size.
     */
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Bundle bundle = new Bundle();
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        notifyPlayerEvent(PlayerEvent.PLAY_VIDEOSIZE_CHANGED, bundle);
        // The client size listener hears of the change after the event; it is kept here and not on
        // the core, since initPlayerCore makes this class the core's size listener.
        if (mVideoSizeChangedListener != null) {
            mVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
        }
        Log.d("hua", "onVideoSizeChanged()=" + PlayerEvent.PLAY_VIDEOSIZE_CHANGED);
    }

    @Override
    public boolean suspend() {
        if (playerCore != null) {
            return playerCore.suspend();
        }
        return false;
    }

    @Override
    public void regain() {
        if (playerCore != null) {
            // Resumes a core that suspend paused; with no core this does nothing.
            playerCore.resume();
        }
    }

    /**
     * Always returns true and sends no event; PLAY_OVERLOAD_PROTECTED is only named in
     * getPlayerEvent.
     */
    public boolean onOverloadProtected(int availableRate) {
        return true;
    }

    public void notifySurfaceChange() {
        if (playerCore != null) {
            playerCore.notifySurfaceChanged();
        }
    }

    public void setLogLevel(int level) {
        if (playerCore != null) {
            playerCore.setLogLevel(level);
        }
    }

    @Override
    public boolean retry() {
        // Each setDataSource variant clears the other's field, so whichever source was set last is
        // normally replayed; false when neither exists, e.g. after clearDataSource.
        if (finalPlayBundle != null) {
            setDataSource(finalPlayBundle);
            return true;
        } else if (!TextUtils.isEmpty(path)) {
            setDataSource(path);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setCachePreSize(int size) {
        if (playerCore != null) {
            playerCore.setCachePreSize(size);
        }
    }

    @Override
    public void setCacheMaxSize(int maxSize) {
        if (playerCore != null) {
            playerCore.setCacheMaxSize(maxSize);
        }
    }

    @Override
    public void setCacheWatermark(int highMark, int lowMark) {
        if (playerCore != null) {
            playerCore.setCacheWatermark(highMark, lowMark);
        }
    }

    @Override
    public void setMaxDelayTime(int time) {
        if (playerCore != null) {
            playerCore.setMaxDelayTime(time);
        }
    }

    @Override
    public void setDecoder(int mode) {
        // Ignored while the core runs decoder type 2; decoderType stays as it is, so the next
        // initPlayerCore creates the core with the configured type again.
        if (playerCore != null && !isSystemMediaPlayer()) {
            playerCore.setDecoderType(mode);
        }
    }

    @Override
    public void setOnVideoRotateListener(MediaPlayer.OnVideoRotateListener listener) {
        // Only stored; it reaches a core when initPlayerCore builds the next one.
        mVideoRotateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        // Takes effect at once, because onVideoSizeChanged forwards every size change from the
        // current core to it.
        mVideoSizeChangedListener = listener;
    }

    @Override
    public void setVideoRenderCallback(MediaPlayer.VideoRenderCallback callback) {
        // Applied to a live core at once and kept for any core built later.
        mVideoRenderCallback = callback;
        if (playerCore != null) {
            playerCore.setVideoRenderCallback(callback);
        }
    }

    @Override
    public void setOnTrySoftDecoderListener(MediaPlayer.OnTrySoftDecoderListener listener) {
        mTrySoftDecoderListener = listener;
        if (playerCore != null) {
            playerCore.setOnTrySoftDecoderListener(listener);
        }
    }

    @Override
    public void setAutoChangeDecode(boolean autoChangeDecode) {
        // Only stored and reported back by isAutoChangeDecode; nothing in this class acts on it.
        this.autoChangeDecode = autoChangeDecode;
    }

    @Override
    public boolean isAutoChangeDecode() {
        return autoChangeDecode;
    }

    private boolean isSystemMediaPlayer() {
        // Reads the core's current decoder type, not the decoderType field, and is false when no
        // core exists.
        if (playerCore != null && playerCore.getDecoderType() == 2) {
            return true;
        }
        return false;
    }

    protected String getPlayerEvent(int event, Bundle bundle) {
        // Used for the log line in notifyPlayerEvent; an unknown event comes back as its number,
        // e.g. 9999 gives "9999".
        switch (event) {
            case PlayerEvent.CDEEVENT_EVENT_CDE_LINK_SHELL_ERROR:
                return "CDEEVENT_EVENT_CDE_LINK_SHELL_ERROR";
            case PlayerEvent.CDEEVENT_EVENT_CDE_READY:
                return "CDEEVENT_EVENT_CDE_READY";

            case PlayerEvent.VIEW_PREPARE_VIDEO_SURFACE:
                return "VIEW_PREPARE_VIDEO_SURFACE";
            case PlayerEvent.VIEW_PREPARE_AD_SURFACE:
                return "VIEW_PREPARE_AD_SURFACE";
            case PlayerEvent.PLAY_INIT:
                return "PLAY_INIT";
            case PlayerEvent.PLAY_BUFFERING:
                return "PLAY_BUFFERING";
            case PlayerEvent.PLAY_COMPLETION:
                return "PLAY_COMPLETION";
            case PlayerEvent.PLAY_DECODER_CHANGED:
                return "PLAY_DECODER_CHANGED";
            case PlayerEvent.PLAY_DOWNLOAD_FINISHED:
                return "PLAY_DOWNLOAD_FINISHED";
            case PlayerEvent.PLAY_ERROR:
                return "PLAY_ERROR";
            case PlayerEvent.PLAY_INFO:
                // info events carry the status codes set in onInfo
                switch (bundle.getInt("status_code")) {
                    case StatusCode.PLAY_INFO_VIDEO_RENDERING_START:
                        return "PLAY_INFO_VIDEO_RENDERING_START";

                    case StatusCode.PLAY_INFO_BUFFERING_START:
                        return "PLAY_INFO_BUFFERING_START";

                    case StatusCode.PLAY_INFO_BUFFERING_END:
                        return "PLAY_INFO_BUFFERING_END";

                    case StatusCode.PLAY_INFO_VIDEO_BUFFERPERCENT:
                        return "PLAY_INFO_VIDEO_BUFFERPERCENT";

                    default:
                        return "PLAY_INFO";
                }
            case PlayerEvent.PLAY_LOADINGSTART:
                return "PLAY_LOADINGSTART";
            case PlayerEvent.PLAY_PREPARED:
                return "PLAY_PREPARED";
            case PlayerEvent.PLAY_SEEK_COMPLETE:
                return "PLAY_SEEK_COMPLETE";
            case PlayerEvent.PLAY_VIDEOSIZE_CHANGED:
                return "PLAY_VIDEOSIZE_CHANGED";
            case PlayerEvent.PLAY_OVERLOAD_PROTECTED:
                return "PLAY_OVERLOAD_PROTECTED";
            case PlayerEvent.AD_TIME:
                return "AD_TIME";
            case PlayerEvent.AD_START:
                return "AD_START";
            case PlayerEvent.AD_COMPLETE:
                return "AD_COMPLETE";
            case PlayerEvent.AD_PROGRESS:
                return "AD_PROGRESS";
            case PlayerEvent.AD_ERROR:
                return "AD_ERROR";
            default:
                return event + "";
        }
    }

    public void lecPlayerLogCallback(int logLevel, String logMessage) {
        // Each line is checked for the keys in the order cdn_ip, leid, leport, and only the first
        // one found is stored, so a line holding two keys updates one field.
        String cdnIpKey = "cdn_ip, STRING:";
        String leidKey = "leid, STRING:";
        String leportKey = "leport, STRING:";

        if (logMessage.contains(cdnIpKey)) {
            cdnIp = getMediaLogParams(logMessage, cdnIpKey);
            Log.d(TAG, "cdnIp" + cdnIp + "hasWritePlayLog " + hasWritePlayLog);
        } else if (logMessage.contains(leidKey)) {
            leid = getMediaLogParams(logMessage, leidKey);
            Log.d(TAG, "leid" + leid + "hasWritePlayLog " + hasWritePlayLog);
        } else if (logMessage.contains(leportKey)) {
            leport = getMediaLogParams(logMessage, leportKey);
            Log.d(TAG, "leport" + leport + "hasWritePlayLog " + hasWritePlayLog);
        }
    }

    private String getMediaLogParams(String logMessage, String searchStr) {
        // The caller has already checked that the key is present, so lastIndexOf never returns -1;
        // everything after the last occurrence is kept, e.g. "cdn_ip, STRING:\tabc>" yields "abc",
        // while spaces survive, so "cdn_ip, STRING: abc" yields " abc".
        int index = logMessage.lastIndexOf(searchStr) + searchStr.length();
        String params = logMessage.substring(index);
        if (!TextUtils.isEmpty(params)) {
            params = params.replaceAll("\t", "");
            params = params.replaceAll("\n", "");
            params = params.replaceAll(">", "");
        }

        return params;
    }

    private static void clearMediaLogParams() {
        // Empty strings rather than null, so error bundles carry "" until log lines from the new
        // core fill the fields; being static, this clears them for every instance.
        cdnIp = "";
        leid = "";
        leport = "";
    }
}

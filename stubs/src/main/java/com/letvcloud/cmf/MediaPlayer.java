/*
 * Stand-in for the native player core of the CMF/CDE library (com.letvcloud.cmf), which is a
 * renderer and a device and cannot be had here. It decodes and renders nothing: it keeps the
 * player states, remembers the MediaSource it was given and sends the callbacks the SDK registers,
 * on the main looper (those of buffering, decoder, download, overload, rotation and rendering
 * never come). complete() and error() end playback as a real core would, for tests.
 */
package com.letvcloud.cmf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.IOException;

public class MediaPlayer {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_COMPLETED = 6;
    public static final int STATE_END = 7;

    /** Width, height and length the stand-in reports for every source. */
    public static final int VIDEO_WIDTH = 1280;
    public static final int VIDEO_HEIGHT = 720;
    public static final int DURATION = 60000;

    public interface OnBufferingUpdateListener { void onBufferingUpdate(MediaPlayer mp, int percent); }
    public interface OnCompletionListener { void onCompletion(MediaPlayer mp); }
    public interface OnDecoderChangedListener { void onDecoderChanged(int reason); }
    public interface OnDownloadFinishedListener { void onDownloadFinished(); }
    public interface OnErrorListener { boolean onError(MediaPlayer mp, int what, String extra); }
    public interface OnInfoListener { boolean onInfo(MediaPlayer mp, int what, long extra); }
    public interface OnLoadingStartListener { void onLoadingStart(MediaPlayer mp); }
    public interface OnPreparedListener { void onPrepared(MediaPlayer mp); }
    public interface OnSeekCompleteListener { void onSeekComplete(MediaPlayer mp); }
    public interface OnVideoSizeChangedListener { void onVideoSizeChanged(MediaPlayer mp, int width, int height); }
    public interface OnOverloadProtectedListener { boolean onOverloadProtected(int availableRate); }
    public interface OnVideoRotateListener { void onVideoRotate(int degree); }
    public interface OnTrySoftDecoderListener { void onTrySoftDecoder(int reason); }
    public interface VideoRenderCallback { void videoRenderCallback(int pixelType, long y, long u, long v, long timestamp); }
    public interface LecPlayerLogCallback { void lecPlayerLogCallback(int logLevel, String logMessage); }

    private static LecPlayerLogCallback logCallback;
    private static MediaPlayer lastCreated;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean streamer;
    private int decoderType;
    private int state = STATE_IDLE;
    private MediaSource source;
    private Surface surface;
    private boolean rendered;
    private long position;
    private long playingSince;
    private boolean recording;

    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnLoadingStartListener loadingStartListener;
    private OnPreparedListener preparedListener;
    private OnSeekCompleteListener seekCompleteListener;
    private OnVideoSizeChangedListener videoSizeChangedListener;

    private MediaPlayer(int decoderType, boolean streamer) {
        this.decoderType = decoderType;
        this.streamer = streamer;
    }

    /** Decoder types 0, 1 and 2 (2 is the system player); any other gives no core. */
    public static MediaPlayer create(int decoderType, boolean createStreamer) {
        if (decoderType < 0 || decoderType > 2) {
            return null;
        }
        lastCreated = new MediaPlayer(decoderType, createStreamer);
        return lastCreated;
    }

    /** The core made last, so a check can read what the SDK handed to it. */
    public static MediaPlayer getLastCreated() {
        return lastCreated;
    }

    public static void setLecPlayerLogCallback(LecPlayerLogCallback callback) {
        logCallback = callback;
    }

    public void setDataSource(Context context, MediaSource source) throws IOException {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        if (source == null || source.getSource() == null) {
            throw new IOException("no source");
        }
        this.source = source;
        state = STATE_INITIALIZED;
    }

    public MediaSource getMediaSource() {
        return source;
    }

    public void prepareAsync() {
        if (state != STATE_INITIALIZED && state != STATE_STOPPED) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        final MediaSource prepared = source;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source != prepared || state == STATE_END || state == STATE_ERROR) {
                    return;
                }
                if (logCallback != null) {
                    logCallback.lecPlayerLogCallback(4, "cdn_ip, STRING:" + android.net.Uri.parse(prepared.getSource()).getHost());
                }
                if (loadingStartListener != null) {
                    loadingStartListener.onLoadingStart(MediaPlayer.this);
                }
                state = STATE_PREPARED;
                position = 0;
                rendered = false;
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(MediaPlayer.this, VIDEO_WIDTH, VIDEO_HEIGHT);
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(MediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED && state != STATE_COMPLETED) {
            return;
        }
        if (state == STATE_COMPLETED) {
            position = 0;
        }
        state = STATE_PLAYING;
        playingSince = SystemClock.uptimeMillis();
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_PLAYING && infoListener != null) {
                        infoListener.onInfo(MediaPlayer.this, 3, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            position = getCurrentPosition();
            state = STATE_PAUSED;
        }
    }

    public void stop() {
        if (state == STATE_IDLE || state == STATE_END) {
            throw new IllegalStateException("stop in state " + state);
        }
        position = getCurrentPosition();
        state = STATE_STOPPED;
    }

    public void reset() {
        state = STATE_IDLE;
        source = null;
        position = 0;
        rendered = false;
    }

    public void release() {
        reset();
        state = STATE_END;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void seekTo(int msec) {
        if (state != STATE_PREPARED && state != STATE_PLAYING && state != STATE_PAUSED && state != STATE_COMPLETED) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        position = Math.max(0, Math.min(msec, DURATION));
        playingSince = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(MediaPlayer.this);
                }
            }
        });
    }

    /** Stand-in call: the source plays to its end. */
    public void complete() {
        position = DURATION;
        state = STATE_COMPLETED;
        if (completionListener != null) {
            completionListener.onCompletion(this);
        }
    }

    /** Stand-in call: the core fails with the given code, as a broken stream would. */
    public void error(int what, String extra) {
        state = STATE_ERROR;
        if (errorListener != null) {
            errorListener.onError(this, what, extra);
        }
    }

    public int getCurrentPosition() {
        if (state == STATE_PLAYING) {
            return (int) Math.min(DURATION, position + SystemClock.uptimeMillis() - playingSince);
        }
        return (int) position;
    }

    public int getDuration() {
        return state == STATE_IDLE || state == STATE_INITIALIZED || state == STATE_END ? 0 : DURATION;
    }

    public int getVideoWidth() {
        return source == null ? 0 : VIDEO_WIDTH;
    }

    public int getVideoHeight() {
        return source == null ? 0 : VIDEO_HEIGHT;
    }

    public int getPlayerState() {
        return state;
    }

    /**
     * Fixed at 0 in this stub, which fetches nothing, while a streaming player core reports the
     * rate at which it downloads.
     */
    public long getDownloadSpeed() {
        return 0;
    }

    public int getCacheDuration() {
        return 0;
    }

    public void setDecoderType(int type) {
        decoderType = type;
    }

    public int getDecoderType() {
        return decoderType;
    }

    /**
     * Volume is ignored in this stub, which plays no sound; a real player core applies the left
     * and right levels to its audio output.
     */
    public void setVolume(float left, float right) {
    }

    public void setParameter(int key, int value1, int value2) {
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public Surface getSurface() {
        return surface;
    }

    public void notifySurfaceChanged() {
    }

    public boolean suspend() {
        if (state != STATE_PLAYING && state != STATE_PAUSED) {
            return false;
        }
        pause();
        return true;
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            start();
        }
    }

    public void setLogLevel(int level) {
    }

    public void setCachePreSize(int size) {
    }

    public void setCacheMaxSize(int size) {
    }

    public void setCacheWatermark(int high, int low) {
    }

    public void setMaxDelayTime(int time) {
    }

    /** Recording of a pushed stream: only a core made as a streamer records. */
    public int startRecord(String savePath, String format) {
        if (!streamer || savePath == null) {
            return -1;
        }
        recording = true;
        return 0;
    }

    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        return 0;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) { }
    public void setOnCompletionListener(OnCompletionListener l) { completionListener = l; }
    public void setOnDecoderChangedListener(OnDecoderChangedListener l) { }
    public void setOnDownloadFinishedListener(OnDownloadFinishedListener l) { }
    public void setOnErrorListener(OnErrorListener l) { errorListener = l; }
    public void setOnInfoListener(OnInfoListener l) { infoListener = l; }
    public void setOnLoadingStartListener(OnLoadingStartListener l) { loadingStartListener = l; }
    public void setOnPreparedListener(OnPreparedListener l) { preparedListener = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { seekCompleteListener = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { videoSizeChangedListener = l; }
    public void setOnOverloadProtectedListener(OnOverloadProtectedListener l) { }
    public void setOnVideoRotateListener(OnVideoRotateListener l) { }
    public void setOnTrySoftDecoderListener(OnTrySoftDecoderListener l) { }
    public void setVideoRenderCallback(VideoRenderCallback c) { }
}

/*
 * Android layout that hosts a player's video surface inside a centred container and maps the
 * IVideoView calls onto an IPlayer. The constructor creates the player through the overridable
 * initPlayer, routes its state events into notifyPlayerEvent, registers a screen-lock receiver and
 * adds the container. Player events 8001 and 8002 swap in a new surface, whose holder callback
 * hands the surface to the player and stops the player when the surface is destroyed. isSuspend,
 * set by onPause, and isScreenLocked, set by the receiver, decide whether retryPlay may restart
 * playback. onDestroy releases the player and unregisters the receiver.
 */
package com.lecloud.sdk.videoview.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.utils.NetworkUtils;
import com.lecloud.sdk.videoview.IVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

import java.util.Iterator;
import java.util.List;

public class BaseVideoView extends RelativeLayout implements IVideoView {

    protected Context context;
    /**
     * Set by initPlayer during construction; most accessors below guard against null and return 0,
     * -1 or false.
     */
    protected IPlayer player;
    protected Bundle mBundle;
    protected VideoViewListener listener;
    /**
     * Holds only the current surface view, because setVideoView clears it before adding a new one.
     */
    protected RelativeLayout videoContiner;

    /**
     * 是否挂起 true 主动 false 被动
     **/
    boolean isSuspend = false;
    /**
     * 屏幕锁屏
     **/
    boolean isScreenLocked = false;
    private ScreenBroadcastReceiver mScreenReceiver;

    public BaseVideoView(Context context) {
        super(context);
        this.context = context;
        // initPlayer is called from this superclass constructor, so an override runs before the
        // subclass's own field initializers.
        initPlayer();
        player.setOnPlayStateListener(new OnPlayStateListener() {
            @Override
            public void videoState(int eventCode, Bundle bundle) {
                notifyPlayerEvent(eventCode, bundle);
            }
        });
        // The receiver stays registered on the context until onDestroy calls unRegisterListener.
        registerListener();

        videoContiner = new RelativeLayout(context);
        LayoutParams lpRoot = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpRoot.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(videoContiner, lpRoot);
    }

    /**
     * 主视频播放制定的surface view
     */
    protected void prepareVideoSurface() {
        setVideoView(new BaseSurfaceView(context));
    }

    /**
     * 广告播放制定的surface view
     */
    private void prepareAdSurface() {
        setVideoView(new BaseSurfaceView(context));
    }

    protected void setVideoView(ISurfaceView videoView) {
        // Callbacks are detached before the old views are removed, because removing a surface view
        // destroys its surface; that would fire surfaceDestroyed and stop the player in the middle
        // of a swap.
        removeSurfaceCallback();
        videoContiner.removeAllViews();
        videoView.getHolder().addCallback(surfaceCallback);
        LayoutParams lpRoot = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lpRoot.addRule(RelativeLayout.CENTER_IN_PARENT);
        videoContiner.addView((View) videoView, lpRoot);
    }

    private void removeSurfaceCallback() {
        for (int i =0;i<videoContiner.getChildCount();i++) {
            if(videoContiner.getChildAt(i) instanceof ISurfaceView) {
                ((ISurfaceView)videoContiner.getChildAt(i)).getHolder().removeCallback(surfaceCallback);
            }
        }
    }

    /**
     * 初始化播放器对象
     */
    protected void initPlayer() {
        player = new BaseMediaPlayer();
    }

    protected void notifyPlayerEvent(int event, Bundle bundle) {
        // 8002 为广告准备新的surface，8001 为正片准备新的surface
        if(event == 8002) {
            prepareAdSurface();
        } else if (event == 8001) {
            prepareVideoSurface();
        }

        // The surface is swapped before the listener hears the event, so the new view is already
        // in place.
        if (listener != null) {
            listener.onStateResult(event, bundle);
        }
    }

    protected SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Each new surface goes to the player as soon as it is created, including the one just
            // added by setVideoView.
            player.setDisplay(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Losing the surface ends playback through stopAndRelease, not just a pause.
            stopAndRelease();
        }
    };


    @Override
    public void onStart() {
        if (player != null) {
            player.start();
        }
    }

    @Override
    public void onResume() {
        isSuspend = false;
        retryPlay();
    }

    /**
     * Restart path shared by onResume and the unlock receiver. It does nothing while the screen is
     * locked, and with no network it reports event 205 with PLAY_ERROR_NONETWORK instead of
     * retrying.
     */
    final void retryPlay() {
        if (isScreenLocked)
            return;
        isSuspend = false;
        if (!NetworkUtils.hasConnect(context)) {
            Bundle bundle = new Bundle();
            bundle.putInt("status_code", StatusCode.PLAY_ERROR_NONETWORK);
            // Sent through notifyPlayerEvent so it reaches the listener like a player event; 205
            // matches neither surface code, so no surface is replaced.
            notifyPlayerEvent(205, bundle);
            return;
        }
        if (player != null) {
            player.retry();
        }
    }

    @Override
    public void onPause() {
        // Marks the pause as deliberate, so that unlocking the screen does not resume playback;
        // onResume clears it.
        isSuspend = true;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }


    @Override
    public void onDestroy() {
        if (player != null) {
            // The receiver was registered on the context in the constructor and would otherwise
            // outlive the view.
            player.release();
        }
        unRegisterListener();
    }

    @Override
    public void stopAndRelease() {
        if (player != null) {
            // Stop, reset, then release; nothing in this class recreates the player afterwards.
            player.stop();
            player.reset();
            player.release();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void setVideoViewListener(VideoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public int getVideoWidth() {
        if (player != null) {
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if (player != null) {
            return player.getVideoHeight();
        }
        return 0;
    }

    /**
     * 播放器播放直播视频
     *
     * @param url
     */
    @Override
    public void setDataSource(String url) {
        if (url != null) {
            // A fresh surface view is installed before the source is set; a null url is ignored.
            prepareVideoSurface();
            player.setDataSource(url);
        }
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * 设置缓冲区水位 单位:byte
     */
    @Override
    public void setCacheWatermark(int low, int high) {

    }

    /**
     * 设置指定时间缓存 单位:cs
     */
    @Override
    public void setCachePreSize(int preSize) {

    }

    /**
     * 设置缓存区大小 单位:byte
     */
    @Override
    public void setCacheMaxSize(int maxSize) {

    }

    /**
     * 设置最大起播延迟 单位:s
     */
    @Override
    public void setMaxDelayTime(int maxDelay) {

    }

    @Override
    public void seekTo(long time) {
        if (player != null) {
            player.seekTo(time);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        // -1 stands for no player, matching the interface rule that a negative position means an
        // error.
        return -1;
    }

    @Override
    public long getBufferPercentage() {
        if (player != null) {
            return player.getBufferPercentage();
        }
        return -1;
    }

    @Override
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (player != null) {
            player.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public boolean retry() {
        if (player != null) {
            return player.retry();
        }
        return false;
    }

    /**
     * 注册广播 锁屏 解锁
     */
    private void registerListener() {
        IntentFilter screenFilter = new IntentFilter();
        // SCREEN_OFF marks the screen locked; USER_PRESENT arrives after the user unlocks and may
        // resume playback.
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        if (context != null) {
            mScreenReceiver = new ScreenBroadcastReceiver();
            context.registerReceiver(mScreenReceiver, screenFilter);
        }

    }

    private void unRegisterListener() {
        if (context != null) {
            if (mScreenReceiver != null) {
                context.unregisterReceiver(mScreenReceiver);
                // Nulled so that a second onDestroy does not unregister the same receiver twice.
                mScreenReceiver = null;
            }

        }

    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public boolean isBackground(Context context) {
        // Finds this app's process by package name. It returns true only for
        // IMPORTANCE_BACKGROUND, and false for any other importance or when the process is not
        // listed.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo appProcess = null;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator(); iterator.hasNext(); ) {
            appProcess = iterator.next();
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                isScreenLocked = true;
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // Playback resumes only when the app is in the foreground and no onPause has come
                // since the last resume, so a pause by the user survives an unlock.
                isScreenLocked = false;
                //如果APP运行在前台
                if (!isBackground(context) && !isSuspend) {
                    retryPlay();
                }
            }
        }
    }
}

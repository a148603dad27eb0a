/*
 * Wraps an IPlayer in a RelativeLayout that shows one surface view at a time inside an inner
 * container, and forwards the IVideoView calls to the player. Prepare-surface player events swap
 * in a fresh ad or video surface; surfaceCallback then hands that surface to the player and stops
 * playback when the surface is destroyed. A screen broadcast receiver, registered at construction
 * and unregistered in onDestroy, stops playback when the screen turns off and can retry it on
 * unlock. Audio focus is requested in onStart and released on pause, stop, reset and destroy.
 */
package com.lecloud.sdk.videoview.base;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.player.base.BaseMediaPlayer;
import com.lecloud.sdk.surfaceview.ISurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.utils.AppUtils;
import com.lecloud.sdk.videoview.IVideoView;
import com.lecloud.sdk.videoview.VideoViewListener;

public class BaseVideoView extends RelativeLayout implements IVideoView {
	protected RelativeLayout videoContiner;
	protected IPlayer player;
	/**
	 * The surface view that shows the main video: a plain one, or the pano view of a subclass.
	 */
	protected ISurfaceView surfaceView;
	protected Context context;
	protected Bundle mBundle;
	/**
	 * Set by ScreenBroadcastReceiver; distinct from the isScreenLock() method, which asks the
	 * KeyguardManager.
	 */
	private boolean isScreenLock = false;
	private ScreenBroadcastReceiver mScreenReceiver;
	protected boolean streamer;
	protected boolean isFirstPlay = true;
	private AudioManager audioManager;

	public BaseVideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public BaseVideoView(Context context, boolean createStreamer) {
		super(context);
		streamer = createStreamer;
		initVideoView(context);
	}

	private void initVideoView(Context context) {
		this.context = context;
		isFirstPlay = true;
		// initPlayer runs from the constructor, so a subclass override runs before that subclass's
		// own field initializers; player must be non-null afterwards because the next line uses
		// it.
		initPlayer();
		player.setOnPlayStateListener(new OnPlayStateListener() {
			@Override
			public void videoState(int event, Bundle bundle) {
				notifyPlayerEvent(event, bundle);
			}
		});

		// Each view registers its own receiver; onDestroy must be called to unregister it, or the
		// context keeps holding it.
		registerListener();

		videoContiner = new RelativeLayout(context);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(videoContiner, layoutParams);

	}

	/**
	 * 如果存在一个view为panoview，则不设置setSurface()
	 *
	 * @return
	 */
	private boolean allowSetSurface() {
		// A child tagged "panoview" makes surfaceCallback skip setDisplay.
		for (int i = 0; i < videoContiner.getChildCount(); i++) {
			View view = videoContiner.getChildAt(i);
			if ("panoview".equals(view.getTag())) {
				return false;
			}
		}
		return true;
	}

	protected void prepareVideoSurface() {
		surfaceView = new BaseSurfaceView(context);
		setVideoView(surfaceView);
	}

	private void prepareAdSurface() {
		ISurfaceView adSurfaceView = new BaseSurfaceView(context);
		setVideoView(adSurfaceView);
	}

	/**
	 * 停止播放并用新的surfaceView替换容器中的内容
	 *
	 * @param newSurfaceView
	 */
	protected void setVideoView(ISurfaceView newSurfaceView) {
		// Playback is stopped first, and the callback is detached from the old surfaces before
		// they are removed, so their destruction does not run surfaceCallback; the new surface
		// binds to the player later, in surfaceCreated.
		stopAndRelease();
		removeSurfaceCallback();
		videoContiner.removeAllViews();
		newSurfaceView.getHolder().addCallback(surfaceCallback);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		videoContiner.addView((View) newSurfaceView, layoutParams);
	}

	public void removeSurfaceCallback() {
		for (int i = 0; i < videoContiner.getChildCount(); i++) {
			View view = videoContiner.getChildAt(i);
			if (view instanceof ISurfaceView) {
				ISurfaceView surfaceView = (ISurfaceView) videoContiner.getChildAt(i);
				surfaceView.getHolder().removeCallback(surfaceCallback);
			}
		}

	}

	protected void initPlayer() {
		player = new BaseMediaPlayer(context, 0);

	}

	protected void notifyPlayerEvent(int event, Bundle bundle) {
		// 8002: 切换到广告画面，8001: 切换到正片画面
		if (event == PlayerEvent.VIEW_PREPARE_AD_SURFACE) {
			prepareAdSurface();
		} else if (event == PlayerEvent.VIEW_PREPARE_VIDEO_SURFACE) {
			prepareVideoSurface();
		}

		if (listener != null) {
			listener.onStateResult(event, bundle);
		}
	}

	@Override
	public void onStart() {
		if (player != null) {
			player.start();
		}
		requestAudioFocus();
	}

	@Override
	public void onDestroy() {

		// Unlike stopAndRelease, the player is not reset here.
		if (player != null) {
			player.stop();
			player.release();
		}

		isFirstPlay = false;
		unRegisterListener();
		releaseAudioFocus();
	}

	@Override
	public void stopAndRelease() {
		if (player != null) {
			player.stop();
			player.reset();
			player.release();
		}
		releaseAudioFocus();
	}


	@Override
	public void onResume() {
		// While the keyguard restricts input, no retry is made here.
		if (isScreenLock()) {
			return;
		}
		retryPlay();
	}

	private void retryPlay() {
		if (player != null) {
			player.retry();
		}
	}

	@TargetApi(21)
	public boolean isScreenLock() {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return km.inKeyguardRestrictedInputMode();
	}

	@Override
	public void onPause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}

		releaseAudioFocus();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public void setVideoViewListener(VideoViewListener listener) {
		this.listener = listener;
	}

	protected VideoViewListener listener;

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

	@Override
	public void setDataSource(String playUrl) {
		// A null URL is ignored; otherwise prepareVideoSurface stops and releases the current
		// playback before the new URL is set.
		if (playUrl != null) {
			prepareVideoSurface();
			player.setDataSource(playUrl);
		}

	}

	@Override
	public void setCacheWatermark(int hight, int low) {

	}

	@Override
	public void setCachePreSize(int pre) {

	}

	@Override
	public void setCacheMaxSize(int max) {

	}

	@Override
	public void setMaxDelayTime(int max) {

	}

	@Override
	public boolean isPlaying() {
		if (player != null) {
			return player.isPlaying();
		}
		return false;
	}


	@Override
	public void seekTo(long msec) {
		if (player != null) {
			player.seekTo(msec);
		}
	}

	@Override
	public long getCurrentPosition() {
		if (player != null) {
			return player.getCurrentPosition();
		}
		// -1 stands for no player here and in getDuration.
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


	private void registerListener() {

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_SCREEN_ON);

		if (context != null) {
			mScreenReceiver = new ScreenBroadcastReceiver();
			context.registerReceiver(mScreenReceiver, filter);
		}
	}

	private void unRegisterListener() {
		if (context != null) {
			if (mScreenReceiver != null) {
				try {
					// Failures are swallowed, for instance when the receiver is not registered;
					// nulling the field makes a repeated onDestroy skip this.
					context.unregisterReceiver(mScreenReceiver);
					mScreenReceiver = null;
				} catch (Exception e) {
				}

			}
		}
	}

	private boolean isSurfaceVisible = false;

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Screen off stops and releases playback. On user present, a retry runs only when the
			// keyguard is gone, AppUtils.isBackground is false, a surface exists and the player is
			// not playing; other actions change nothing.
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				isScreenLock = true;
				stopAndRelease();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				isScreenLock = false;
				if (!isScreenLock() && !AppUtils.isBackground(context)) {
					if (isSurfaceVisible && !isScreenLock) {
						if (player != null && !player.isPlaying()) {
							retryPlay();
						}
					}

				}

			}
		}
	}

	protected SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
			// Read by ScreenBroadcastReceiver to decide whether an unlock may retry playback.
			isSurfaceVisible = true;
			if (allowSetSurface()) {
				player.setDisplay(surfaceHolder.getSurface());
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			isSurfaceVisible = false;
			// Losing the surface stops and releases the player, so playback resumes only through a
			// later retry.
			stopAndRelease();
		}
	};


	@Override
	public void seekTimeShift(long date) {

	}

	@Override
	public void setTimeShiftListener(ItimeShiftListener listener) {

	}

	public void resetPlayer() {
		// Unlike stopAndRelease, reset() is not called here; the stored bundle is cleared as well.
		if (player != null) {
			player.stop();
			player.release();
		}
		if (mBundle != null) {
			mBundle = null;
		}
		releaseAudioFocus();

	}

	/**
	 * 获取播放器的下载速度
	 * @return
	 */
	public long getDownloadRate(){
		if (player != null) {
			return player.getDownloadRate();
		}
		return 0;
	}

	public void requestAudioFocus() {
		if (audioManager == null) {
			audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		}

		// Transient focus with a null listener; the AudioManager comes from the application
		// context and is fetched lazily.
		audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
	}

	public void releaseAudioFocus() {
		if (audioManager != null) {
			// Abandons with the same null listener used in the request; nulling the manager turns
			// repeated releases into no-ops until the next request.
			audioManager.abandonAudioFocus(null);
			audioManager = null;
		}

	}
}

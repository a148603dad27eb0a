/*
 * Lets this video view play from a media-data Bundle as well as a URL, and handles ads. initPlayer
 * supplies a media-data player, and its media-data and ad events each pass through an intercept
 * step before they reach the VideoViewListener. Media-data events go to a success or error hook,
 * chosen by their status_code, and subclasses can override these hooks. Ad events turn a click
 * handler on the view on or off. Reset and destroy add media-data and ad clean-up to the base
 * behaviour.
 */
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.listener.AdPlayerListener;
import com.lecloud.sdk.listener.MediaDataPlayerListener;
import com.lecloud.sdk.player.IAdPlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;
import com.lecloud.sdk.videoview.IMediaDataVideoView;

import java.util.LinkedHashMap;

public class BaseMediaDataVideoView extends BaseVideoView implements IMediaDataVideoView {

	private static final String TAG = "BaseMediaDataVideoView";

	public BaseMediaDataVideoView(Context context) {
		super(context);
		// The super constructor has already called the overridden initPlayer, so player is set
		// here; the cast below requires it to be an IMediaDataPlayer.
		initMediaDataPlayerListener();
		initAdPlayerListener();
	}

	public BaseMediaDataVideoView(Context context, boolean createStreamer) {
		super(context, createStreamer);
		initMediaDataPlayerListener();
		initAdPlayerListener();
	}


	@Override
	protected void initPlayer() {
		player = new BaseMediaDataPlayer(context);

	}

	private void initMediaDataPlayerListener() {


		if (player != null) {
			((IMediaDataPlayer) player).setOnMediaDataPlayerListener(new MediaDataPlayerListener() {
				@Override
				public void onMediaDataPlayerEvent(int event, Bundle bundle) {
					onInterceptMediaDataEvent(event, bundle);
				}
			});
		}

	}

	private void onInterceptMediaDataEvent(int event, Bundle bundle) {
		// A null bundle is dropped without reaching the listener; a bundle without status_code
		// reads as 0 and goes to the error hook.
		if (bundle == null) return;
		int code = bundle.getInt("status_code", 0);
		// 600001: 媒资数据加载成功
		if (code == StatusCode.MEDIADATA_SUCCESS) {
			onInterceptMediaDataSuccess(event, bundle);
		} else {
			onInterceptMediaDataError(event, bundle);
		}
		if (listener != null) {
			listener.onStateResult(event, bundle);
		}
	}

	/**
	 * Empty hook for subclasses, called before the listener is told of the event.
	 */
	protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {

	}

	protected String onInterceptSelectDefiniton(LinkedHashMap<String, String> streamUrl, String defaultDefinition) {
		// Order of choice: the listener's rate (when a listener is set), then the player's last
		// rate, then the given default. A choice is used only if it is a key in streamUrl.
		String chosenRate = listener != null ? listener.onGetVideoRateList(streamUrl) : null;
		//查看是否本地有存储码率
		if (TextUtils.isEmpty(chosenRate)) {
			//如果用户没有，则查看播放器需要播放的码率
			chosenRate = ((IMediaDataPlayer) player).getLastRate();
		}
		//如果用户通知的或者播放器存储的是否存在于传回的码率列表中，如果存在，则用
		if (!TextUtils.isEmpty(chosenRate) && streamUrl.containsKey(chosenRate)) {
			// Example: keys {"350","1000"} and the listener returns "720": getLastRate is not
			// consulted because "720" is non-empty, and since "720" is not a key the default is
			// returned.
			defaultDefinition = chosenRate;
		}
		return defaultDefinition;
	}

	protected void onInterceptMediaDataError(int event, Bundle bundle) {

	}

	private void initAdPlayerListener() {


		if (player != null) {
			((IMediaDataPlayer) player).setOnAdPlayerListener(new AdPlayerListener() {
				@Override
				public void onAdPlayerEvent(int event, Bundle bundle) {
					onInterceptAdEvent(event, bundle);
				}
			});
		}

	}

	protected void onInterceptAdEvent(int event, Bundle bundle) {
		switch (event) {
			case PlayerEvent.AD_START:
				Log.d("ad", "b1");
				// The click handler covers the whole view and is set only for an ad-capable
				// player; AD_COMPLETE or AD_ERROR removes it.
				if (player instanceof IAdPlayer) {
					Log.d("ad", "b2");
					setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Log.d("ad", "b3");
							((IAdPlayer) player).clickAd();
						}
					});
				}
				break;
			case PlayerEvent.AD_COMPLETE:
			case PlayerEvent.AD_ERROR:
				setOnClickListener(null);
				break;
		}

		// The listener gets every ad event, whether or not the click handler changed.
		if (listener != null) {
			listener.onStateResult(event, bundle);
		}

	}


	@Override
	public void setDataSource(Bundle bundle) {
		this.mBundle = bundle;
		// The bundle is stored even when null, which clears it; unlike setDataSource(String), no
		// surface is prepared here.
		if (mBundle != null) {
			((IMediaDataPlayer) player).setDataSourceByMediaData(bundle);
		}

	}

	@Override
	public void setCustomId(String customId) {
		((IMediaDataPlayer) player).setCustomId(customId);
	}

	@Override
	public Bundle getReportParams() {
		return ((IMediaDataPlayer) player).getReportParams();
	}

	@Override
	protected void notifyPlayerEvent(int event, Bundle bundle) {
		super.notifyPlayerEvent(event, bundle);
	}

	/**
	 * 重置播放器并清除媒资数据源
	 */
	public void resetPlayer() {
		super.resetPlayer();
		// The base reset stops and releases the player and drops mBundle; the player's media data
		// source is cleared after that.
		if (player instanceof BaseMediaDataPlayer) {
			((BaseMediaDataPlayer) player).clearDataSource();
		}
	}

	public void setRate(String rate) {
		// A null or empty rate is ignored.
		if (player instanceof BaseMediaDataPlayer && !TextUtils.isEmpty(rate)) {
			((BaseMediaDataPlayer) player).setDataSourceByRate(rate);
		}
	}

	public void onDestroy() {
		// Ad resources are destroyed before the base view stops and releases the player and
		// unregisters its receiver.
		if (player instanceof IAdPlayer) {
			((IAdPlayer) player).onAdDestroy();

		}
		super.onDestroy();
	}

}

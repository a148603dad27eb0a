/*
 * Wires a media-data player's result callbacks and ad callbacks into overridable hooks, then
 * passes each event on to the view's listener. The constructor installs both callbacks only if the
 * player already exists once the base constructor returns. The playback bundle and custom id go
 * straight to the player. Resetting also clears the player's stored data source.
 */
package com.lecloud.sdk.videoview.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

/**
 * 
 * @filename:BaseMediaDataVideoView
 *
 * @description:封装MediaData的具体调用
 */
public class BaseMediaDataVideoView extends BaseVideoView implements IMediaDataVideoView {

	private static final String TAG = "BaseMediaDataVideoView";

	public BaseMediaDataVideoView(Context context) {
		super(context);
		// If player is still null here, neither this nor the ad registration below wires any
		// callback.
		initMediaDataPlayerListener();
		initAdPlayerListener();
	}
	
	protected void initPlayer() {
		player = new BaseMediaDataPlayer(context);
	}

	/**
	 * 设置MediaData回调的监听
	 */
	private void initMediaDataPlayerListener() {
		if(player!=null){
			((IMediaDataPlayer)player).setOnMediaDataPlayerListener(new MediaDataPlayerListener() {
				@Override
				public void onMediaDataPlayerEvent(int event, Bundle bundle) {
					onInterceptMediaDataEvent(event, bundle);
				}
			});
		}
	}
	
	private void onInterceptMediaDataEvent(int event, Bundle bundle) {
		// A bundle without status_code reads as 0; any code other than MEDIADATA_SUCCESS takes the
		// error hook.
		switch (bundle.getInt("status_code", 0)) {
			case StatusCode.MEDIADATA_SUCCESS:
				onInterceptMediaDataSuccess(event, bundle);
				break;
			default:
				onInterceptMediaDataError(event, bundle);
				break;
		}
		// The listener gets the event after the success or error hook has run, whatever the
		// status.
		if (listener != null) {
			listener.onStateResult(event, bundle);
		}
	}

	/**
	 * 获取MediaData解析成功
	 * @param event
	 * @param bundle
	 */
	protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {

	}

	/**
	 *  MediaData接口解析成功后拦截默认的码率选择逻辑
	 * @param rateMap
	 * @param defaultDefinition
     * @return
     */
	protected String onInterceptSelectDefiniton(LinkedHashMap<String, String> rateMap, String defaultDefinition) {
		String userRate = listener != null ? listener.onGetVideoRateList(rateMap) : null;
		String originDefinition;
		// A non-empty rate from the listener wins; a null or empty one falls back to the player's
		// last used rate.
		if (TextUtils.isEmpty(userRate)) {
			originDefinition = ((IMediaDataPlayer) player).getLastRate();
		} else {
			originDefinition = userRate;
		}
		// The chosen rate is used only if it is a key of rateMap; e.g. keys {"350","1000"} with a
		// choice of "720" return defaultDefinition.
		if (!TextUtils.isEmpty(originDefinition) && rateMap.containsKey(originDefinition)) {
			return originDefinition;
		} else {
			return defaultDefinition;
		}
	}


	/**
	 * 获取播放参数异常
	 * @param event
	 * @param bundle
     */
	protected void onInterceptMediaDataError(int event, Bundle bundle) {}

	/**
	 * 广告回调的监听
	 */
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

	/**
	 * 广告回调的监听
	 * @param event
	 * @param bundle
     */
	protected void onInterceptAdEvent(int event, Bundle bundle) {
		switch (event) {
			case PlayerEvent.AD_START:
				// 点击视图时转发为广告点击
				if(player instanceof IAdPlayer){
					// While an ad plays, a tap anywhere on the view counts as an ad click.
					setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							((IAdPlayer)player).clickAd();
						}
					});
				}
				break;
			case PlayerEvent.AD_COMPLETE:
			case PlayerEvent.AD_ERROR:
				// Removing the handler on completion or error stops later taps from reaching
				// clickAd.
				setOnClickListener(null);
				break;
		}
		if (listener != null) {
			listener.onStateResult(event, bundle);
		}
	}
	
	@Override
	public void setDataSource(Bundle data) {
		mBundle = data;
		// A null bundle is still stored in mBundle but is not passed to the player.
		if(mBundle!=null){
			((IMediaDataPlayer)player).setDataSourceByMediaData(data);
		}
	}
	
	@Override
	public void setCustomId(String customId) {
		((IMediaDataPlayer) player).setCustomId(customId);
	}
	
	@Override
	protected void notifyPlayerEvent(int event, Bundle bundle) {
		super.notifyPlayerEvent(event, bundle);
	}
	
	@Override
	public void resetPlayer() {
		super.resetPlayer();
		// After the base reset, a BaseMediaDataPlayer also drops its data source.
		if(player instanceof BaseMediaDataPlayer){
			((BaseMediaDataPlayer)player).clearDataSource();
		}
	}
	
}

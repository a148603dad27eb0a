/*
 * Runs an ad in front of the main playback. While an AdPlayerCore exists, display, start, pause,
 * stop, release, volume and retry go to it; otherwise they go to the inherited main player.
 * setAdDataSource creates the core. When the core reports completion or error, the core is torn
 * down and onAdPlayComplete runs, after which calls fall back to the main player. clearDataSource
 * resets the core, startAdTime, adJoin and isAdComplete for the next source.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.listener.AdPlayerListener;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IAdPlayer;

class AdPlayer extends BaseMediaPlayer implements IAdPlayer {
	private AdPlayerListener adPlayerListener;
	private long startAdTime;
	private AdPlayerCore adPlayerCore;
	/**
	 * Kept so that a core created later still gets the surface the caller set.
	 */
	private Surface adSurface;
	private int adJoin = 0;

	public boolean isAdComplete;;

	public AdPlayer(Context context) {
		this.context = context;
	}
	
	protected void initAdPlayerCore(Context context){
		this.adPlayerCore = new AdPlayerCore(context);
		this.adPlayerCore.setOnPlayStateListener(new OnPlayStateListener() {

			@Override
			public void videoState(int status, Bundle bundle) {
				// Ad end or failure frees the core first, so by the time onAdPlayComplete runs,
				// delegating calls already reach the main player. The event itself is still passed
				// on below.
				if(status == PlayerEvent.AD_COMPLETE || status == PlayerEvent.AD_ERROR){
					resetAdPlayerCore();
					onAdPlayComplete();
				}
				// Surface preparation goes through this player's own event path. Every other ad
				// event, including completion and error, goes to the AdPlayerListener.
				if(status == PlayerEvent.VIEW_PREPARE_AD_SURFACE){
					notifyPlayerEvent(status, bundle);
				}else{
					onInterceptAdEvent(status,bundle);
				}
			}
		});
		
		if(adSurface != null){
			this.adPlayerCore.setDisplay(adSurface);
		}
	}
	
	@Override
	protected void notifyPlayerEvent(int status, Bundle bundle) {
		super.notifyPlayerEvent(status, bundle);
		// On this player's own event path, an error clears isAdComplete and completion sets it.
		switch (status) {
		case PlayerEvent.PLAY_ERROR:
			this.isAdComplete = false;
			break;
		case PlayerEvent.PLAY_COMPLETION:
			this.isAdComplete = true;
			break;
		default:
			break;
		}
	}
	
	protected int isAdJoin(){
		return adJoin;
	}
	
	protected void setNoAdJoin(){
		adJoin = 0;
	}
	
	protected void onInterceptAdEvent(int status, Bundle bundle) {
		if(this.adPlayerListener != null){
			this.adPlayerListener.onAdPlayerEvent(status, bundle);
		}
	}

	@Override
	public void setDisplay(Surface holder) {
		this.adSurface = holder;
		if(adPlayerCore != null){
			adPlayerCore.setDisplay(holder);
		} else {
			super.setDisplay(holder);
		}
	}

	@Override
	public boolean retry() {
		// The core retries only while the ad is unfinished; otherwise the main player retries.
		if(adPlayerCore != null && !isAdComplete){
			return adPlayerCore.retry();
		}else{
			return super.retry();
		}
	}

	@Override
	public boolean isPlaying() {
		try {
			if(this.adPlayerCore != null){
				// Counts as playing if either the ad or the main player is playing. An
				// IllegalStateException from either gives false.
				if(this.adPlayerCore.isPlaying() || super.isPlaying()){
					return true;
				}else{
					return false;
				}
			}else{
				return super.isPlaying();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void start() {
		try {
			if(adPlayerCore != null){
				// If a core exists and isAdComplete is set, start does nothing at all.
				if(!isAdComplete){
					adPlayerCore.start();
				}
			}else{
				super.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pause() {
		try {
			// While a core exists, only the ad is paused and the main player is left as it is;
			// stop and release below follow the same rule.
			if(adPlayerCore != null){
				adPlayerCore.pause();
			}else{
				super.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		try {
			if(adPlayerCore != null){
				adPlayerCore.stop();
			}else{
				super.stop();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void release() {
		try {
			if(adPlayerCore != null){
				adPlayerCore.release();
			}else{
				super.release();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	protected void onAdPlayComplete() {
			
	}

	/**
	 * Stops, resets and releases the core, then drops it so every delegating method falls back to
	 * the main player. A second call does nothing.
	 */
	private void resetAdPlayerCore(){
		if (adPlayerCore != null) {
			adPlayerCore.stop();
			adPlayerCore.reset();
			adPlayerCore.release();
			adPlayerCore = null;
			isAdComplete = true;
		}
	}
	
	
	public void setAdDataSource(Bundle bundle) {
		// Each call builds a fresh core, which picks up the remembered surface. startAdTime is the
		// wall-clock millisecond at which the ad request began.
		initAdPlayerCore(context);
		if(adPlayerCore != null){
			this.startAdTime = System.currentTimeMillis();
			adPlayerCore.setAdDataSource(bundle);
		}
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (adPlayerCore != null) {
			adPlayerCore.setVolume(leftVolume, rightVolume);
		}else{
			super.setVolume(leftVolume, rightVolume);
		}
	}
	
	protected void clearAdTime(){
		this.startAdTime = 0;
	}
	
	protected long getStartAdTime(){
		return this.startAdTime;
	}
	
	@Override
	public void clickAd(){
		if(adPlayerCore != null){
			adPlayerCore.clickAd();
		}
	}

	@Override
	public void setOnAdPlayerListener(AdPlayerListener adPlayerListener) {
		this.adPlayerListener = adPlayerListener;
	}

	@Override
	public void clearDataSource() {
		super.clearDataSource();
		// isAdComplete is set back to false after resetAdPlayerCore, which sets it to true, so the
		// next source starts with no finished ad.
		resetAdPlayerCore();
		adPlayerCore = null;
		this.startAdTime = 0;
		this.adJoin = 0;
		this.isAdComplete = false;
	}

}

/*
 * Wraps the main player with an optional ad core. While an AdPlayerCore exists, start, pause,
 * stop, volume, display and ad clicks go to the core instead of the base player. setAdDataSource
 * builds a fresh core whose state events go to the ad listener. Events 7006 and 7008 from the core
 * tear it down and call onAdPlayComplete, after which calls fall back to the base player. Event
 * 8002 is passed to notifyPlayerEvent instead of the ad listener, and isAdComplete decides which
 * player retry uses.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;

import com.lecloud.sdk.listener.AdPlayerListener;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IAdPlayer;

class AdPlayer extends BaseMediaPlayer implements IAdPlayer{
	private AdPlayerCore adPlayerCore;
	private Surface adSurface;
    private long startAdTime;
    private AdPlayerListener adPlayerListener;
    /**
     * Set to true whenever a core is torn down, and set to false on base events 202 and 205; retry
     * uses the ad core only while this is false.
     */
    public boolean isAdComplete;
    private int adJoin =0;

	public AdPlayer(Context context) {
		this.context=context;
	}

	protected void initAdPlayerCore(Context context) {
		adPlayerCore=new AdPlayerCore(context);
		adPlayerCore.setOnPlayStateListener(new OnPlayStateListener() {
			
			@Override
			public void videoState(int state, Bundle bundle) {
				// Resetting first means adPlayerCore is already null when onAdPlayComplete runs,
				// so any player call made from that hook reaches the base player.
				if (state==7006||state==7008) {
					resetAdPlayerCore();
					onAdPlayComplete();
				}
				// Only 8002 goes to notifyPlayerEvent; every other core state, including 7006 and
				// 7008 after the reset, goes to the ad listener.
				if (state==8002) {
					notifyPlayerEvent(state, bundle);
				}else{
					onInterceptAdEvent(state, bundle);
				}
			}
		});
		// A surface set before the core was built is applied now, so setDisplay and
		// setAdDataSource may be called in either order.
		if (adSurface!=null) {
			adPlayerCore.setDisplay(adSurface);
		}
	}
    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
        switch (event) {
        case 202:
			isAdComplete = false;
        	break;
        case 205:
        	isAdComplete = false;
        	return;
        }    
    }
    
    protected int isAdJoin(){
    	return adJoin;
    }
    
    protected void setNoAdJoin(){
    	adJoin =0;
    }

	protected void onInterceptAdEvent(int state, Bundle bundle) {
		if (adPlayerListener!=null) {
			adPlayerListener.onAdPlayerEvent(state,bundle);
		}
	}

	@Override
	public void setDisplay(Surface surface) {
		// The surface is kept even while a core exists, so a later core receives it; while a core
		// exists, the base player is not given the surface.
		adSurface = surface;
		if (adPlayerCore != null) {
            adPlayerCore.setDisplay(surface);
            return;
        }	
		super.setDisplay(adSurface);
	}
	
	@Override
	public boolean retry() {
		// With a core and isAdComplete false, the core retries; with no core, or after a reset set
		// isAdComplete to true, the base player retries.
		if( !(adPlayerCore != null && !isAdComplete) )	
		{
			return super.retry();
		}else {
			return adPlayerCore.retry();
		}
		
	}
	@Override
	public boolean isPlaying() {
		try {
            if (adPlayerCore == null) {
                return super.isPlaying();
            }
            // With a core, either player playing counts as playing; an IllegalStateException is
            // logged and reported as not playing.
            return adPlayerCore.isPlaying() || super.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return false;				
	}

	@Override
	public void start() {
		 try {
	            // The base player receives start only after the core has been reset; pause and
	            // stop below follow the same rule.
	            if (adPlayerCore != null) {
	            	adPlayerCore.start();
	                return;
	            }

	            super.start();	
	        } catch (IllegalStateException e) {
	            e.printStackTrace();
	        }
	}
	
	@Override
	public void pause() {
		try {
            if (adPlayerCore != null) {
            	adPlayerCore.pause();
                return;
            }
            super.pause();           
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void stop() {
		try {
            if (adPlayerCore != null) {
            	adPlayerCore.stop();
                return;
            }

            super.stop();           
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public void release() {
		try {
            // Tears down any ad core, then releases the main player too.
            resetAdPlayerCore();
            super.release();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
	}

	protected void onAdPlayComplete() {
		}

	/**
	 * With no core this does nothing and leaves isAdComplete unchanged; otherwise it stops, resets
	 * and releases the core in that order before dropping it.
	 */
	final void resetAdPlayerCore() {
		if (adPlayerCore!=null) {
			adPlayerCore.stop();
			adPlayerCore.reset();
			adPlayerCore.release();
			adPlayerCore=null;
			isAdComplete=true;			
		}
	}

	public void setAdDataSource(Bundle bundle) {
		// Each call tears down any earlier core and builds a fresh one; the ad clock starts just
		// before the ad request.
		resetAdPlayerCore();
		initAdPlayerCore(context);
		if (adPlayerCore != null) {
            // getStartAdTime returns this value until clearAdTime sets it back to 0.
            startAdTime = System.currentTimeMillis();
            adPlayerCore.setAdDataSource(bundle);
        }
	}
	
	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if (adPlayerCore != null) {
            adPlayerCore.setVolume(leftVolume, rightVolume);
            return;
        }

        super.setVolume(leftVolume, rightVolume);
	}
	
	protected void clearAdTime(){
		startAdTime = 0;
	}
	
	protected long getStartAdTime() {
		return startAdTime;
	}

	@Override
	public void clickAd() {
		// A click with no core is dropped.
		if (adPlayerCore != null) {
            adPlayerCore.clickAd();
        }
	}

	@Override
	public void setOnAdPlayerListener(AdPlayerListener adPlayerListener) {
		this.adPlayerListener=adPlayerListener;		
	}
}

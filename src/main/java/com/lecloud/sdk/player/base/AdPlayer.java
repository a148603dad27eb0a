/*
 * Wraps a base media player with an ad stage. While an AdPlayerCore exists, display, transport,
 * volume and retry calls go to it; once it is gone they fall through to the base player.
 * setAdDataSource creates the core, which reports ad events through its play-state listener. On
 * completion or an ordinary error the core is torn down and the onAdPlayComplete hook runs; a
 * no-network error stops the core but keeps it and sets mContinueAdvert; an ad-element result
 * drops the reference. The last surface is remembered so that a core created later receives it.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;

import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.listener.AdPlayerListener;
import com.lecloud.sdk.listener.OnPlayStateListener;
import com.lecloud.sdk.player.IAdPlayer;

/**
 * Subclasses hook in through onAdPlayComplete, onInterceptAdEvent and the ad timing and join
 * accessors.
 */
class AdPlayer extends BaseMediaPlayer implements IAdPlayer {

    /**
     * The last surface passed to setDisplay, kept so initAdPlayerCore can hand it to a new core.
     */
    private Surface adSurface;
    /**
     * Set by initAdPlayerCore and nulled on completion, an ordinary error, an element result or
     * clearDataSource, but left in place after a no-network error; its presence decides which
     * player receives each call.
     */
    private AdPlayerCore adPlayerCore;

    /**
     * True after a no-network ad error, so retry still treats the ad stage as active;
     * resetAdPlayerCore and the element result clear it.
     */
    private boolean mContinueAdvert;

    private AdPlayerListener adPlayerListener;
    /**
     * This class only ever sets it to 0; subclasses read it through isAdJoin and clear it through
     * setNoAdJoin.
     */
    private int adJoin = 0;
    /**
     * Set true by a base-player completion or a core reset; set false by a play error while a core
     * exists and by clearDataSource. Once it is true, retry goes to the base player.
     */
    public boolean isAdComplete;
    /**
     * Wall-clock milliseconds at which setAdDataSource started the ad request; 0 when it is
     * cleared.
     */
    private long startAdTime;

    /**
     * Keeps the application context so ad cores created later are not tied to a shorter-lived
     * context.
     */
    public AdPlayer(Context context) {
        super();
        this.context = context.getApplicationContext();
    }

    public AdPlayer(Context context, int decoderType) {
        super(context, decoderType);
    }

    /**
     * Creates a new core on every call and wires its events into this class before applying any
     * stored surface.
     */
    protected void initAdPlayerCore(Context context) {

        adPlayerCore = new AdPlayerCore(context.getApplicationContext());
        adPlayerCore.setOnPlayStateListener(new OnPlayStateListener() {

            @Override
            public void videoState(int state, Bundle bundle) {
                // A no-network ad error stops and releases the core but keeps the reference and
                // sets mContinueAdvert, so a later retry() has the core reload its ad path.
                if (state == PlayerEvent.AD_ERROR && bundle.getInt("status_code") == StatusCode.PLAY_ERROR_NONETWORK) {
                    adPlayerCore.stop();
                    adPlayerCore.release();
                    mContinueAdvert = true;
                } else if (state == PlayerEvent.AD_COMPLETE || state == PlayerEvent.AD_ERROR) {
                    // stop and roll back to normal player.
                    resetAdPlayerCore();
                    onAdPlayComplete();
                }
                // 7009 drops the core reference without stopping it here and clears ad timing,
                // adJoin and mContinueAdvert, so retry() goes to the base player.
                if (state == PlayerEvent.AD_ELEMENT_RESULT) {
                    if (adPlayerCore != null) {
                        adPlayerCore = null;
                        startAdTime = 0;
                        adJoin = 0;
                        mContinueAdvert = false;
                    }

                }
                // A surface-prepare request goes out as a player event so the host can show the ad
                // view; every other ad event, including those handled above, goes to the
                // AdPlayerListener.
                if (state == PlayerEvent.VIEW_PREPARE_AD_SURFACE) {
                    notifyPlayerEvent(state, bundle);
                } else {
                    onInterceptAdEvent(state, bundle);
                }
            }
        });
        if (adSurface != null) {
            adPlayerCore.setDisplay(adSurface);
        }
    }

    /**
     * Passes the event on first, then tracks completion: a base completion marks the ad stage
     * done, and a play error while a core exists marks it not done, so retry stays on the ad side.
     */
    @Override
    protected void notifyPlayerEvent(int state, Bundle bundle) {
        super.notifyPlayerEvent(state, bundle);
        switch (state) {
            case PlayerEvent.PLAY_ERROR:
                if (adPlayerCore != null) {
                    isAdComplete = false;
                }
                break;
            case PlayerEvent.PLAY_COMPLETION:
                isAdComplete = true;
                break;
            default:
                break;
        }
    }

    protected int isAdJoin() {
        return adJoin;

    }

    protected void setNoAdJoin() {
        adJoin = 0;
    }

    /**
     * A hook for subclasses; by default it forwards the event to the listener if one is set.
     */
    protected void onInterceptAdEvent(int event, Bundle bundle) {
        if (adPlayerListener != null) {
            adPlayerListener.onAdPlayerEvent(event, bundle);
        }
    }

    /**
     * Stores the surface first so a core created later also receives it; the base player gets the
     * surface only when no core exists.
     */
    @Override
    public void setDisplay(Surface surface) {
        adSurface = surface;
        if (adPlayerCore != null) {
            adPlayerCore.setDisplay(surface);
        } else {
            super.setDisplay(surface);
        }
    }

    @Override
    public boolean retry() {
        if (adPlayerCore != null || mContinueAdvert) {
            if (isAdComplete) {
                return super.retry();
            }
            return adPlayerCore.retry();
        } else {
            return super.retry();
        }
    }

    @Override
    public boolean isPlaying() {
        // While a core exists this reports playing if either the ad or the content plays; an
        // IllegalStateException from either counts as not playing.
        try {
            return adPlayerCore == null ? super.isPlaying() :
                    (adPlayerCore.isPlaying() || super.isPlaying());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lecloud.sdk.player.IPlayer#start()
     */
    @Override
    public void start() {
        // Content start is suppressed while an ad core exists, because the core starts itself once
        // its ad is prepared.
        if (adPlayerCore == null) {
            super.start();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lecloud.sdk.player.IPlayer#pause()
     */
    @Override
    public void pause() {
        try {
            if (adPlayerCore != null) {
                adPlayerCore.pause();
            } else {
                super.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        try {
            if (adPlayerCore != null) {
                adPlayerCore.stop();
            } else {
                super.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void release() {
        try {
            if (adPlayerCore != null) {
                adPlayerCore.release();
            } else {
                super.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    protected void onAdPlayComplete() {
    }

    /**
     * Clearing the core's data source first destroys the ad and drops the core's play-state
     * listener before it is stopped. Afterwards the ad stage is marked complete, so retry and
     * notifyPlayerEvent treat the base player as active. Does nothing when no core exists.
     */
    private void resetAdPlayerCore() {
        if (adPlayerCore != null) {
            adPlayerCore.clearDataSource();
            adPlayerCore.stop();
            adPlayerCore.release();
            adPlayerCore = null;
            isAdComplete = true;
            mContinueAdvert = false;
        }

    }

    /**
     * Each call builds a new core, applies the stored surface, records the start time and starts
     * the ad request; the ad URL arrives later through the core's listener.
     */
    public void setAdDataSource(Bundle bundle) {
        Log.i("AdPlayer", "setAdDataSource:11111");
        initAdPlayerCore(context);
        if (adPlayerCore != null) {
            startAdTime = System.currentTimeMillis();
            adPlayerCore.setAdDataSource(bundle);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (adPlayerCore != null) {
            adPlayerCore.setVolume(leftVolume, rightVolume);
        } else {
            super.setVolume(leftVolume, rightVolume);
        }
    }

    protected void clearAdTime() {
        startAdTime = 0;
    }

    protected long getStartAdTime() {
        return startAdTime;
    }

    @Override
    public void clickAd() {
        if (adPlayerCore != null) {
            adPlayerCore.clickAd();
        }
    }

    @Override
    public void onAdDestroy() {
        if (adPlayerCore != null) {
            adPlayerCore.onAdDestroy();
        }
    }

    @Override
    public void setOnAdPlayerListener(AdPlayerListener l) {
        adPlayerListener = l;
    }

    /**
     * Clears the base source, tears down any core and resets timing and join state. isAdComplete
     * ends false here, whereas resetAdPlayerCore alone would leave it true.
     */
    @Override
    public void clearDataSource() {
        super.clearDataSource();
        resetAdPlayerCore();
        adPlayerCore = null;
        startAdTime = 0;
        adJoin = 0;
        isAdComplete = false;
    }
}

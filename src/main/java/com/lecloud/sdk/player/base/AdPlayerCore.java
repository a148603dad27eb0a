/*
 * Plays a single ad. setAdDataSource builds an ad context from bundle fields and asks the ad SDK
 * for data, and the AdListener turns the result into a surface-prepare event plus setDataSource on
 * the ad URL, or into AD_ERROR. Base player events are mirrored to the ad object as start, pause,
 * buffering, completion or abnormal stop, and are translated into AD_ events for the owner's
 * listener. A Handler ticks about once a second while the ad plays, storing position and emitting
 * AD_PROGRESS. resetAdSource ends the ad and drops its object, listener and position, after which
 * nothing more is reported.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.sdk.api.ad.ILeTvAd;
import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.iml.LeTvAd;
import com.lecloud.sdk.api.ad.constant.AdEvent;
import com.lecloud.sdk.api.ad.iml.LeTvAdContext;
import com.lecloud.sdk.api.ad.listener.AdListener;
import com.lecloud.sdk.api.host.LeHostFactory;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.logutils.LeLog;

class AdPlayerCore extends BaseMediaPlayer {

    private static final String TAG = "AdPlayerCore";

    /**
     * Starts as a LeTvAd with no context, is replaced by setAdDataSource and becomes null after
     * resetAdSource; when null, start, pause and the event handler skip ad reporting.
     */
    private ILeTvAd leTvAd;
    /**
     * The last playback position in ms, taken from the progress tick. 0 means not started yet; a
     * positive value makes start and initPlayerCore treat playback as a resume.
     */
    private long position;

    public AdPlayerCore(Context context) {
        super();
        leTvAd = new LeTvAd(null);
        this.context = context;
    }

    @Override
    protected void notifyPlayerEvent(int state, Bundle bundle) {
        super.notifyPlayerEvent(state, bundle);
        switch (state) {
            case PlayerEvent.PLAY_COMPLETION:
                if (leTvAd != null) {
                    leTvAd.onAdPlayComplete();
                }
                notifyAdPlayerEvent(PlayerEvent.AD_COMPLETE, bundle);
                // Completion and error both stop the tick, so no AD_PROGRESS follows the terminal
                // ad event.
                mHandler.removeMessages(PROGRESS);
                break;
            case PlayerEvent.PLAY_ERROR:
                notifyAdPlayerEvent(PlayerEvent.AD_ERROR, bundle);
                mHandler.removeMessages(PROGRESS);
                if (leTvAd != null) {
                    leTvAd.onAdPlayStoppedAbnormal();
                }
                break;
            case PlayerEvent.PLAY_INFO:
                // Only buffering start and end reach the ad object; other info codes are ignored.
                int bufferCode = bundle.getInt("status_code");
                switch (bufferCode) {
                    case StatusCode.PLAY_INFO_BUFFERING_START:
                        if (leTvAd != null) {
                            leTvAd.onAdBlockStart();
                        }
                        break;
                    case StatusCode.PLAY_INFO_BUFFERING_END:
                        if (leTvAd != null) {
                            leTvAd.onAdBlockEnd();
                        }
                        break;
                }
                break;
            case PlayerEvent.PLAY_PREPARED:
                // After resetAdSource there is no ad to play, so a prepare that arrives then does
                // not start playback.
                if (leTvAd == null) {
                    return;
                }
                // A prepared ad starts itself. The tick starts here only for a fresh start,
                // because a resume is timed by initPlayerCore and by seek completion.
                start();
                if (position == 0) {
                    startTimer();
                }
                notifyAdPlayerEvent(PlayerEvent.AD_START, bundle);
                break;
            case PlayerEvent.PLAY_SEEK_COMPLETE:
                startTimer();
                break;
        }
    }

    @Override
    public void stop() {
        mHandler.removeMessages(PROGRESS);
        super.stop();
    }

    @Override
    public void pause() {
        mHandler.removeMessages(PROGRESS);
        if (leTvAd != null) {
            leTvAd.onAdPaused();
        }
        super.pause();
    }

    @Override
    public void start() {
        // position > 0 means a resume, so the ad time in whole seconds is reported before
        // resuming. Without an ad (after resetAdSource) nothing is reported.
        if (leTvAd != null) {
            if (position > 0) {
                leTvAd.adTime((int) (position / 1000));
                leTvAd.onAdResumed();
            } else {
                leTvAd.onAdPlayStart();
            }
        }
        super.start();
    }

    private static final int PROGRESS = 1;
    // Ticks about once per second while the ad plays and reports the remaining ad time
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS:
                    if (!isPlaying()) {
                        // While not playing, the tick keeps rescheduling without updating
                        // position. The delay aligns to the next whole second: a position of 2300
                        // gives 1000 - 300 = 700 ms.
                        sendEmptyMessageDelayed(PROGRESS, 1000 - position % 1000);
                        return;
                    }
                    position = getCurrentPosition();
                    sendEmptyMessageDelayed(PROGRESS, 1000 - position % 1000);
                    long duration = getDuration();
                    // Progress is reported only for positions in (0, duration] with a known
                    // duration. For example, a duration of 15000 and a position of 4300 give 15 -
                    // 4 = 11 seconds remaining.
                    if (duration > 0 && position <= duration && position > 0) {
                        int remainTime = (int) (duration / 1000) - (int) (position / 1000);
                        if (remainTime >= 0 && remainTime <= duration) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("AdTime", remainTime);
                            notifyAdPlayerEvent(PlayerEvent.AD_PROGRESS, bundle);
                        }
                    }
                    // Reports the elapsed whole seconds to the ad object on each tick while
                    // playing.
                    leTvAd.adTime((int) (position / 1000));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Removing pending ticks first keeps a single tick chain when this is called from prepare,
     * seek completion and initPlayerCore.
     */
    private void startTimer() {
        mHandler.removeMessages(PROGRESS);
        mHandler.sendEmptyMessage(PROGRESS);
    }

    /**
     * Ad events go straight to the state listener and skip base event handling; after
     * resetAdSource the listener is null and they are dropped.
     */
    protected void notifyAdPlayerEvent(int state, Bundle bundle) {

        LeLog.ePrint(TAG, "AD Play Status:" + state);
        if (playStateListener != null) {
            playStateListener.videoState(state, bundle);
        }
    }

    /**
     * Reads the ad request fields from the bundle by fixed keys; per Bundle, a missing string
     * reads as null and a missing int as 0. The new LeTvAd replaces the previous one, and its
     * events come back through mAdListener.
     */
    public void setAdDataSource(Bundle bundle) {
        ILeTvAdContext adContext = new LeTvAdContext();
        adContext.setAdReqType(bundle.getInt("adReqType"));
        adContext.setContext(context);
        adContext.setArkId(bundle.getString("ark"));
        adContext.setExt(bundle.getString("ext"));
        adContext.setVid(bundle.getString("vid"));
        adContext.setVlen(bundle.getString("vlen"));
        adContext.setSid(bundle.getString("sid"));
        adContext.setSspid(bundle.getString("sspid"));
        adContext.setSlotid(bundle.getString("slotid"));
        adContext.setAdZoneType(bundle.getString("adZoneType"));
        adContext.setCid(bundle.getString("cid"));
        adContext.setPid(bundle.getString("pid"));
        adContext.setMowner(bundle.getInt("mowner"));
        leTvAd = new LeTvAd(adContext);
        leTvAd.setAdListener(mAdListener);
        Bundle adDataParams = new Bundle();
        adDataParams.putString("mark", new LeHostFactory().getHostByTag("MARK"));
        leTvAd.getAdData(adDataParams);
    }


    AdListener mAdListener = new AdListener() {

        @Override
        public void onAdEvent(int eventID, Bundle bundle) {
            switch (eventID) {
                // The SDK's AD_ERROR and AD_INIT both become a player AD_ERROR with an empty
                // bundle, routed through notifyPlayerEvent like base events.
                case AdEvent.AD_ERROR:
                case AdEvent.AD_INIT:
                    notifyPlayerEvent(PlayerEvent.AD_ERROR, new Bundle());
                    break;
                case AdEvent.AD_COMBINE:
                    if (leTvAd == null) {
                        return;
                    }
                    int statusCode = bundle.getInt("status_code");
                    // On success the host is first asked for an ad surface and then the ad URL is
                    // loaded; any other status reports an ad error.
                    if (statusCode == StatusCode.AD_SUCCESS) {
                        notifyPlayerEvent(PlayerEvent.VIEW_PREPARE_AD_SURFACE, new Bundle());
                        setDataSource(bundle.getString("adUrl"));
                    } else {
                        notifyPlayerEvent(PlayerEvent.AD_ERROR, new Bundle());
                    }
                    break;
                case AdEvent.AD_ELEMENT:
                    if (leTvAd == null) {
                        return;
                    }
                    // The element result is passed on before the reset, because resetAdSource
                    // nulls the state listener and the event would otherwise be lost.
                    notifyPlayerEvent(PlayerEvent.AD_ELEMENT_RESULT, bundle);
                    resetAdSource();
                    break;

                default:
                    break;
            }

        }

        @Override
        public int getCurADPlayerCurTime() {
            // Gives the ad SDK the current ad position in ms, narrowed to int.
            return (int) getCurrentPosition();
        }
    };

    /**
     * When the core is rebuilt after playback has begun (position > 0), it seeks back, restarts
     * the tick and reports the elapsed seconds, so the ad resumes where it stopped.
     */
    @Override
    protected void initPlayerCore() {
        super.initPlayerCore();
        if (position > 0) {
            seekTo(position);
            startTimer();
            leTvAd.adTime((int) (position / 1000));
        }
    }

    @Override
    public boolean retry() {
        Log.d(TAG, "path =" + path);
        if (!TextUtils.isEmpty(path)) {
            setDataSource(path);
            return true;
        }

        return false;
    }

    public void clickAd() {
        if (leTvAd != null) {
            leTvAd.clickAd();
        }
    }

    /**
     * The ad teardown runs before the base clear, so the ad object is destroyed and the listener
     * dropped first.
     */
    @Override
    public void clearDataSource() {
        resetAdSource();
        super.clearDataSource();
    }

    /**
     * Destroys the ad, then drops the ad object, listener field, position and state listener;
     * afterwards start and pause skip ad reporting and notifyAdPlayerEvent drops events.
     */
    private void resetAdSource() {
        if (leTvAd != null) {
            leTvAd.onAdDestroy();
        }

        leTvAd = null;
        mAdListener = null;
        position = 0;
        playStateListener = null;
    }

    /**
     * Destroying the ad is treated as a full clear of the data source.
     */
    public void onAdDestroy() {
        clearDataSource();
    }
}

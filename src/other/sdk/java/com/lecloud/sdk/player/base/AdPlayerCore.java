/*
 * Plays one ad video and reports its lifecycle to an ILeTvAd. setAdDataSource requests ad data,
 * and the loaded ad URL becomes this player's data source. Player events are then mapped to
 * AD_START, AD_COMPLETE and AD_ERROR for the owning listener. While the ad plays, a main-thread
 * Handler reports the position to the ad SDK once a second; pause, stop, completion and error
 * cancel it. A position above zero makes start and initPlayerCore resume the ad from that offset.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.api.ad.ILeTvAd;
import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.ILeTvAdData;
import com.lecloud.sdk.api.ad.ILeTvAdListener;
import com.lecloud.sdk.api.ad.impl.AdContextImpl;
import com.lecloud.sdk.api.ad.impl.AdInitializer;
import com.lecloud.sdk.api.config.ServerAddressProvider;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.http.logutils.LeLog;

class AdPlayerCore extends BaseMediaPlayer {
    private static final String TAG = "AdPlayerCore";
    ILeTvAd leTvAd;
    long position;

    public AdPlayerCore(Context context) {
        // Placeholder ad object, so pause, start and event handling have a non-null target before
        // setAdDataSource replaces it.
        leTvAd = new AdInitializer(null);
        this.context = context;
    }

    @Override
    protected void notifyPlayerEvent(int status, Bundle bundle) {
        super.notifyPlayerEvent(status, bundle);
        switch (status) {
            case PlayerEvent.PLAY_PREPARED:
                // Playback starts itself once prepared. The timer starts here only when starting
                // from zero, because with a resume offset initPlayerCore already started it after
                // seeking.
                start();
                if (position == 0) {
                    startTimer();
                }
                notifyAdPlayerEvent(PlayerEvent.AD_START, bundle);
                break;
            case PlayerEvent.PLAY_SEEK_COMPLETE:
                // The timer restarts after a seek so that reporting continues from the new
                // position.
                startTimer();
                break;
            case PlayerEvent.PLAY_COMPLETION:
                // AD_COMPLETE and AD_ERROR go to the owner's listener, and AdPlayer frees the core
                // on either one. The progress loop is cancelled and the ad SDK is told the
                // outcome.
                notifyAdPlayerEvent(PlayerEvent.AD_COMPLETE, bundle);
                mHandler.removeMessages(PROGRESS);
                leTvAd.onAdPlayComplete();
                break;
            case PlayerEvent.PLAY_ERROR:
                notifyAdPlayerEvent(PlayerEvent.AD_ERROR, bundle);
                mHandler.removeMessages(PROGRESS);
                leTvAd.onAdLoadError();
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
        leTvAd.onAdPaused();
        super.pause();
    }

    @Override
    public void start() {
        // With a resume offset, the ad SDK gets the elapsed whole seconds and then a resume; for
        // example, position 5000 reports adTime(5). Otherwise it is told that playback started.
        if (position > 0) {
            leTvAd.adTime((int) (position / 1000));
            leTvAd.onAdResumed();
        } else {
            leTvAd.onAdPlayStart();
        }
        super.start();
    }

    private void startTimer() {
        // Removing any pending PROGRESS first keeps a single once-a-second loop running.
        mHandler.removeMessages(PROGRESS);
        mHandler.sendEmptyMessage(PROGRESS);
    }

    // 每秒向广告上报一次播放进度
    private final Handler mHandler = new  Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            	case PROGRESS:
            		// Position stays in milliseconds while duration is converted to seconds. For
            		// example, duration 15000 and position 14200 give 15 - 14 = 1, so another
            		// report is scheduled; at position 15000 the difference is 0 and the loop
            		// ends.
            		int realAdPlayPosition = (int) (getDataSourcePosition());
            		int realAdDuration = (int) (getDataSourceDuration() / 1000);
            		// With no underlying player, the loop ends without rescheduling.
            		if (mPlayer == null) {
            			return;
                    }
            		if (realAdPlayPosition > 0) {
            			leTvAd.adTime(realAdPlayPosition / 1000);
            		}
            		if (((realAdDuration - (realAdPlayPosition / 1000)) > 0)) {
            			sendEmptyMessageDelayed(PROGRESS, 1000);
            		} else {
            			LeLog.dPrint(TAG, "没有进度了");
            		}
            		break;
                default:
                    break;
            }
        }
    };
    
    private static final int PROGRESS = 1;

    protected void notifyAdPlayerEvent(int status, Bundle bundle) {
        LeLog.ePrint(TAG, "AD Play Status:" + status);
        if (playStateListener != null) {
            playStateListener.videoState(status, bundle);
        }
    }

    public void setAdDataSource(Bundle request) {

        ILeTvAdContext initParams = new AdContextImpl();

        // Ad request parameters are read from the caller's Bundle under these keys; a missing key
        // gives 0 or null.
        initParams.setAdReqType(request.getInt("adReqType"));
        initParams.setContext(context);
        initParams.setArkId(request.getString("ark"));
        initParams.setExt(request.getString("ext"));
        initParams.setVid(request.getString("vid"));
        initParams.setVlen(request.getString("vlen"));
        initParams.setSid(request.getString("sid"));

        leTvAd = new AdInitializer(initParams);
        leTvAd.setAdListener(new ILeTvAdListener() {

            @Override
            public void adLoadCompleted(ILeTvAdData adData) {
                // Null ad data is treated as still loading and leaves the source unset. Otherwise
                // the first server URL of the ad file is played.
                if (adData == null) {
                	LeLog.dPrint(TAG,"loading...");
                    return;
                }
                LeLog.dPrint(TAG, "-----------adLoadCompleted---------");
                
                String adUrl = adData.getAdFile().adUrl.serverId[0];
                setDataSource(adUrl);
            }
        });

        Bundle bundle = new Bundle();
        bundle.putString("mark",
                new ServerAddressProvider().getString("MARK"));
        leTvAd.getAdData(bundle);

    }
    
    @Override
    protected void initPlayerCore() {
    	super.initPlayerCore();
    	
        // To resume, seek to the saved offset, start the progress loop and report the elapsed
        // seconds to the ad SDK.
        if (position > 0) {
            seekTo(position);
            startTimer();
            leTvAd.adTime((int) (position / 1000));
        }
    }
    
    @Override
    public boolean retry() {
        // Retry re-sets the last path. With no path it does nothing and returns false.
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
}

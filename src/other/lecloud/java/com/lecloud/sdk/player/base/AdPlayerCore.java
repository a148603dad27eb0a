/*
 * Plays one ad. setAdDataSource builds an ad context from a Bundle and asks LeTvAd for ad data; a
 * successful 7003 reply sets the returned adUrl as the data source. Base player events 208, 202
 * and 205 are turned into ad events 7005, 7006 and 7008, which go straight to the state listener.
 * A Handler timer polls once per second on whole-second boundaries, sends 7007 countdowns and
 * reports elapsed seconds to LeTvAd. The position field keeps progress, so start and
 * initPlayerCore resume ad timing instead of restarting it.
 */
package com.lecloud.sdk.player.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lecloud.sdk.api.ad.ILeTvAd;
import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.impl.LeTvAd;
import com.lecloud.sdk.api.ad.impl.LeTvAdContext;
import com.lecloud.sdk.api.ad.listener.AdListener;
import com.lecloud.sdk.api.config.SdkConfig;
import com.lecloud.sdk.constant.StatusCode;

class AdPlayerCore extends BaseMediaPlayer {
    private static final String TAG = "AdPlayerCore";
    private static final int PROGRESS = 1;
    ILeTvAd leTvAd;
    /**
     * Last polled position in ms. It stays 0 until the timer first sees the player playing, and a
     * nonzero value makes start and initPlayerCore resume rather than begin.
     */
    long position = 0;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS:
                    if (!isPlaying()) {
                        // With position 2300 the delay is 1000 - 300 = 700 ms, so the next poll
                        // lands near 3000 ms; while not playing, the timer keeps rescheduling from
                        // the last position.
                        sendEmptyMessageDelayed(PROGRESS, DateUtils.SECOND_IN_MILLIS - (position % DateUtils.SECOND_IN_MILLIS));
                        return;
                    }
                    position = getCurrentPosition();
                    new StringBuilder("position=").append(position).toString();
                    new StringBuilder("handleMessage: ").append(DateUtils.SECOND_IN_MILLIS - (position % DateUtils.SECOND_IN_MILLIS)).toString();
                    sendEmptyMessageDelayed(PROGRESS, DateUtils.SECOND_IN_MILLIS - (position % DateUtils.SECOND_IN_MILLIS));
                    long duration = getDuration();
                    // With duration 15000 and position 4200, 15 - 4 = 11 seconds are left and sent
                    // as AdTime with event 7007; polls without a positive position and duration
                    // send nothing.
                    if (duration > 0 && position <= duration && position > 0) {
                        int time = (int) (duration / DateUtils.SECOND_IN_MILLIS) - ((int) (position / DateUtils.SECOND_IN_MILLIS));
                        if (time >= 0 && time <= duration) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("AdTime", time);
                            notifyAdPlayerEvent(7007, bundle);
                        }
                    }
                    // Elapsed whole seconds, here 4 for position 4200, are sent on every playing
                    // tick, even when no countdown is sent.
                    leTvAd.adTime((int) (position / DateUtils.SECOND_IN_MILLIS));
                    break;
                default:
                    break;
            }
        }

    };

    public AdPlayerCore(Context context) {
        // leTvAd is never null after construction; this instance without a context stands until
        // setAdDataSource replaces it.
        leTvAd = new LeTvAd(null);
        this.context = context;
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
        switch (event) {
            // Playback starts as soon as 208 arrives. The timer is started here only when no
            // progress is recorded, because initPlayerCore restarts it when resuming.
            case 208:
                new StringBuilder("notifyPlayerEvent=播放器准备,position=").append(position).toString();
                start();
                if (position == 0) {
                    startTimer();
                }
                notifyAdPlayerEvent(7005, bundle);
                break;
            case 202:
                notifyAdPlayerEvent(7006, bundle);
                // The timer is stopped on both 202 and 205, so no countdown follows a completed or
                // failed ad.
                mHandler.removeMessages(PROGRESS);
                leTvAd.onAdPlayComplete();
                break;
            case 205:
                notifyAdPlayerEvent(7008, bundle);
                mHandler.removeMessages(PROGRESS);
                leTvAd.onAdLoadError();
                break;
            case 209:
                startTimer();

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
        new StringBuilder("start()=position=").append(position).toString();
        // A recorded position means a resume: LeTvAd gets the elapsed whole seconds and then
        // onAdResumed; at 0 it gets onAdPlayStart.
        if (position > 0) {
            leTvAd.adTime((int) (position / 1000));
            leTvAd.onAdResumed();
        }else {
            leTvAd.onAdPlayStart();
        }
        super.start();
    }

    private void startTimer() {
        // Clearing pending messages first keeps a single poll chain, so repeated calls do not
        // double the ticks.
        mHandler.removeMessages(PROGRESS);
        mHandler.sendEmptyMessage(PROGRESS);
    }

    protected void notifyAdPlayerEvent(int event, Bundle bundle) {
        // Sends to the listener directly, without going through notifyPlayerEvent and its mapping.
        if (playStateListener != null) {
            playStateListener.videoState(event, bundle);
        }
    }

    /**
     * Reads adReqType, ark, ext, vid, vlen and sid from the Bundle; missing strings come through
     * as null and a missing adReqType as 0.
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
        leTvAd = new LeTvAd(adContext);
        leTvAd.setAdListener(new AdListener() {
                                 @Override
                                 public void onAdEvent(int event, Bundle bundle) {
                                     switch (event) {
                                         // Events 7000 and 7001, and a 7003 whose status_code is
                                         // not AD_SUCCESS, are all reported through
                                         // notifyPlayerEvent as 7008.
                                         case 7000:
                                         case 7001:
                                             notifyPlayerEvent(7008, new Bundle());
                                             break;
                                         case 7003:
                                             int statusCode = bundle.getInt("status_code");
                                             if (statusCode != StatusCode.AD_SUCCESS) {
                                                 notifyPlayerEvent(7008, new Bundle());
                                                 break;
                                             }
                                             // 8002 goes out before the ad URL reaches
                                             // setDataSource; AdPlayer forwards this one code to
                                             // its own notifyPlayerEvent rather than to the ad
                                             // listener.
                                             notifyPlayerEvent(8002, new Bundle());
                                             setDataSource(bundle.getString("adUrl"));
                                             break;
                                     }

                                 }

                                 @Override
                                 public int getAdType() {
                                     return (int) getCurrentPosition();
                                 }
                             }
        );
        Bundle adBundle = new Bundle();
        String mark = new SdkConfig().getValue("MARK");
        adBundle.putString("mark", mark);
        leTvAd.getAdData(adBundle);
    }

    @Override
    protected void initPlayerCore() {
        super.initPlayerCore();
        // When the underlying player is rebuilt with a recorded position, playback seeks back to
        // it, and the timer and the ad clock resume from there.
        if (position > 0) {
            seekTo(position);
            startTimer();
            leTvAd.adTime((int) (position / 1000));
        }
    }

    @Override
    public boolean retry() {
        new StringBuilder("path =").append(path).toString();
        // Retry replays only the last path; without one it returns false, and AdPlayer passes that
        // result straight back.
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

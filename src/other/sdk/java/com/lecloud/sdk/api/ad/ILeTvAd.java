/*
 * Extends the ad contract with playback hooks: pause, resume, load error, progress and elapsed
 * time in integer units, start, completion and a click on the ad.
 */
package com.lecloud.sdk.api.ad;

public interface ILeTvAd extends IAd {


    /**
     * 暂停
     */
    public abstract void onAdPaused();

    /**
     * 继续
     */
    public abstract void onAdResumed();

    /**
     * 广告加载失败
     */
    public abstract void onAdLoadError();

    /**
     * 广告播放进度
     */
    public abstract void onAdPlayProgress(int currentPosition);

    public abstract void onAdPlayComplete();

    public abstract void onAdPlayStart();

    /**
     * 计时
     */
    public abstract void adTime(int currentTime);

    /**
     * 点击广告
     */
    public abstract void clickAd();

}

/*
 * Player-facing ad contract: adTime receives the position in the combined ad stream and clickAd
 * reports a click. The on* methods forward lifecycle events for the current ad, and onAdDestroy
 * stops the pending element request in LeTvAd.
 */
package com.lecloud.sdk.api.ad;

public interface ILeTvAd extends IAd{
	
    public void adTime(int currentTime);

    public void clickAd();

    // 播放开始
    public void onAdPlayStart();
    // 播放完
    public void onAdPlayComplete();
    // 暂停
    public void onAdPaused();
    // 继续播放
    public void onAdResumed();
    // 广告加载失败
    public void onAdLoadError();
    
    public void onAdPlayProgress(int currentProgress);
    
    public void onAdBlockStart();
    
    public void onAdBlockEnd();
    
     public void onAdLoadComplete(int costTime);
     
    public void onAdPlayStoppedAbnormal();
    
    public void onAdDestroy();
    
    public void onAdPageBack();


}

/*
 * Adds playback position, click and ad lifecycle notifications from the player to IAd.
 */
package com.lecloud.sdk.api.ad;

public interface ILeTvAd extends IAd{

    void adTime(int currentPosition);

    void clickAd();

	void onAdPlayStart();
	
	void onAdPlayComplete();
	
	void onAdPaused();
	
	void onAdResumed();

	void onAdLoadError();
}

/*
 * Wraps one ad element from the ad library for the player. createFromAdElementMime copies the
 * element's click link, duration and media URL, then builds a status manager around the element.
 * The player's playback callbacks forward click, start, load error, completion, pause and resume
 * to that manager for reporting. Until createFromAdElementMime runs, the manager is null and each
 * report is skipped silently.
 */
package com.lecloud.sdk.api.ad.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.letv.adlib.managers.status.ad.AdStatusManager;
import com.letv.adlib.sdk.types.AdElementMime;

import java.io.Serializable;

/**
 * 播放器使用的AdElementInfo,封装了letv-adlib-sdk中的AdElementMime和AdStatusManager
 * 
 */
public class AdElementInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/** letv-adlib-sdk中,封装了广告需要的基本字段 */
	private AdElementMime mAdElementMime;
	/** 上报广告活动的各个状态 */
	private AdStatusManager mAdStatusManager;

	/** 广告跳转链接 */
	private String clickUrl;
	
	/** 广告持续时间 */
	public int duration;
	
	/** 广告媒体链接(视频、图片) */
	public String mediaFileUrl;
	

	public String getClickThrough() {
		return clickUrl;
	}

	/**
	 * 由letv-adlib-sdk的AdElementMime来创建出AdElementInfo以供使用
	 */
	public AdElementInfo createFromAdElementMime(AdElementMime mAdElementMime) {
		// This sets fields on this same instance and returns it, so it can be chained after the
		// constructor.
		this.mAdElementMime = mAdElementMime;
		this.clickUrl = mAdElementMime.getClickThrough();
		this.duration = mAdElementMime.duration;
		this.mediaFileUrl = mAdElementMime.mediaFileUrl;
		this.mAdStatusManager = new AdStatusManager(mAdElementMime);

		return this;
	}

	/**
	 * 播放器播放广告,广告被点击
	 */
	public void onAdClicked(Context mContext) {
		String clickUrl = getClickThrough();
		// With no click link the method returns before the report below, so such clicks are never
		// reported.
		if (TextUtils.isEmpty(clickUrl)) {
			return;
		}
		// Any failure to open the link, such as no app handling the URI, is caught, so the click
		// is still reported afterwards.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The new-task flag lets the view activity start even when the given context is not an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(clickUrl));
			mContext.startActivity(intent);
		} catch (Exception e) {
		}

		// 上报广告被点击
		if (mAdStatusManager != null) {
			mAdStatusManager.onAdClicked();
		}
	}

	/**
	 * 播放器真正播放广告,广告开始播放
	 */
	public void onAdPlayStart() {
		// 上报广告开始播放
		if (mAdStatusManager != null) {
			mAdStatusManager.onAdPlayStart();
		}
	}

	/**
	 * 播放器开始播放广告,广告未加载成功
	 */
	public void onAdLoadError() {
		// 上报广告加载失败
		if (mAdStatusManager != null) {
			mAdStatusManager.onAdLoadError();
		}
	}

	/**
	 * 播放器播放广告，广告播放完毕
	 */
	public void onAdPlayComplete() {
		// 上报广告播放完毕
		if (mAdStatusManager != null) {
			mAdStatusManager.onAdPlayComplete();
		}
	}

	public void onAdResumed() {
		// 上报广告恢复播放
		if (mAdStatusManager != null) {
			mAdStatusManager.onAdResumed();
		}
	}

	public void onAdPaused() {
		// 上报广告暂停
		if (mAdStatusManager != null) {
			mAdStatusManager.onAdPaused();
		}
	}
}

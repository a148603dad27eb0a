package com.letv.android.client.cp.sdk.player.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.iresearch.mapptracker.IRMonitor;

import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.player.live.ActionLivePlayer;
import com.letv.android.client.cp.sdk.api.md.impl.CPActionLiveMediaData;
import com.letv.android.client.cp.sdk.api.stats.impl.CPStatsData;
import com.letv.android.client.cp.sdk.entity.CPActionInfo;

/**
 * 活动直播播放器
 */
public class CPActionLivePlayer extends ActionLivePlayer {

	private static final long serialVersionUID = 1L;

	public CPActionLivePlayer(Context context) {
		super(context);
	}

	@Override
	protected void setStatsData(Context context) {
		statsData.setStatsData(new CPStatsData(context));
	}

	@Override
	protected void initMediaData() {
		mediaData = new CPActionLiveMediaData(context);
	}
	
	@Override
	public void start() {
	    super.start();
	    // onResume runs after super.start and pairs with onPause in release.
	    IRMonitor.getInstance().onResume(context);
	}


	@Override
	public void release() {
	    super.release();
	    // Runs after super.release; each start should have a matching release so monitor calls
	    // stay balanced.
	    IRMonitor.getInstance().onPause(context);
	}
	
	@Override
    protected boolean hasAd() {
	// The Ark ad needs an ark value that is neither empty nor "0", and the host type must not be
	// HOST_US.
	boolean hasArkAd =    !TextUtils.isEmpty(ark)&&!ark.equals("0")    &&LeCloudPlayerConfig.getHostType() != LeCloudPlayerConfig.HOST_US;
        // The cast assumes the activity reply is a CPActionInfo, otherwise it throws
        // ClassCastException. An SSP ad needs ad type "ssp" and a non-zero sspid.
        boolean hasSSpAd=     LeCloudPlayerConfig.getInstance().getAdType().equals("ssp")&& ((CPActionInfo)mActionLiveAuthInfo).getSspid() != 0 ;//ssp
        return hasSSpAd||hasArkAd;
    }
    
    @Override
    protected void requestAd(int event, Bundle bundle) {
        // Event and bundle are stored before the ad request so that playback can resume with them
        // afterwards.
        mEvent = event;
        mBundle = bundle;
        Bundle adParams = new Bundle();
        adParams.putInt("adReqType", 2);
        adParams.putString("ark", ark);
        adParams.putString("ext", getExt(mActionLiveAuthInfo));
        adParams.putString("sid", mActionLiveAuthInfo.getData().getLvInfo().getActivityId());
        adParams.putString("vlen", "0");
        // Ids are sent as strings; an unset sspid or slotid is sent as "0".
        adParams.putString("sspid", ((CPActionInfo)mActionLiveAuthInfo).getSspid()+"");
        adParams.putString("adZoneType", "2");
        adParams.putString("slotid", ((CPActionInfo)mActionLiveAuthInfo).getPreSlotid()+"");
        setAdDataSource(adParams);

    }

}

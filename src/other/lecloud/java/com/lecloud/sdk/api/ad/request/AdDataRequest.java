/*
 * Fetches preroll ad data in the background by filling a client-info record from the ad context
 * and handing it to the ad library's data service. The ad context must be set before execution.
 * The player status delegate is optional and is passed through as set.
 */
package com.lecloud.sdk.api.ad.request;

import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.device.DeviceIdUtil;
import com.letv.adlib.managers.status.ad.IPlayerStatusDelegate;
import com.letv.adlib.model.ad.types.LetvVideoAdZoneType;
import com.letv.adlib.model.ad.types.TimeType;
import com.letv.adlib.model.request.SimpleAdReqParams;
import com.letv.adlib.model.services.CommonAdDataService;
import com.letv.adlib.model.video.CommonClientInfo;

import java.util.HashMap;
import java.util.Map;

public final class AdDataRequest extends AdBaseRequest {
    private ILeTvAdContext adContext;
    private IPlayerStatusDelegate playerStatusDelegate;

    public final void setAdContext(ILeTvAdContext adContext) {
        this.adContext = adContext;
    }

    /**
     * Runs in the background and dereferences adContext, so a null context fails here. The return
     * value is whatever the ad service produces for these parameters.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        SimpleAdReqParams adReqParams = new SimpleAdReqParams();
        CommonClientInfo clientInfo = new CommonClientInfo();
        clientInfo.isDisableAd = false;
        clientInfo.appContext = this.adContext.getContext();
        clientInfo.playerStatusDelegate = this.playerStatusDelegate;
        String deviceId = DeviceIdUtil.getUniqueId(this.adContext.getContext());
        // A null or empty id becomes "-". Otherwise spaces become underscores, so "ab cd" becomes
        // "ab_cd" and the uuid parameter never contains a space.
        if (deviceId == null || deviceId.length() <= 0) {
            deviceId = "-";
        } else {
            deviceId = deviceId.replace(" ", "_");
        }
        String vid = this.adContext.getVid();
        String vlen = this.adContext.getVlen();
        clientInfo.vid = vid;
        Map<String, String> dynamicParams = new HashMap<>();
        dynamicParams.put("p1", String.valueOf(3));
        dynamicParams.put("p2", String.valueOf(32));
        dynamicParams.put("p3", String.valueOf(322));
        dynamicParams.put("arkId", this.adContext.getArkId());
        dynamicParams.put("lc", "LC_KEY_PLACEHOLDER");
        dynamicParams.put("ch", "example_cloud");
        dynamicParams.put("pv", "4.1.1");
        dynamicParams.put("pcode", "");
        dynamicParams.put("uuid", deviceId);
        dynamicParams.put("vlen", vlen);
        // The request type defaults to "0". Only an ad context request type of 2 switches it to
        // "1", and that case also attaches the stream id with an empty stream URL.
        String adReqType = "0";
        switch (this.adContext.getAdReqType()) {
            case 2:
                adReqType = "1";
                clientInfo.streamId = this.adContext.getSid();
                clientInfo.streamURL = "";
                break;
        }
        dynamicParams.put("ty", adReqType);
        clientInfo.dynamicParams = dynamicParams;
        clientInfo.ext = this.adContext.getExt();
        adReqParams.clientInfo = clientInfo;
        // The request shape is fixed: preroll zone, saved ad data, video-time timing with start
        // time 120, and multiple prerolls allowed.
        adReqParams.azType = LetvVideoAdZoneType.PREROLL.value();
        adReqParams.isSaveAdData = true;
        adReqParams.timeType = TimeType.VIDEO_TIME;
        adReqParams.startTime = 120;
        adReqParams.needMultiPreRoll = true;
        CommonAdDataService commonAdDataService = new CommonAdDataService();
        return commonAdDataService.getAdData(adReqParams);
    }

    public final void setPlayerStatusDelegate(IPlayerStatusDelegate playerStatusDelegate) {
        this.playerStatusDelegate = playerStatusDelegate;
    }
}

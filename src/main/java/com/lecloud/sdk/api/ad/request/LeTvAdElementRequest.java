/*
 * Fetches ad info in the background. doInBackground copies slot and content identifiers from an
 * ILeTvAdContext into a parameter map and passes it to the ad SDK's getAD call, and the AdInfo it
 * gets back becomes the task's result. Which keys go into the map depends on the request type:
 * live adds sid, on-demand adds cid, pid, vid and dur, and loop and offline add none.
 * setLeTvAdContext must be called before the task runs, because doInBackground uses the context
 * without a null check. The outgoing map and the returned ad list are both logged through the
 * private formatting helpers.
 */
package com.lecloud.sdk.api.ad.request;

import com.lecloud.sdk.api.ad.ILeTvAdContext;
import com.lecloud.sdk.api.ad.utils.DataUtils;
import com.lecloud.sdk.http.logutils.LeLog;
import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.bean.AdElementMime;
import com.letv.ads.bean.AdInfo;

import java.util.HashMap;

public class LeTvAdElementRequest extends BaseAdRequest {
    private static final String TAG = "LeTvAdElementRequest";

    private ILeTvAdContext leTvAdContext;

    public void setLeTvAdContext(ILeTvAdContext leTvAdContext) {
        this.leTvAdContext = leTvAdContext;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // If getAdReqType matches none of the four cases, this stays 0, the on-demand value. The
        // request is then sent as VideoPlayType=0 but without the cid, pid, vid and dur keys.
        int videoPlayType = 0;
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("sspid", leTvAdContext.getSspid());
        maps.put("slotid", leTvAdContext.getSlotid());
        maps.put("adZoneType", leTvAdContext.getAdZoneType());
        maps.put("adInfoType", "1");
        switch (leTvAdContext.getAdReqType()) {
            case ILeTvAdContext.REQ_LIVE: //直播
                videoPlayType = 1;
                maps.put("sid", leTvAdContext.getSid());
                break;
            case ILeTvAdContext.REQ_VOD://点播
                videoPlayType = 0;
                maps.put("cid", leTvAdContext.getCid());
                maps.put("pid", leTvAdContext.getPid());
                maps.put("vid", leTvAdContext.getVid());
                maps.put("dur", leTvAdContext.getVlen());
                break;
            case ILeTvAdContext.REQ_LOOP:
                videoPlayType = 2;
                break;
            case ILeTvAdContext.REQ_OFFLINE:
                videoPlayType = 3;
                break;
        }
        // Concatenating with "" turns the int into its decimal text, so a loop request sends "2".
        maps.put("VideoPlayType", videoPlayType + "");
        // uid and bit are sent as empty strings, so both keys are always present in the map.
        maps.put("uid", "");
        maps.put("playid", DataUtils.getUUID(mContext));
        maps.put("cp", leTvAdContext.getMowner() + "");
        maps.put("bit", "");
        maps.put("server_platform", "2");

        LeLog.dPrint(TAG, "广告请求开始 " + getAdRequestParams(maps));
        // Runs on the background thread and waits for the SDK's answer. A null result is returned
        // unchanged and logged as "null".
        AdInfo adInfo = AdSDKManagerProxy.getInstance().getAD(mContext, maps);

        LeLog.dPrint(TAG, "广告请求结果 " + getAdUrlList(adInfo));
        return adInfo;
    }

    @Override
    public void onAdDestroy() {
        super.onAdDestroy();
    }

    private String getAdRequestParams(HashMap<String, String> maps) {
        if (maps != null) {
            StringBuilder adRequestParams = new StringBuilder("广告请求参数:");
            // HashMap iteration order is unspecified, so the order of the logged parameters can
            // change from run to run.
            for (String key : maps.keySet()) {
                adRequestParams.append(key).append("=").append(maps.get(key)).append(" ");
            }
            return adRequestParams.toString();
        } else {
            return "上传参数为空";
        }
    }

    private String getAdUrlList(AdInfo adInfo) {
        StringBuilder urlList = new StringBuilder("");
        // With two ads the text reads "ac=<ac>;adListSize=2;urls=<url1>; <url2>; ", keeping the
        // trailing separator. A null AdInfo or a null list gives "null".
        if (adInfo != null && adInfo.adLists != null) {
            urlList.append("ac=").append(adInfo.ac)
                    .append(";adListSize=").append(adInfo.adLists.size())
                    .append(";urls=");
            for (AdElementMime ad : adInfo.adLists) {
                urlList.append(ad.mediaFileUrl).append("; ");
            }
        } else {
            urlList.append("null");
        }

        return urlList.toString();
    }

}

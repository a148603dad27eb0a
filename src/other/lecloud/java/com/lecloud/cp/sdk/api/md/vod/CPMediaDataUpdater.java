/*
 * Refreshes live info with a CPListRequest so that the update carries p and customerId; the
 * request runs on the pool executor and reports through the base class's live listener.
 */
package com.lecloud.cp.sdk.api.md.vod;

import android.content.Context;

import com.lecloud.cp.sdk.api.md.request.CPListRequest;
import com.lecloud.sdk.api.md.provider.LiveMediaData;

public final class CPMediaDataUpdater extends LiveMediaData {

    public CPMediaDataUpdater(Context context) {
        super(context);
    }

    @Override
    public final void fetchLiveInfo() {
        CPListRequest liveInfoRequest = new CPListRequest();
        liveInfoRequest.setParams(params);
        liveInfoRequest.setContext(context);
        liveInfoRequest.setOnResultListener(getLiveListener());
        liveInfoRequest.executeOnPoolExecutor();
    }

}

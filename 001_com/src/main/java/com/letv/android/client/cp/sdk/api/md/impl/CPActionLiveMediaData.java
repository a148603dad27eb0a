package com.letv.android.client.cp.sdk.api.md.impl;

import android.content.Context;

import com.lecloud.sdk.api.md.impl.ActionLiveMediaData;
import com.letv.android.client.cp.sdk.api.md.request.CPActionCoverConfigRequest;
import com.letv.android.client.cp.sdk.api.md.request.CPActionLiveAuthRequest;
import com.letv.android.client.cp.sdk.api.md.request.CPLiveAuthRequest;

/**
 * Action-live media data whose auth and cover-config requests use the CP request classes. Those
 * classes add "p" and "customerId" from the media params to the query.
 */
public class CPActionLiveMediaData extends ActionLiveMediaData {

    public CPActionLiveMediaData(Context context) {
        super(context);
    }

    @Override
    protected void ActionLiveAuthRequest() {
        printMediaParam();
        CPActionLiveAuthRequest request = new CPActionLiveAuthRequest();
        request.setMediaDataParams(mediaDataParams);
        request.setContext(context);
        request.setOnResultListener(createActionResultListener());
        request.executeOnPoolExecutor();
    }

    @Override
    protected void liveAuthRequest() {
        printMediaParam();
        CPLiveAuthRequest request = new CPLiveAuthRequest();
        request.setMediaDataParams(mediaDataParams);
        request.setContext(context);
        request.setOnResultListener(createResultListener());
        request.executeOnPoolExecutor();
    }

    @Override
    protected void requestCoverConfig() {
        CPActionCoverConfigRequest request = new CPActionCoverConfigRequest();
        request.setMediaDataParams(mediaDataParams);
        // Without action info, the cover-config request is sent with no action id set.
        if (mActionInfo != null) {
            request.setActionId(mActionInfo.getActivityId());
        }
        request.setContext(context);
        request.setOnResultListener(createActionCoverConfigResultListener());
        request.executeOnPoolExecutor();
    }
}

package com.letv.android.client.cp.sdk.api.md.impl;

import android.content.Context;

import com.lecloud.sdk.api.md.impl.ActionLiveMediaData;
import com.letv.android.client.cp.sdk.api.md.request.CPActionLiveAuthRequest;
import com.letv.android.client.cp.sdk.api.md.request.CPLiveAuthRequest;

/**
 * Action-live media data whose auth requests use the CP request classes. Those classes add "p"
 * and "customerId" from the media params to the query. The activity reply carries the cover
 * config itself.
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
}

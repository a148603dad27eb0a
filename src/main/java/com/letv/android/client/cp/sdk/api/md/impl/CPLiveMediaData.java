/*
 * Live media data whose liveAuthRequest sends a CPLiveAuthRequest instead, so the auth query also
 * carries "p" and "customerId" from the media params; the reply goes to the listener from
 * createResultListener.
 */
package com.letv.android.client.cp.sdk.api.md.impl;

import android.content.Context;

import com.lecloud.sdk.api.md.impl.LiveMediaData;
import com.letv.android.client.cp.sdk.api.md.request.CPLiveAuthRequest;

public class CPLiveMediaData extends LiveMediaData {
    
    public CPLiveMediaData(Context context) {
        super(context);
    }

    @Override
    public void liveAuthRequest() {
        CPLiveAuthRequest request = new CPLiveAuthRequest();
        request.setMediaDataParams(mediaDataParams);
        request.setContext(context);
        request.setOnResultListener(createResultListener());
        request.executeOnPoolExecutor();
    }

}

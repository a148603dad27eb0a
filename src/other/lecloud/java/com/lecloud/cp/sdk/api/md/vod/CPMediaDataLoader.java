/*
 * Supplies the CP versions of the three fetches that the ActionMediaData base drives: action info,
 * the live list and the activity config. Each one builds a CP request from the shared params
 * bundle and context, hooks it to the matching listener from the base class and runs it on the
 * pool executor. Results therefore arrive through those listeners, not as return values.
 */
package com.lecloud.cp.sdk.api.md.vod;

import android.content.Context;

import com.lecloud.cp.sdk.api.md.request.CPActivityRequest;
import com.lecloud.cp.sdk.api.md.request.CPInfoRequest;
import com.lecloud.cp.sdk.api.md.request.CPListRequest;
import com.lecloud.sdk.api.md.provider.ActionMediaData;

public final class CPMediaDataLoader extends ActionMediaData {
	public CPMediaDataLoader(Context context) {
		super(context);
	}

	@Override
	protected final void fetchActionInfo() {
		logRequestParams();
		CPInfoRequest actionInfoRequest = new CPInfoRequest();
		actionInfoRequest.setParams(params);
		actionInfoRequest.setContext(context);
		actionInfoRequest.setOnResultListener(getInfoListener());
		actionInfoRequest.executeOnPoolExecutor();
	}

	@Override
	protected final void fetchLiveInfo() {
        logRequestParams();
        CPListRequest liveInfoRequest = new CPListRequest();
        liveInfoRequest.setParams(params);
        liveInfoRequest.setContext(context);
        liveInfoRequest.setOnResultListener(getLiveListener());
        liveInfoRequest.executeOnPoolExecutor();
	}

	@Override
	protected final void fetchActivityConfig() {
        CPActivityRequest liveConfigrequest = new CPActivityRequest();
        liveConfigrequest.setParams(params);
        // The activity id is read only once action info has loaded; before that, the config
        // request goes out without one.
        if (actionInfo != null) {
            liveConfigrequest.setActivityId(actionInfo.getActivityId());
        }
        liveConfigrequest.setContext(context);
        liveConfigrequest.setOnResultListener(getConfigListener());
        liveConfigrequest.executeOnPoolExecutor();
	}

}

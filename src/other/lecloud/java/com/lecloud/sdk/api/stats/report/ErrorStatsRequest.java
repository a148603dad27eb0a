/*
 * Error statistics request for the /er/ path. It sends only the shared base parameters and does
 * not merge extraParams.
 */
package com.lecloud.sdk.api.stats.report;

import android.content.Context;

public final class ErrorStatsRequest extends BaseStatsRequest {

	public ErrorStatsRequest(Context context) {
		super(context);
	}

	@Override
	public Object parseData(Object obj) {
		return null;
	}

	@Override
	public String getPath() {
		return "/er/";
	}

}

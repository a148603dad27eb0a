/*
 * Error-report stats request that sends only the inherited base parameters to "/er/", with no
 * extra keys.
 */
package com.lecloud.sdk.api.stats.request;

import android.content.Context;

/**
 * 播放器错误反馈统计
 */
public final class ErrorReportRequest extends StatsRequest {

	
	public ErrorReportRequest(Context context) {
		super(context);
	}

	@Override
	public final Object parseData(Object result) {
		return null;
	}

	@Override
	public final String getPath() {
		return "/er/";
	}

}

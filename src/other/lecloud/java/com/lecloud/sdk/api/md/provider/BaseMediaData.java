/*
 * Holds the state that the media data providers share: request params, the result listener, the
 * context, a cancel flag, an active flag and request timings. Subclasses call startTiming and
 * recordMzUseTime around the media request, and markGslbStart and recordGslbUseTime around the
 * dispatch request; the getters then return the measured times. Static helpers format HTTP
 * outcomes for the log.
 */
package com.lecloud.sdk.api.md.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.IMediaData;
import com.lecloud.sdk.listener.MediaDataListener;
import com.lecloud.sdk.utils.LeLog;

import java.util.Set;

public class BaseMediaData implements IMediaData {

	public Bundle params;

	public MediaDataListener listener;

	protected Context context;

	/**
	 * Nothing here clears canceled once it is set, so subclasses ignore every later request and
	 * response callback. active starts out true.
	 */
	private boolean canceled, active = true;

	private long requestStartTime, mzUseTime, gslbStartTime, gslbUseTime;

	public BaseMediaData(Context context) {
		this.context = context;
	}

	@Override
	public Bundle getMediaDataParams() {
		return params;
	}

	@Override
	public void setMediaDataParams(Bundle params) {
		// New params mark the instance active again, because responses set the flag to false.
		active = true;
		this.params = params;
	}

	@Override
	public void setMediaDataListener(MediaDataListener listener) {
		this.listener = listener;
	}

	@Override
	public void cancel() {
		canceled = true;
	}

	public final boolean isCanceled() {
		return canceled;
	}

	@Override
	public void requestAction() {

	}


	@Override
	public String findUrlByRate(String rate) {
		return null;
	}

	@Override
	public String getUserId() {
		return null;
	}

	@Override
	public String getVideoId() {
		return null;
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * A cancel overrides the active flag.
	 */
	@Override
	public boolean isActive() {
		if(canceled){
			return false;
		}
		return active;
	}

	@Override
	public long getMzUseTime() {
		return mzUseTime;
	}

	@Override
	public long getGslbUseTime() {
		return gslbUseTime;
	}

	protected final void startTiming() {
		requestStartTime = System.currentTimeMillis();
	}

	public final void recordMzUseTime() {
		// Measures from the last startTiming. If startTiming never ran, the start is 0 and the
		// result equals the current epoch time in milliseconds.
		mzUseTime = System.currentTimeMillis() - requestStartTime;
	}

	protected final void markGslbStart() {
		gslbStartTime = System.currentTimeMillis();
	}

	protected final void recordGslbUseTime() {
		gslbUseTime = System.currentTimeMillis() - gslbStartTime;
	}


	/**
	 * Writes every key and value of params on one debug line. Null params log nothing.
	 */
	protected final void logRequestParams() {
		if (params != null) {
			StringBuilder sBuilder = new StringBuilder();
			sBuilder.append("媒资请求参数:");
			Set<String> keySet = params.keySet();
			for (String key : keySet) {
				sBuilder.append(key + "=" + params.get(key) + " ");
			}
			LeLog.dPrint("MediaData",sBuilder.toString());
		}
	}


	public static void logHttpError(String httpRequestName, int httpCode, int errorCode, String errorMsg ){
		logHttpResult(httpRequestName, httpCode, String.valueOf(errorCode), errorMsg);
	}

	/**
	 * A null name becomes empty, and an empty code or message is left out. Codes above 200 go to
	 * the error log and all others to debug, so 200 and 0 log as debug while 404 logs as an error.
	 */
	public static void logHttpResult(String httpRequestName, int httpCode, String errorCode, String errorMsg ){
		StringBuilder sBuilder = new StringBuilder(httpRequestName == null ? "" : httpRequestName);
		sBuilder.append(" http request result:");

		sBuilder.append("httpCode:").append(httpCode);
		if(!TextUtils.isEmpty(errorCode)){
			sBuilder.append(" code:").append(errorCode);
		}
		if(!TextUtils.isEmpty(errorMsg)){
			sBuilder.append(" msg:").append(errorMsg);
		}
		if(httpCode > 200){
			LeLog.ePrint("MediaData",sBuilder.toString());
		}else{
			LeLog.dPrint("MediaData",sBuilder.toString());
		}
	}
}

/*
 * Sends one status query to the play-control host at /rtmp/getActivityStatus, carrying the
 * activity, live and stream ids set beforehand. The response text is parsed as JSON into an
 * ActionStatus. ActionStatusPoller then reads its status and error code.
 */
package com.lecloud.sdk.api.status;

import android.net.Uri;

import com.lecloud.sdk.api.config.HostConfig;
import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ActionStatusRequest extends HttpRequest {
	private String activityId;
	private String liveId;
	private String streamId;

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setStreamId(String streamId) {
		this.streamId = streamId;
	}

	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("http");
		builder.authority(new HostConfig()
				.getHost("ACTION_PLAY_CONTROL"));
		builder.path(new StringBuilder("/").append("rtmp/getActivityStatus").toString());
		return builder;
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("activityId", activityId);
		paramMap.put("liveId", liveId);
		// If setStreamId was never called, streamId is put into the map as null.
		paramMap.put("streamId", streamId);
		paramMap.put("ver", "v4");
		return paramMap;
	}

	@Override
	public Object parseData(Object obj) {

		// The response is turned into text with String.valueOf before JSON parsing. A null
		// response, malformed JSON or a failure inside ActionStatus all give null, which the
		// poller treats as a reason to poll again.
		if (obj != null) {

			try {
				ActionStatus status = new ActionStatus(new JSONObject(String.valueOf(obj)));
				// The ids are copied from this request rather than read from the response, so the
				// result carries the ids that were queried.
				status.setLiveId(liveId);
				status.setStreamId(streamId);
				return status;
			} catch (Exception e) {
				return null;
			}

		}

		return null;
	}

	@Override
	public Map<String, String> buildHttpHeadParameter() {
		return new HashMap<String, String>();
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return new HashMap<String, String>();
	}
}

/*
 * Requests on-demand video data using the shared params plus a timestamp, and reports the answer
 * as event 6000. The answer is kept in video, which findUrlByRate, getUserId and getVideoId read.
 * When the server answers with code 10071, the request is sent again with the server's timestamp,
 * up to two times, before any event is sent. setMediaDataParams resets that retry count.
 */
package com.lecloud.sdk.api.md.provider;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import com.lecloud.sdk.api.md.IVodMediaData;
import com.lecloud.sdk.api.md.entity.vod.cloud.MediaEntity;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.lecloud.sdk.api.md.request.VideoRequest;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.request.HttpRequest;

import java.nio.charset.Charset;
import java.util.List;

/**
 * 点播媒资提供者
 */
public final class VodMediaData extends BaseMediaData implements
		IVodMediaData {

	public VodMediaData(Context context) {
		super(context);
	}

	@Override
	public final void setMediaDataParams(Bundle params) {
		super.setMediaDataParams(params);
		retryCount = 0;
	}

	@Override
	public final void requestVod() {
		if (isCanceled())
			return;

		logRequestParams();
		startTiming();
		VideoRequest request = new VideoRequest();
		// Each send puts the current timestamp under "ran", so a retry carries the value the
		// server returned.
		params.putString("ran", timestamp);
		request.setParams(params);
		request.setContext(context);
		request.setOnResultListener(new HttpRequest.OnResultListener() {

			@Override
			public void OnRequestResult(HttpRequest request, Object data) {
				if (isCanceled())
					return;

				// A retry calls requestVod again, which restarts the timer, so the recorded time
				// covers only the last attempt.
				recordMzUseTime();
				setActive(false);
				Bundle bundle = new Bundle();
				bundle.putInt("http_code",
						request.getStatusCode());
				if (data != null) {
					video = (Video) data;
					video.setUu(params.getString("uuid"));
					video.setVu(params.getString("vuid"));
					// 时间戳错误时使用服务端时间戳重试，最多两次
					if (10071 == video.getCode()
							&& retryCount < 2) {
						timestamp = video.getTimestamp();
						retryCount++;
						requestVod();
						return;
					}
					if (video.isError()) {
						bundle.putInt("status_code", StatusCode.MEDIADATA_SERVER_ERROR);
						bundle.putInt("stats_code", StatusCode.MEDIADATA_GPC_RETURN_DATA_ILLEGAL);
						bundle.putString("error_code", video.getCode() + "");
						bundle.putString("error_msg", video.getMessage());
						logHttpError("gpc", request.getStatusCode(), video.getCode(), video.getMessage());
					} else {
						bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
						bundle.putParcelable("data", video);
					}
				} else {
					logHttpResult("gpc", request.getStatusCode(), null,null);
					bundle.putInt("status_code", StatusCode.MEDIADATA_NETWORK_ERROR);
				}
				if (listener != null)
					listener.onMediaDataEvent(6000, bundle);
			}
		});
		request.executeOnPoolExecutor();
	}

	@Override
	public final String findUrlByRate(String ratetype) {
		// The first media entry whose vtype equals ratetype wins. Its main URL is Base64 text,
		// decoded here to a UTF-8 string; no match returns null.
		List<MediaEntity> media = video.getData().getVideoInfo().getMedia();
		for (MediaEntity mediaEntity : media) {
			if (mediaEntity.getVtype().equals(ratetype)) {
				String mainUrl = mediaEntity.getMain_url();
				byte[] urlBytes = Base64.decode(mainUrl, Base64.DEFAULT);
				return new String(urlBytes, Charset.forName("UTF-8"));
			}
		}
		return null;
	}

	@Override
	public final String getUserId() {
		if (video != null && video.getData() != null
				&& video.getData().getUserInfo() != null) {
			return video.getData().getUserInfo().getUserId();
		}
		return null;
	}

	@Override
	public final String getVideoId() {
		if (video != null && video.getData() != null
				&& video.getData().getVideoInfo() != null) {
			return video.getData().getVideoInfo().getVideoId();
		}
		return null;
	}

	/**
	 * Seconds since the epoch, taken when the instance is created.
	 */
	String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
	int retryCount;
	Video video;
}

/*
 * Requests live stream data and dispatch node lists for a live id and reports each answer to the
 * listener, as event 6001 for live info and 6002 for dispatch. requestLive starts the timer and
 * sends a LiveInfoRequest with params. The answer is kept in liveInfo, which findUrlByRate,
 * getVideoId and getUserId read. findUrlByRate builds a play URL from the stream of the chosen
 * rate, and requestGSLB sends such a URL to dispatch. cancel drops liveInfo and blocks later
 * callbacks.
 */
package com.lecloud.sdk.api.md.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.ILiveMediaData;
import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.NodeInfoList;
import com.lecloud.sdk.api.md.entity.live.Stream;
import com.lecloud.sdk.api.md.request.LiveInfoRequest;
import com.lecloud.sdk.api.md.request.NodeInfoListRequest;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.LeLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播媒资数据提供者
 */
public class LiveMediaData extends BaseMediaData  implements ILiveMediaData {

	public LiveMediaData(Context context) {
		super(context);
	}

	@Override
	public void requestLive() {
		if (isCanceled())
			return;
		startTiming();
		fetchLiveInfo();
	}

	protected void fetchLiveInfo() {
		logRequestParams();
		LiveInfoRequest request = new LiveInfoRequest();
		request.setParams(params);
		request.setContext(context);
		request.setOnResultListener(getLiveListener());
		request.executeOnPoolExecutor();
	}

	/**
	 * The listener is cached on first use. A non-null answer with no streams counts as a server
	 * error even when it has no error message; the error code and message go into the bundle only
	 * when the message is not empty. A null answer is reported as a network error.
	 */
	protected final HttpRequest.OnResultListener getLiveListener() {
		if (liveListener == null)
			liveListener = new HttpRequest.OnResultListener() {

				@Override
				public void OnRequestResult(HttpRequest request, Object data) {
					if (isCanceled())
						return;

					recordMzUseTime();
					setActive(false);
					Bundle bundle = new Bundle();
					bundle.putInt("http_code",request.getStatusCode());
					if (data != null) {
						liveInfo = (LiveInfo) data;
						List<Stream> streams = liveInfo.getStreams();
						if (streams == null || streams.size() == 0) {
							String code = liveInfo.getErrCode();
							String message = liveInfo.getErrMsg();
							bundle.putInt("status_code", StatusCode.MEDIADATA_SERVER_ERROR);
							if(!TextUtils.isEmpty(message)){
								bundle.putInt("stats_code", StatusCode.MEDIADATA_LIVE_SERVER_REQUESST_FAILED);
								bundle.putString("error_code",code);
								bundle.putString("error_msg",message);
							}

							logHttpResult("请求直播媒资error", request.getStatusCode(), code,message);
						} else {
							bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
							bundle.putParcelable("data", liveInfo);
						}
					} else {
						bundle.putInt("status_code", StatusCode.MEDIADATA_NETWORK_ERROR);
					}
					if (listener != null)
						listener.onMediaDataEvent(6001, bundle);
				}

			};
		return liveListener;
	}

	/**
	 * Builds a fixed set of query parameters. A HashMap keeps no set order, so the order of the
	 * parameters in the URL can vary.
	 */
	@Override
	public String findUrlByRate(String rate) {
		Map<String, String> pilotParams = new HashMap<String, String>();
		pilotParams.put("tag", "live");
		pilotParams.put("platid", "10");
		pilotParams.put("splatid", "1080");
		pilotParams.put("format", "1");
		pilotParams.put("expect", "3");
		pilotParams.put("scheme", "rtmp");
		pilotParams.put("ext", "m3u8");
		Uri.Builder builder = new Uri.Builder();
		Set<String> keySet = pilotParams.keySet();
		for (String key : keySet) {
			builder.appendQueryParameter(key, pilotParams.get(key));
		}
		// The built Uri holds only a query, so its text starts with "?". Replacing that with "&"
		// lets the query be appended to a stream URL that already has a query of its own.
		String query = builder.build().toString();
		query = "&" + query.substring(1);
		if (liveInfo != null && liveInfo.getStreams() != null&& liveInfo.getStreams().size() > 0) {
			// The first stream whose rate type equals rate wins. The method returns null when
			// liveInfo is missing, has no streams, or has no matching stream.
			for (Stream stream : liveInfo.getStreams()) {
				if (stream.getRateType().equals(rate)) {
					String playUrl = stream.getStreamUrl();
					// When the live plays as HLS (usehls defaults to false), every "rtmp" in the
					// query becomes "hls", which changes the scheme parameter.
					if (liveInfo.playTypeHls(params.getBoolean("usehls", false))) {
						query = query.replace("rtmp", "hls");
					}
					return playUrl + query;
				}
			}
		}
		return null;
	}

	@Override
	public void requestGSLB(String url) {
		if (isCanceled())
			return;

		markGslbStart();
		// The live answer set the active flag to false, so the dispatch step turns it back on
		// until its own answer arrives.
		setActive(true);
		LeLog.dPrint("LiveMediaData","开始访问调度服务器" + url);
		NodeInfoListRequest request = new NodeInfoListRequest();
		request.setUrl(url);
		request.setContext(context);
		request.setOnResultListener(new HttpRequest.OnResultListener() {

			@Override
			public void OnRequestResult(HttpRequest request, Object data) {
				if (isCanceled())
					return;

				recordGslbUseTime();
				setActive(false);
				Bundle bundle = new Bundle();
				bundle.putInt("http_code",request.getStatusCode());
				if (data != null) {
					NodeInfoList nodeInfoList = (NodeInfoList) data;
					// An error answer puts the dispatch error code and info into the bundle. Code
					// 444 also gets its own error log line.
					if (nodeInfoList.isError()) {
						if("444".equals(nodeInfoList.getErcode())){
							LeLog.ePrint("LiveMediaData","CDN过载保护 ,直播无法播放");
						}
						bundle.putInt("status_code", StatusCode.MEDIADATA_SERVER_ERROR);
						bundle.putInt("stats_code", StatusCode.MEDIADATA_DISPATCH_PARSE_DATA_ERROR);
						bundle.putString("error_code", nodeInfoList.getErcode());
						bundle.putString("error_msg", nodeInfoList.getErrinfo());
						logHttpResult("请求调度error", request.getStatusCode(), nodeInfoList.getErcode(),nodeInfoList.getErrinfo());
					} else {
						bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
						bundle.putParcelable("data",nodeInfoList);
					}
				} else {
					logHttpResult("请求调度error", request.getStatusCode(), null,null);
					bundle.putInt("status_code", StatusCode.MEDIADATA_NETWORK_ERROR);
				}
				if (listener != null)
					listener.onMediaDataEvent(6002, bundle);
			}
		});
		request.executeOnPoolExecutor();
	}

	protected LiveInfo liveInfo;

	@Override
	public void requestLive(String liveidnow) {
		// Storing liveid replaces any earlier id in the shared params before the request reads
		// them.
		params.putString("liveid", liveidnow);
		requestLive();
	}

	@Override
	public String getVideoId() {
		if(liveInfo != null){
			return liveInfo.getLiveId();
		}
		return null;
	}

	@Override
	public String getUserId() {
		if(liveInfo != null){
			return liveInfo.getCustomerId();
		}
		return null;
	}

	@Override
	public void cancel() {
		super.cancel();
		// Clearing liveInfo makes getVideoId, getUserId and findUrlByRate return null from then
		// on.
		liveInfo = null;
	}

	private HttpRequest.OnResultListener liveListener;
}

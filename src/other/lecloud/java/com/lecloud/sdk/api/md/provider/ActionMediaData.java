/*
 * Loads an activity's media data through two chained requests and reports the outcome to the
 * listener as event 6003. requestAction sends the activity info request with the shared params.
 * When that answer carries no error code, the stored actionInfo supplies the activity id for the
 * live config request, and the config's cover and online-count settings are written back into
 * actionInfo before the success event. A failed first request ends the chain with an error bundle
 * instead. requestLive takes the HLS flag for the chosen live from actionInfo, then hands over to
 * the parent class's live request.
 */
package com.lecloud.sdk.api.md.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.IActionMediaData;
import com.lecloud.sdk.api.md.entity.action.ActionInfo;
import com.lecloud.sdk.api.md.entity.action.ActionLiveConfig;
import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.md.request.ActionInfoRequest;
import com.lecloud.sdk.api.md.request.LiveConfigRequest;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.utils.LeLog;

/**
 * 活动媒资数据
 */
public class ActionMediaData extends LiveMediaData implements IActionMediaData  {

	/**
	 * Set by the info answer or by resetActionInfo. The config step and requestLive both read it,
	 * so it must be set before either of them runs.
	 */
	protected ActionInfo actionInfo;

	/**
	 * Each listener is created lazily and cached, so every request of one instance reports through
	 * the same listener object.
	 */
	private HttpRequest.OnResultListener infoListener, configListener;
	public ActionMediaData(Context context) {
		super(context);
	}

	@Override
	public void requestAction() {
		if (isCanceled())
			return;

		fetchActionInfo();
	}

	protected void fetchActionInfo() {
		logRequestParams();
		ActionInfoRequest request = new ActionInfoRequest();
		request.setParams(params);
		request.setContext(context);
		request.setOnResultListener(getInfoListener());
		request.executeOnPoolExecutor();
	}

	/**
	 * Any answer that arrives after cancel is dropped. A non-null answer with an empty error code
	 * goes straight on to the config request without sending an event or clearing the active flag,
	 * so the instance stays active until the config answer. Otherwise the bundle gets the HTTP
	 * code plus either the server's error details or a network error status, and the event is sent
	 * after the instance is marked inactive.
	 */
	protected final HttpRequest.OnResultListener getInfoListener() {
		if (infoListener == null)
			infoListener = new HttpRequest.OnResultListener() {

				@Override
				public void OnRequestResult(HttpRequest request, Object data) {
					if (isCanceled())
						return;

					Bundle bundle = new Bundle();
					bundle.putInt("http_code",request.getStatusCode());
					if (data != null) {
						actionInfo = (ActionInfo) data;
						if (TextUtils.isEmpty(actionInfo.getErrCode())) {
							fetchActivityConfig();
							return;
						} else {
							bundle.putInt("status_code", StatusCode.MEDIADATA_SERVER_ERROR);
							bundle.putInt("stats_code", StatusCode.MEDIADATA_ACTION_LIVE_REQUEST_ERROR);
							bundle.putString("error_code", actionInfo.getErrCode());
							bundle.putString("error_msg", actionInfo.getErrMsg());
							logHttpResult("Action MediaData", request.getStatusCode(), actionInfo.getErrCode(),actionInfo.getErrMsg());
						}
					} else {
						logHttpResult("Action MediaData", request.getStatusCode(), null,null);
						bundle.putInt("status_code", StatusCode.MEDIADATA_NETWORK_ERROR);
					}
					setActive(false);
					if (listener != null)
						listener.onMediaDataEvent(6003, bundle);
				}

			};
		return infoListener;
	}

	protected void fetchActivityConfig() {
		LiveConfigRequest request = new LiveConfigRequest();
		request.setActivityId(actionInfo.getActivityId());
		request.setContext(context);
		request.setOnResultListener(getConfigListener());
		request.executeOnPoolExecutor();
	}

	/**
	 * Cover settings are applied only when the answer is an ActionLiveConfig, and a person-number
	 * status of 1 turns on the online count. The success event with actionInfo is sent in either
	 * case.
	 */
	protected final HttpRequest.OnResultListener getConfigListener() {
		if (configListener == null)
			configListener = new HttpRequest.OnResultListener() {

				@Override
				public void OnRequestResult(HttpRequest request, Object data) {
					if (isCanceled())
						return;

					setActive(false);
					if (data != null && data instanceof ActionLiveConfig) {
						ActionLiveConfig liveConfig = (ActionLiveConfig) data;
						CoverConfig coverConfig = CoverConfig.fromActionLiveConfig(liveConfig);
						actionInfo.setCoverConfig(coverConfig);
						actionInfo.setShowOnlinePeople(liveConfig.getPersonNumStatus() == 1);
					}

					Bundle bundle = new Bundle();
					bundle.putInt("status_code", StatusCode.MEDIADATA_SUCCESS);
					bundle.putParcelable("data", actionInfo);
					if (listener != null)
						listener.onMediaDataEvent(6003, bundle);

				}

			};
		return configListener;

	}

	@Override
	public void resetActionInfo(ActionInfo action) {
		actionInfo = action;
	    LeLog.dPrint("ActionliveMediaData", "clone媒资 重新设置ActionInfo is null " + (action == null));
	}

	/**
	 * An unknown liveidnow or a missing actionInfo leaves usehls as it already was in params. The
	 * parent call stores the live id last and then sends the request.
	 */
	@Override
	public void requestLive(String liveidnow) {
		/**
		 * 根据活动中对应直播的信息设置 usehls 参数
		 */
		if (actionInfo != null) {
			LiveInfo info = actionInfo.getLiveInfoById(liveidnow);
			if (info != null) {
				params.putBoolean("usehls", info.playTypeHls());
			}
		} else {

			LeLog.ePrint("ActionliveMediaData", "切换机位播放 没有活动信息，属于错误操作，接下来按照 所选择的liveId 进行请求播放");
		}
		// 保证最后更新liveId 参数
		super.requestLive(liveidnow);
	}

}

/*
 * Polls the activity status service about once a second and reports status changes to a listener.
 * startPolling queues a delayed message, and the handler then builds an ActionStatusRequest from
 * the stored ids. The result callback either ends the loop or calls startPolling again, so each
 * cycle waits for the previous response. The last reported status and the watched set decide
 * whether a response triggers onChange. stopPolling cancels both the pending message and the
 * in-flight request.
 */
package com.lecloud.sdk.api.status;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashSet;
import java.util.Set;

public final class ActionStatusPoller {

	private final int pollMessageWhat = 10001;
	String activityId;
	String liveId;
	String streamId;
	ActionStatusListener listener;
	/**
	 * Last status reported to the listener. It starts at 1, so a response with status 1 is not
	 * reported until some other status has been stored.
	 */
	int status = 1;
	Set<Integer> watchedStatuses = new HashSet<Integer>();

	/**
	 * Most recent request, kept so that stopPolling can cancel it.
	 */
	ActionStatusRequest task;

	/**
	 * The handler is bound to the looper of the thread that creates the poller, so each poll's
	 * request is started on that thread.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {

		@Override
		public void handleMessage(Message msg) {

			// Without both ids, no request is sent and nothing reschedules, so polling stops here.
			if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(liveId)) {
				return;
			}

			task = new ActionStatusRequest();

			task.setActivityId(activityId);

			task.setLiveId(liveId);
			task.setStreamId(streamId);

			task.setOnResultListener(new HttpRequest.OnResultListener() {

				@Override
				public void OnRequestResult(HttpRequest httpRequest,
						Object result) {
					// A cancelled request does not reschedule, which is how stopPolling ends the
					// loop.
					if (httpRequest.isCancelled()) {
						return;
					}
					if (result != null) {
						ActionStatus actionStatus = (ActionStatus) result;

						// A response carrying an error code ends polling, because startPolling is
						// never reached.
						if (!TextUtils.isEmpty(actionStatus.getErrCode())) {
							return;
						}

						// Only a change to a watched status is reported. For example, with watched
						// {2, 3} and status 1, a response of 2 notifies and stores 2, while a
						// later 2 does not notify.
						if (actionStatus.getStatus() != status
								&& watchedStatuses.contains(actionStatus
										.getStatus())) {

							
							if (listener != null)
								listener.onChange(actionStatus);

							status = actionStatus.getStatus();

							// status 3 ends the polling
							if (actionStatus.getStatus() == 3) {
								return;
							}

						}
					}

					// Reached for null results, unchanged or unwatched statuses, and reported
					// changes other than 3, which keeps the loop going.
					startPolling();
				}

			});

			task.executeOnPoolExecutor();
		}
	};

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setWatchedStatuses(Integer... watchedStatuses) {
		this.watchedStatuses.clear();
		for (Integer status : watchedStatuses) {
			this.watchedStatuses.add(status);
		}
	}

	/**
	 * After a reset, a watched status that was already reported can be reported again.
	 */
	public void resetStatus() {
		this.status = 1;
	}

	public void setListener(ActionStatusListener listener) {
		this.listener = listener;
	}

	public void startPolling() {
		if (listener != null) {
			// Removing first keeps at most one poll pending even if startPolling is called
			// repeatedly. With no listener, nothing is scheduled.
			handler.removeMessages(pollMessageWhat);
			handler.sendMessageDelayed(
					Message.obtain(handler, pollMessageWhat), 1000);
		}
	}

	public void stopPolling() {

		if (task != null) {
			task.cancel(true);
		}

		handler.removeMessages(pollMessageWhat);
	}

}

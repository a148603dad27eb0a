/*
 * Runs a polling chain on a Handler. start() posts the first poll; each poll sends an
 * OnlinePeopleRequest on the pool executor. The request's result callback parses the count,
 * reports it if it differs from the last one, then posts the next poll 3000 ms later. stop()
 * cancels the request in flight and removes any queued poll, and clearing the listener lets the
 * chain end after the current reply. setActionId and setChangeListener must be called before
 * start() for any polling to happen.
 */
package com.lecloud.sdk.api.linepeople;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.action.LinePeople;
import com.lecloud.sdk.http.request.HttpRequest;

import org.json.JSONObject;

/**
 * Polls one activity's online count, waiting 3 seconds after each result, and reports only changed
 * values.
 */
public final class OnLinePeopleWatcher {
    /**
     * handleMessage ignores msg.what, so this value matters only when stop() removes queued polls.
     */
    private final int POLL_WHAT = 20001;
    private OnlinePeopleChangeListener listener;
    private OnlinePeopleRequest request;
    private String actionId;
    private String lastCount;
    /**
     * Bound to the looper of the thread that builds the monitor, so every poll starts there.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            fetchOnlineCount();
        }
    };

    public final void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public final void start() {
        // Clearing first keeps repeated start() calls from running two poll chains.
        stop();
        // Without a listener or activity id nothing is polled.
        if (listener == null || TextUtils.isEmpty(actionId)) {
            return;
        }
        handler.sendEmptyMessage(POLL_WHAT);
    }

    public final void stop() {
        if (request != null) {
            // The result callback returns early once the request reports itself cancelled.
            request.cancel(true);
        }
        handler.removeMessages(POLL_WHAT);
    }

    public final void fetchOnlineCount() {
        // Each poll replaces request, so stop() always targets the newest one.
        request = new OnlinePeopleRequest();
        request.setActivityId(actionId);
        request.setOnResultListener(new HttpRequest.OnResultListener() {
            @Override
            public final void OnRequestResult(HttpRequest request, Object data) {
                // Drops results of a request cancelled after it went out.
                if (request.isCancelled()) {
                    return;
                }
                if (data != null) {
                    try {
                        // The reply is turned into text with data + "" and parsed as a JSON
                        // object. A parse failure lands in the catch, is only printed, and the
                        // next poll is still scheduled.
                        String count = LinePeople.fromJson(new JSONObject(data + "")).getCount();
                        if (!TextUtils.isEmpty(count)) {
                            if (listener != null) {
                                // lastCount survives stop and start, so a restart does not
                                // report an unchanged count again.
                                if (!TextUtils.equals(lastCount, count)) {
                                    lastCount = count;
                                    // Example: replies "5", "5", "7" report 5 and then 7, because
                                    // the second "5" equals lastCount.
                                    listener.onChange(count);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Removes any queued poll so exactly one follow-up is scheduled.
                stop();
                // Clearing the listener ends the chain after the request in flight.
                if (listener != null) {
                    handler.sendEmptyMessageDelayed(POLL_WHAT, 3000);
                }
            }
        });
        // The request runs on the pool executor, so this method returns at once and the count
        // arrives later in OnRequestResult.
        request.executeOnPoolExecutor();
    }

    /**
     * Setting a listener does not start polling; start() checks for it only when called.
     */
    public final void setChangeListener(OnlinePeopleChangeListener listener) {
        this.listener = listener;
    }
}

/*
 * Polls a channel's online viewer count. start schedules a fetch on the handler, and each fetch
 * runs an OnlinePeopleRequest. Its callback reports changed counts to the listener and schedules
 * the next fetch 3000 ms later, repeating until stop is called or the listener is cleared.
 */
package com.lecloud.sdk.api.linepeople;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lecloud.sdk.http.request.HttpRequest;

import org.json.JSONObject;

public final class OnlinePeopleManager {
    private final int pollMessageWhat = 20001;
    private String channelId;
    OnlinePeopleChangeListener changeListener;
    private OnlinePeopleRequest requestTask;
    String lastCount;

    /**
     * Bound to the looper of the thread that constructs the manager, so polling is scheduled
     * there.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            fetchOnlineCount();
        }
    };

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void start() {
        stop();
        if (changeListener != null && !TextUtils.isEmpty(channelId)) {
			handler.sendEmptyMessage(pollMessageWhat);
        }
    }

    public final void stop() {
        if (requestTask != null) {
            requestTask.cancel(true);
        }
        handler.removeMessages(pollMessageWhat);
    }

    public final void fetchOnlineCount() {
        this.requestTask = new OnlinePeopleRequest();
        this.requestTask.setRoomId(this.channelId);
        this.requestTask.setOnResultListener(new HttpRequest.OnResultListener() {

            @Override
            public void OnRequestResult(HttpRequest request, Object result) {
                // Results of cancelled requests are dropped without rescheduling, so a late
                // callback cannot undo stop.
                if (request.isCancelled()) {
                    return;
                }
                try {
                    if (result != null) {
                        JSONObject jsonObject = new JSONObject(String.valueOf(result));
                        String count = jsonObject.optString("count");
                        // Only a non-empty count that differs from the last reported one is
                        // delivered, so "12" followed by "12" notifies once.
                        if (!TextUtils.isEmpty(count) && changeListener != null && !TextUtils.equals(lastCount, count)) {
                            lastCount = count;
                            changeListener.onChange(count);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Calling stop cancels the finished task and clears any pending poll, so at most
                // one poll stays queued.
                stop();
                if (changeListener != null) {
                    handler.sendEmptyMessageDelayed(pollMessageWhat, 3000);
                }
            }
        });
        this.requestTask.executeOnPoolExecutor();
    }

    public final void setOnlinePeopleChangeListener(OnlinePeopleChangeListener listener) {
        this.changeListener = listener;
    }
}

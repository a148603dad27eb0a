/*
 * Polls the activity status about once a second and reports chosen status changes to a listener.
 * start posts a delayed message to a Handler on the creating thread's looper. That message runs
 * requestStatus, which sends an ActionStatusRequest on a pool executor. The result callback
 * compares the reply with currentStatus, notifies and records a change when the new status is in
 * the watched set, and then calls start again to schedule the next poll. Polling ends on a
 * non-empty error code, on STATUS_END or on stop. start does nothing until a listener is set.
 */
package com.lecloud.sdk.api.status;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.lecloud.sdk.http.request.HttpRequest;

import java.util.HashSet;
import java.util.Set;

public class ActionStatusWatcher {
    
    private final int MSG_WHAT = 10001;
    private final String TAG = "ActionStatusWatcher";

    private String liveId;
    private String actionId;
    private String streamId;
    /**
     * This is the baseline for detecting a change; a reply equal to it never fires.
     * setCurrentStatus moves the baseline.
     */
    private int currentStatus = ActionStatus.STATUS_LIVE_ING;
    /**
     * Only statuses in this set fire the listener or move currentStatus. With an empty set,
     * changes are never reported.
     */
    private Set<Integer> watchStatus = new HashSet<Integer>();
    private ActionStatusListener listener;
    private ActionStatusRequest request;
    
    public void setLiveId(String liveId){
        this.liveId = liveId;
    }
    
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
    
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    private void requestStatus(){

        // Without both ids, no request is made and nothing reschedules, so the polling loop ends
        // quietly.
        if (TextUtils.isEmpty(actionId) || TextUtils.isEmpty(liveId)){
            return;
        }
        request = new ActionStatusRequest();
        request.setActionId(actionId);
        request.setLiveId(liveId);
        request.setStreamId(streamId);
        request.setOnResultListener(new HttpRequest.OnResultListener() {

            @Override
            public void OnRequestResult(HttpRequest request, Object extra) {
                // stop cancels the request, so a late result is dropped without scheduling another
                // poll.
                if (request.isCancelled()){
                    return;
                }
                
                boolean continueWatch = true;
                if (null != extra) {
                    ActionStatus actionStatus = (ActionStatus) extra;
                    // Any error code ends watching for good; start must be called again to resume.
                    if (!TextUtils.isEmpty(actionStatus.getErrCode())){
                        stop();
                        return;
                    }
                    // Example: currentStatus 1 and watch {2,3}. A reply of 2 notifies and sets
                    // current to 2, and a repeated 2 is then silent. A reply of 1 is not watched,
                    // so it is ignored and current stays 2. A reply of 3 notifies and stops.
                    if (actionStatus.getStatus() != currentStatus) {
                        if (watchStatus.contains(actionStatus.getStatus())) {
                            if (null != listener) {
                                listener.onChange(actionStatus);
                            }
                            Log.d(TAG, "actionstatus "+actionStatus.getStatus());
                            currentStatus = actionStatus.getStatus();
                            if (actionStatus.getStatus() == ActionStatus.STATUS_END) {
                                stop();
                                continueWatch = false;
                            }

                        }
                    }
                }
                // A null reply, meaning parse failure, also reaches here, so polling continues
                // through bad responses.
                if (continueWatch) {
                    start();
                }

            }
        });
        request.executeOnPoolExecutor();
    }

    /**
     * Messages run on the looper of the thread that creates this watcher.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            requestStatus();
        }

    };

    public void setWatch(Integer... statuses) {
        // Replaces, rather than adds to, the previously watched statuses.
        watchStatus.clear();
        for (Integer status : statuses) {
            watchStatus.add(status);
        }
    }
    
    public void setCurrentStatus(int status){
        currentStatus = status;
    }

    public void setOnChangeListener(ActionStatusListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (null != listener) {
            // Removing first keeps at most one poll pending, even when start is called repeatedly.
            handler.removeMessages(MSG_WHAT);
            handler.sendMessageDelayed(Message.obtain(handler, MSG_WHAT), 1000);
        }
    }

    public void stop() {
        if (null != request){
            // Cancelling marks the in-flight request so its callback returns early.
            request.cancel(true);
        }
        handler.removeMessages(MSG_WHAT);
    }
}

/*
 * Keeps a server clock and a playback clock in milliseconds and ticks both once a second on a
 * Handler, passing them and a begin time to a weakly held listener. Setters normalise second-based
 * timestamps to milliseconds. getTimeshiftParam turns the gap between the two clocks into a URL
 * parameter in seconds. loop starts ticking and stop halts it. With enableCountCurrent(false),
 * only the server clock advances, so the lag grows by a second each tick.
 */
package com.lecloud.sdk.api.timeshift;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeShift {

    private static final String TIMESHIFT = "&timeshift=";
    private final int MSG_WHAT = 20001;

    protected long serverTime;
    protected long currentTime;
    private long begin;
    private boolean enableCountCurrent = true;
    private WeakReference<ItimeShiftListener> listener;

    /**
     * A value with fewer digits than the current millisecond time is treated as seconds when the
     * flag is set. Example: 1500000000 has 10 digits against 13, so it becomes 1500000000000.
     */
    public static long timestampToDate(long timeStamp, boolean isIosTimestamp) {

        if (String.valueOf(timeStamp).length() < String.valueOf(System.currentTimeMillis()).length()
                && isIosTimestamp) {
            timeStamp *= 1000;
        }

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(timeStamp);
        sdf.format(date);

        return date.getTime();
    }
    
    public void enableCountCurrent(boolean enable){
        this.enableCountCurrent = enable;
    }

    public void loop() {
        // Stopping first ensures that only one tick chain runs.
        stop();
        timeHandler.sendMessage(Message.obtain(timeHandler, MSG_WHAT));
    }

    public void stop() {
        timeHandler.removeMessages(MSG_WHAT);
    }

    public void setServerTime(long serverTime) {
        this.serverTime = timestampToDate(serverTime, true);
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = timestampToDate(currentTime, true);
    }

    public void setBegin(String begin) {
        this.begin = stringToTimestamp(begin);
    }

    /**
     * The offset is in seconds and negative when current lags server. For example, server 100000
     * and current 40000 give "&timeshift=-60". A current time of 0 means it is unset, and the
     * result is "".
     */
    public String getTimeshiftParam() {
        if (currentTime == 0) {
            return "";
        }
        return TIMESHIFT + String.valueOf(-((serverTime - currentTime) / 1000));
    }

    public void registerTimeShiftListener(ItimeShiftListener timeShiftListener) {
        listener = new WeakReference<ItimeShiftListener>(timeShiftListener);
    }

    public long stringToTimestamp(String date) {
        // Uses the same digit-count rule as timestampToDate, so "1500000000" becomes
        // 1500000000000. Empty text gives 0, and non-numeric text throws NumberFormatException
        // from Long.valueOf.
        if (TextUtils.isEmpty(date)) {
            return 0l;
        } else {
            if (String.valueOf(date).length() < String.valueOf(System.currentTimeMillis()).length()) {
                date = String.valueOf(Long.valueOf(date) * 1000);
            }

            return Long.valueOf(date);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object.
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_WHAT:
                    // An unset playback clock adopts the server time, so the lag starts at 0.
                    if (currentTime == 0l){
                        currentTime = serverTime;
                    }
                    // If the listener has been garbage collected, the report is skipped but
                    // ticking continues.
                    if (null != listener && null != listener.get()) {
                        listener.get().onChange(serverTime, currentTime, begin);
                    }
                    serverTime += 1000l;
                    if (enableCountCurrent) {
                        currentTime += 1000l;
                    }
                    // Sends a copy, because the message being handled cannot be re-sent. This copy
                    // keeps the chain going until stop removes it.
                    this.sendMessageDelayed(Message.obtain(msg), 1000);
                    break;

                default:
                    break;
            }
        };
    };
}

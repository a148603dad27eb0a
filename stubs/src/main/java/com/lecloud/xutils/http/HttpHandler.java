/*
 * Part of the stand-in for the repackaged HTTP and database helper library (com.lecloud.xutils),
 * which no registry serves: one file download over HttpURLConnection, resumable with a Range
 * request, reporting to its callback on the main thread.
 */
package com.lecloud.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> implements Runnable {

    public enum State {
        WAITING(0), STARTED(1), LOADING(2), FAILURE(3), CANCELLED(4), SUCCESS(5);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /** The state of that value; WAITING for an unknown one. */
        public static State valueOf(int value) {
            for (State state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return WAITING;
        }
    }

    private static final long LOADING_INTERVAL = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final File target;
    private final boolean autoResume;
    private final RequestCallBack<T> callBack;
    private volatile State state = State.WAITING;

    HttpHandler(String url, File target, boolean autoResume, RequestCallBack<T> callBack) {
        this.url = url;
        this.target = target;
        this.autoResume = autoResume;
        this.callBack = callBack;
    }

    public State getState() {
        return state;
    }

    public boolean isCancelled() {
        return state == State.CANCELLED;
    }

    /** Stops the transfer (or keeps it from starting) and tells the callback. */
    public void cancel() {
        if (state == State.SUCCESS || state == State.FAILURE || state == State.CANCELLED) {
            return;
        }
        state = State.CANCELLED;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }

    @Override
    public void run() {
        if (isCancelled()) {
            return;
        }
        state = State.STARTED;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        HttpURLConnection conn = null;
        try {
            long existing = autoResume && target.isFile() ? target.length() : 0;
            // A single attempt: in this stub a failed connection goes straight to onFailure, while
            // xUtils retries the request through its retry handler before failing.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status, "HTTP " + status);
            }
            boolean append = status == HttpURLConnection.HTTP_PARTIAL;
            long current = append ? existing : 0;
            final long total = current + conn.getContentLengthLong();
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            state = State.LOADING;
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(target, append);
            try {
                byte[] buffer = new byte[4096];
                long lastReport = 0;
                int length;
                while ((length = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return;
                    }
                    out.write(buffer, 0, length);
                    current += length;
                    if (System.currentTimeMillis() - lastReport >= LOADING_INTERVAL) {
                        lastReport = System.currentTimeMillis();
                        reportLoading(total, current);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            reportLoading(total, current);
            state = State.SUCCESS;
            post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    callBack.onSuccess(new ResponseInfo<T>((T) target));
                }
            });
        } catch (final Exception e) {
            if (isCancelled()) {
                return;
            }
            state = State.FAILURE;
            final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(error, error.getMessage());
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void reportLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}

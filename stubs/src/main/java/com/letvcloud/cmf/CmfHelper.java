/*
 * Stand-in for the CMF library's service helper (com.letvcloud.cmf), which starts the native CDE
 * engine and its link shell; that engine can't be had here. start() marks both ready and
 * broadcasts the init results in this process, getLinkShellUrl hands the URL back unchanged, and
 * startLogUpload answers its listener as the engine's log upload would.
 */
package com.letvcloud.cmf;

import android.content.Context;
import android.content.Intent;

import com.lecloud.uploadservice.UploadStatusListener;
import com.letvcloud.cmf.utils.LocalBroadcastManager;

public class CmfHelper {

    public interface OnStartStatusChangeListener {
        void onLinkShellStartComplete(int status);

        void onCdeStartComplete(int status);

        void onMediaServiceDisconnected();
    }

    private static final String CDE_VERSION = "1.0.0";
    private static CmfHelper instance;

    private final Context context;
    private final String params;
    private boolean started;
    private OnStartStatusChangeListener statusListener;
    private int uploads;

    private CmfHelper(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    public static synchronized void init(Context context, String params) {
        if (instance != null) {
            instance.stop(false);
        }
        instance = new CmfHelper(context, params);
    }

    /** Before init there is a helper whose engine never starts. */
    public static synchronized CmfHelper getInstance() {
        if (instance == null) {
            instance = new CmfHelper(null, null);
        }
        return instance;
    }

    public void setOnStartStatusChangeListener(OnStartStatusChangeListener listener) {
        statusListener = listener;
    }

    public void start() {
        if (context == null) {
            return;
        }
        started = params != null;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.sendBroadcast(new Intent(started ? "com.lecloud.cmf.CORE_INIT_SUCCESS" : "com.lecloud.cmf.CORE_INIT_FAILED"));
        broadcasts.sendBroadcast(new Intent(started ? "com.lecloud.cmf.CDE_START_SUCCESS" : "com.lecloud.cmf.CDE_START_FAILED"));
        if (statusListener != null) {
            statusListener.onCdeStartComplete(started ? 0 : -1);
            statusListener.onLinkShellStartComplete(started ? 0 : -1);
        }
    }

    public void stop(boolean killService) {
        boolean wasStarted = started;
        started = false;
        if (wasStarted && statusListener != null) {
            statusListener.onMediaServiceDisconnected();
        }
    }

    public boolean cdeReady() {
        return started;
    }

    public boolean linkShellReady() {
        return started;
    }

    public String getCdeVersion() {
        return CDE_VERSION;
    }

    /** The link shell signs a URL for the CDE; this stand-in hands it back as it came. */
    public String getLinkShellUrl(String url, boolean live) {
        return url;
    }

    public void startLogUpload(String telephone, String description, UploadStatusListener listener) {
        String uploadId = "upload_" + (++uploads);
        if (!started) {
            listener.onError(uploadId, -1, "cde not started");
            return;
        }
        listener.onProgress(uploadId, 100);
        listener.onGetHelpNumber(uploadId, Integer.toString(Math.abs((telephone + description + uploadId).hashCode()) % 1000000));
        listener.onCompleted(uploadId);
    }
}

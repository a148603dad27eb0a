/*
 * Holds the media-data request bundle, the listener and the context for subclasses, and gives
 * default answers (null ids, null URL, an empty requestAction) for them to override. isActive()
 * combines a private cancel flag with an active flag, so after cancel() it reports false for the
 * rest of the object's life. The mzStart/mzDone and gslbStart/gslbDone pairs store elapsed
 * milliseconds that the two getters report. The logging helpers print request parameters and
 * results. buildErrRequestParams, which ResultBuilder.create also uses, stamps an error bundle
 * with the request's tag and version.
 */
package com.lecloud.sdk.api.md.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.IMediaData;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.http.request.HttpRequest;
import com.lecloud.sdk.listener.MediaDataListener;

public class MediaData implements IMediaData {

    private static final String TAG = "MediaData";
    public static final int TIMESTEMP_ERROR = 10071;
    protected Context context;
    protected Bundle mediaDataParams;
    protected MediaDataListener listener;
    /**
     * Only cancel() sets this, and nothing in this class clears it.
     */
    private boolean isCancel;
    /**
     * Starts true and goes back to true each time new params are set.
     */
    private boolean isActive = true;
    private long mzStart;
    private long mzUse;
    private long gslbStart;
    private long gslbUse;
    protected ResultBuilder resultBuilder;

    public MediaData(Context context) {
        this.context = context;
    }

    @Override
    public String getVideoId() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public Bundle getMediaDataParams() {
        return mediaDataParams;
    }

    @Override
    public void setMediaDataParams(Bundle mediaDataParams) {
        // A new bundle makes the object active again, but a previous cancel() still wins in
        // isActive().
        this.isActive = true;
        this.mediaDataParams = mediaDataParams;
    }

    @Override
    public void requestAction() {
    }

    @Override
    public void setMediaDataListener(MediaDataListener mediaDataListener) {
        this.listener = mediaDataListener;
    }

    @Override
    public void cancel() {
        isCancel = true;
    }

    protected boolean isCancel() {
        return isCancel;
    }

    @Override
    public String findUrlByRate(String vType) {
        return null;
    }

    protected void setIsActive(boolean active) {
        this.isActive = active;
    }

    @Override
    public boolean isActive() {
        // Cancellation overrides the active flag, so a cancelled object stays inactive even after
        // setIsActive(true).
        if (isCancel()) {
            return false;
        }
        return isActive;
    }

    /**
     * 媒资接口响应时间
     */
    @Override
    public long getMzUseTime(){
        // Stays 0 until mzDone() has run.
        return mzUse;
    }

    /**
     * gslb接口响应时间
     */
    @Override
    public long getGslbUseTime(){
        return gslbUse;
    }

    protected void mzStart(){
        mzStart = System.currentTimeMillis();
    }

    protected void mzDone(){
        // Must run after mzStart(), e.g. a start at 1000 and a done at 1350 give 350. Without a
        // start, mzStart is 0 and the result is the raw clock value.
        mzUse = System.currentTimeMillis() - mzStart;
    }

    protected void gslbStart(){
        gslbStart = System.currentTimeMillis();
    }

    protected void gslbDone(){
        // Same rule as mzDone(): it needs gslbStart() first, or the result is the raw clock value.
        gslbUse = System.currentTimeMillis() - gslbStart;
    }

    protected void printMediaParam() {
        // Nothing is logged when no params are set. Otherwise entries print as "key=value " in the
        // bundle's key-set order.
        if (mediaDataParams != null) {
            StringBuilder sb = new StringBuilder("媒资请求参数:");
            for (String key : mediaDataParams.keySet()) {
                sb.append(key).append("=").append(mediaDataParams.get(key)).append(" ");
            }
            LeLog.dPrint(TAG, sb.toString());
        }
    }

    protected void printMediaResult(String errorTag, String httpCode, int code, String msg) {
        // The int code becomes a non-empty string, so a code of 0 is still printed as "code:0".
        printMediaResult(errorTag, httpCode, String.valueOf(code), msg);
    }

    protected void printMediaResult(String errorTag, String httpCode, String code, String msg) {
        // A null tag leaves the line starting with " http request result:".
        StringBuilder sb = new StringBuilder(errorTag == null ? "" : errorTag);
        sb.append(" http request result:");
        sb.append("httpCode:").append(httpCode);
        if (!TextUtils.isEmpty(code)) {
            sb.append(" code:").append(code);
        }
        if (!TextUtils.isEmpty(msg)) {
            sb.append(" msg:" + msg);
        }
        LeLog.dPrint(TAG, sb.toString());
    }

    /**
     * Without a request the bundle is returned unchanged, even when it is null. Otherwise the
     * given bundle is written in place, or a new one is made if it is null.
     */
    protected Bundle buildErrRequestParams(Bundle params, HttpRequest httpRequest) {
        if (httpRequest == null) {
            return params;
        }
        if (params == null) {
            params = new Bundle();
        }
        params.putString("errSectionName", httpRequest.getRequestTag());
        params.putString("errSectionVersion", httpRequest.getRequestVer());
        return params;
    }

    /**
     * Fills a media-data result bundle with chained puts; create() adds the request's section name
     * and version, as buildErrRequestParams does, and returns the bundle.
     */
    public class ResultBuilder {
        private final Bundle bundle;
        private final HttpRequest httpRequest;

        /**
         * The bundle must be non-null, because every put writes to it directly.
         */
        public ResultBuilder(Bundle bundle, HttpRequest httpRequest) {
            this.bundle = bundle;
            this.httpRequest = httpRequest;
        }

        public ResultBuilder putStatusCode(int statusCode) {
            bundle.putInt("status_code", statusCode);
            return this;
        }

        public ResultBuilder putStatsCode(int statsCode) {
            bundle.putInt("stats_code", statsCode);
            return this;
        }

        public ResultBuilder putErrorCode(String errorCode) {
            bundle.putString("error_code", errorCode);
            return this;
        }

        public ResultBuilder putErrorMsg(String errorMsg) {
            bundle.putString("error_msg", errorMsg);
            return this;
        }

        public ResultBuilder putErrEc(String ec) {
            bundle.putString("ec", ec);
            return this;
        }

        public ResultBuilder putErrSubcode(String subcode) {
            bundle.putString("subcode", subcode);
            return this;
        }

        public ResultBuilder putLogContent(String logContent) {
            bundle.putString("logcontent", logContent);
            return this;
        }

        /**
         * Returns the same bundle the puts wrote to, with errSectionName and errSectionVersion
         * added from the request when one is set.
         */
        public Bundle create() {
            return buildErrRequestParams(bundle, httpRequest);
        }
    }
}

/*
 * Implements the shared download-request flow; a concrete center completes it by overriding
 * dispatchWorker to fetch video media data. downloadVideo checks the uu and vu and looks the task
 * up by vu in the shared LeDownloadManager. It then either reacts to the stored state, or creates
 * the task and dispatches it, marking it as dispatching. The media-data answer reaches
 * BaseDownloadCallback, which picks a rate, turns the address into a link-shell URL and resolves
 * the real download address over HTTP in an AsyncTask. It then either records a file already on
 * disk as complete or queues the download to a .temp path, and observers hear of progress and
 * failures through the response methods.
 */
package com.lecloud.sdk.download.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.lecloud.sdk.download.plugin.DonwloadPlugin;
import com.lecloud.sdk.listener.MediaDataListener;
import com.lecloud.sdk.utils.LeLog;
import com.lecloud.xutils.http.HttpHandler;
import com.letvcloud.cmf.CmfHelper;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载器控制者 接口
 *
 */
@TargetApi(3)
public abstract class BaseDownloadCenter implements DonwloadPlugin {
    /**
     * 下载缓存的路径
     */
    public static String mDownloadSavePath = "/sdcard/LeCloud/downloadVideo/";

    /**
     * 下载模块的 TAG
     */
    private final String TAG = "DownloadControl";

    /**
     * 设置的码率
     */
    protected String videoRateText;

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 下载管理者
     */
    protected LeDownloadManager mDownloadMgr;

    /**
     * 是否显示toast
     */
    protected boolean isShowMsg;

    /**
     * 下载监听
     */
    @Deprecated
    protected DownloadListener mDownloadListener;

    /**
     * 下载信息
     */
    private volatile LeDownloadInfo info;

    /**
     * The path is a static field, so setting it changes the save directory for every center and
     * for every task whose address is resolved afterwards. The encoded title is appended to it
     * directly, so without a trailing separator the name joins the last directory name.
     */
    public void setDownloadSavePath(String path) {
        mDownloadSavePath = path;
    }

    /**
     * 获取视频码率
     *
     * @return 返回码率
     */
    final String getDownloadRateText() {
        // An unset rate becomes the empty string, so the rate passed to holder.getUrl is never
        // null.
        return videoRateText != null ? videoRateText : "";
    }

    /**
     * 设置视频码率
     *
     * @param rateText
     */
    @Override
    public void setDownloadRateText(String rateText) {
        // Null or empty input is ignored, so a rate once set stays until another non-empty one
        // replaces it; it cannot be cleared back to empty here.
        if (!TextUtils.isEmpty(rateText)) {
            videoRateText = rateText;
        }
    }

    /**
     * 是否显示toast
     *
     * @param isShowMsg
     */
    public void allowShowMsg(boolean isShowMsg) {
        this.isShowMsg = isShowMsg;
        // The flag is passed on to the toast helper, which is looked up by context, so mContext
        // must already be set when this runs.
        DownloadToastUtil toastUtil = DownloadToastUtil.getInstances(mContext);
        toastUtil.allowShowMsg(isShowMsg);
    }

    @Override
    public void downloadVideo(String userKey, String uu, String vu) {
        // A null rate leaves the previously set rate in force, since downloadVideo(info) applies
        // only non-null rates.
        downloadVideo(userKey, uu, vu, null);
    }

    @Deprecated
    public void downloadVideo(String userKey, String uu, String vu, String rateText) {
        LeDownloadInfo info = new LeDownloadInfo();
        info.setUserKey(userKey);
        info.setUu(uu);
        info.setVu(vu);
        info.setRateText(rateText);
        downloadVideo(info);
    }

    /**
     * Synchronized, like dispatchWorker, so one call's lookup and creation finish before another
     * call's lookup begins. The task found or created is kept in the volatile field info.
     */
    public synchronized void downloadVideo(LeDownloadInfo info) {
        if (info == null) {
            // responseError accepts a null task, so observers get a failure carrying a null info
            // here.
            responseError(null, "Params not correct. infoT = null");
            return;
        }
        if (info.getUu() == null || info.getVu() == null) {
            LeLog.ePrint(TAG,
                    "传入的参数错误。当前传入的UU："
                            + info.getUu()
                            + ",vu："
                            + info.getVu());
            responseError(info, "Params not correct.UU=" + info.getUu() + ";VU=" + info.getVu());
            return;
        }

        // A rate given with one task becomes the center-wide rate for every later address choice,
        // not only for this task.
        if (info.getRateText() != null) {
            setDownloadRateText(info.getRateText());
        }

        // Tasks are found by vu alone, so a second request with the same vu but a different uu or
        // user key reuses the stored task.
        this.info = mDownloadMgr.findDownloadInfo(info.getVu());


        if (this.info == null) {
            this.info = mDownloadMgr.createDownloadInfo(info);
            // A new task falls out of the if-else to dispatchWorker below, so creation is always
            // followed by a dispatch.
            responseInit(this.info, "Added to download queue, waiting for dispatching");
        } else if (this.info != null) {
            // info已经存在，继续根据之前下载的状态切换动作
            String fileName = this.info.getFileName();
            // Each listed state returns early; only a state value outside the list falls through
            // to dispatch again. For example, a stopped task (2) is resumed rather than requested
            // again, while an error (4) or invalid (6) task goes through retryDownload.
            switch (this.info.getDownloadState()) {
                case 0: // DownloadState.WAITING
                case 1: // DownloadState.STARTED:
                    // Waiting or started tasks only produce a toast and a start event for
                    // observers; nothing new is queued.
                    DownloadToastUtil.getInstances(mContext).showToast(fileName + " is already in download list");
                    LeLog.d(TAG, "This task is exsited in downloading queue.");
                    responseStart(this.info);
                    return;
                case 2: // DownloadState.STOPPED
                    mDownloadMgr.resumeDownload(this.info);
                    LeLog.dPrint(TAG, "downloadVideo resume last download task");
                    return;
                case 3: // DownloadState.FINISHED
                    DownloadToastUtil.getInstances(mContext).showToast(fileName + " has been downloaded");
                    responseSuccess(this.info);
                    return;
                case 4: // DownloadState.ERROR:
                case 6: // DownloadState.INVALID:
                    retryDownload(this.info);
                    return;
                case 5: // DownloadState.INIT:
                case 8: // DownloadState.DISPATHING
                    // A task still initialising or dispatching only gets an init event, so no
                    // second media-data request is sent from here.
                    responseInit(this.info, "Added to the download queue before, still waiting for dispatching");
                    return;
                case 7: // DownloadState.NOAUTHORITY:
                    // Observers are not told about the missing authority here; only the toast
                    // reports it.
                    DownloadToastUtil.getInstances(mContext).showToast("No authority to download the video");
                    return;
                default:
                    break;
            }
        }


        // Reached for newly created tasks and for state values the switch does not list.
        dispatchWorker(this.info);
    }

    /**
     * 分发分线程工作
     *
     * @param info
     */
    protected synchronized void dispatchWorker(LeDownloadInfo info) {
        // 如果信息已经在调度中，就不用重复请求了
        if (info.getDownloadState() == 8) {
            // When the task is already in state 8, the base method changes nothing and only logs
            // and shows a toast.
            LeLog.ePrint(TAG, "上次请求还在调度中，这次不在进行调度。VU:" + info.getVu());
            DownloadToastUtil.getInstances(mContext).showToast("上次调度还没有结束，这次不再进行调度");
            return;
        }

        // State 8 is stored through the manager before any media-data request, so a repeat
        // downloadVideo call for this vu takes the init branch instead of dispatching again.
        info.setDownloadState(8);
        mDownloadMgr.updateDownloadData(info);
    }

    /**
     * 获取所有的下载信息
     *
     * @return 返回所有的下载信息
     */
    public List<LeDownloadInfo> getDownloadInfoList() {
        return mDownloadMgr.getDownloadInfoList();
    }

    /**
     * 获取下载队列数量信息
     *
     * @return 数量信息
     */
    public int getDownloadInfoSize() {
        return mDownloadMgr.getDownloadInfoSize();
    }

    /**
     * 设置下载的最大线程
     *
     * @param maxDownloadThread
     */
    public void setMaxDownloadThread(int maxDownloadThread) {
        mDownloadMgr.setMaxDownloadThread(maxDownloadThread);
    }

    /**
     * 恢复下载
     *
     * @param info
     */
    public void resumeDownload(LeDownloadInfo info) {
        mDownloadMgr.resumeDownload(info);
    }

    /**
     * 停止下载
     *
     * @param info
     */
    public void stopDownload(LeDownloadInfo info){
        mDownloadMgr.stopDownload(info);

    }

    /**
     * 重试下载
     *
     * @param info 下载的信息
     */
    public void retryDownload(LeDownloadInfo info) {
        // The manager decides whether a retry happens. A task is dispatched again only if one
        // comes back with a uu, a vu and a retry count of zero; otherwise nothing is reported.
        LeDownloadInfo input = mDownloadMgr.retryDownload(info);
        if (input != null && input.getUu() != null && input.getVu() != null
                && input.getRetryCount() == 0) {
            responseInit(info, "Link invalid, retry to download dispatch");
            DownloadToastUtil.getInstances(mContext).showToast("Link invalid, retry to download dispatch");
            dispatchWorker(input);
        }
    }

    /**
     * 停止所有下载
     */
    public void stopAllDownload() {
        mDownloadMgr.stopAllDownload();
    }

    /**
     * 取消下载
     *
     * @param info
     * @param deleteFile
     */
    public void cancelDownload(LeDownloadInfo info, boolean deleteFile) {
        mDownloadMgr.cancelDownload(info, deleteFile);
    }

    /**
     * vid 获取下载信息
     *
     * @param vu vId
     * @return 对应vid的下载信息
     */
    public LeDownloadInfo findDownloadInfo(String vu) {
        return mDownloadMgr.findDownloadInfo(vu);
    }

    @Override
    public String getDownloadFilePath(String vu) {
        LeDownloadInfo info = findDownloadInfo(vu);
        // Null when no task has this vu; for a download still in progress this is the .temp path
        // set when the task was queued.
        return info != null ? info.getFileSavePath() : null;
    }

    @Override
    public boolean isDownloadCompleted(String vu) {
        return mDownloadMgr.isDownloadCompleted(vu);
    }

    /**
     * 备份下载信息
     */
    public void backupDownloadInfoList() {
        mDownloadMgr.backupDownloadInfoList();
    }

    /**
     * 添加下载监听
     */
    public void registerDownloadObserver(LeDownloadObserver downloadObserver) {
        mDownloadMgr.registerDownloadObserver(downloadObserver);
    }

    /**
     * 销毁下载监听
     *
     * @param downloadObserver
     */
    public void unregisterDownloadObserver(LeDownloadObserver downloadObserver) {
        mDownloadMgr.unregisterDownloadObserver(downloadObserver);
    }

    /**
     * 根据短链获取下载地址
     *
     * @param url       调度地址
     * @param callback  callback
     * @param downloadInfo 下载的信息
     */
    private void downloadByLinkShellUrl(String url, final DownloadCallback callback,
                                        final LeDownloadInfo downloadInfo) {
        // The dispatch address is converted by CmfHelper before the request, and the log shows the
        // converted form.
        final String linkShellUrl = CmfHelper.getInstance().getLinkShellUrl(url, true);
        LeLog.dPrint(TAG, "download linkshellUrl:" + linkShellUrl);
        // The HTTP request runs in doInBackground, off the main thread, and onPostExecute runs on
        // the main thread, so the callback and observers are called there.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... params) {
                return requestDownloadUrl(linkShellUrl);
            }

            @Override
            protected void onPostExecute(String result) {
                LeLog.dPrint(TAG, "DownloadUrl:" + result);
                // An empty result covers both a failed request and a node without a location,
                // since optString gives an empty string for a missing key. Either way the task is
                // stored as invalid (6), so a later downloadVideo call for it goes through
                // retryDownload.
                if (!TextUtils.isEmpty(result) && callback != null) {
                    callback.onDownloadUrlSuccess(result);
                } else {
                    downloadInfo.setDownloadState(6);
                    mDownloadMgr.updateDownloadData(downloadInfo);
                    responseError(downloadInfo, "Failed to request download url by linkShellUrl, url:" + linkShellUrl);
                }
            }
        }.execute(new String[]{null, null, null});
    }

    /**
     * 获取下载地址
     *
     * @param url       调度地址
     * @param callback  回调
     * @param downloadInfo 下载的信息
     * @return 返回下载地址
     */
    protected String getDownloadUrl(String url, DownloadCallback callback, final LeDownloadInfo downloadInfo) {
        // The address is not returned; it arrives through callback.onDownloadUrlSuccess once the
        // background request ends, and this method always returns null.
        downloadByLinkShellUrl(url, callback, downloadInfo);
        return null;
    }

    /**
     * 错误日志回调
     *
     * @param info
     * @param errMsg
     */
    final void responseError(LeDownloadInfo info, String errMsg) {
        // Every observer gets the message prefixed with responseError; info is null when
        // downloadVideo received a null task.
        LeLog.d("hua", "错误消息" + errMsg);
        // Observers are held by the manager, so every center sharing that manager notifies the
        // same list.
        List<LeDownloadObserver> observers = mDownloadMgr.getDownloadObserver();
        if (observers != null) {
            for (LeDownloadObserver observer : observers) {
                observer.onDownloadFailed(info, "responseError" + errMsg);
            }
        }
    }

    /**
     * 开始回调
     *
     * @param info
     */
    private void responseStart(LeDownloadInfo info) {
        List<LeDownloadObserver> observers = mDownloadMgr.getDownloadObserver();
        if (observers != null) {
            for (LeDownloadObserver observer : observers) {
                observer.onDownloadStart(info);
            }
        }
    }

    /**
     * 初始化回调
     *
     * @param info
     */
    public void responseInit(LeDownloadInfo info, String errMsg) {
        // Also carries status text rather than errors, such as the queued and retry messages sent
        // from downloadVideo and retryDownload.
        List<LeDownloadObserver> observers = mDownloadMgr.getDownloadObserver();
        if (observers != null) {
            for (LeDownloadObserver observer : observers) {
                observer.onDownloadInit(info, errMsg);
            }
        }
    }

    /**
     * 成功回调
     *
     * @param info
     */
    private void responseSuccess(LeDownloadInfo info) {
        List<LeDownloadObserver> observers = mDownloadMgr.getDownloadObserver();
        if (observers != null) {
            for (LeDownloadObserver observer : observers) {
                observer.onDownloadSuccess(info);
            }
        }
    }

    /**
     * 解析回调
     *
     * @param info
     * @param vTypes
     */
    final void responseGetVideoInfo(LeDownloadInfo info, List<String> vTypes) {
        List<LeDownloadObserver> observers = mDownloadMgr.getDownloadObserver();
        if (observers != null) {
            for (LeDownloadObserver observer : observers) {
                observer.onGetVideoInfoRate(info, vTypes);
            }
        }
    }

    /**
     * 缓存等待回调
     *
     * @param info
     */
    final void responseWait(LeDownloadInfo info) {
        List<LeDownloadObserver> observers = mDownloadMgr.getDownloadObserver();
        if (observers != null) {
            for (LeDownloadObserver observer : observers) {
                observer.onDownloadWait(info);
            }
        }
    }

    /**
     * 请求下载地址
     *
     * @param shellUrl 短路径
     * @return 下载地址
     */
    final String requestDownloadUrl(String shellUrl) {
        // A blocking network call, so it has to run off the main thread, as it does when called
        // from downloadByLinkShellUrl.
        try {
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(new HttpGet(shellUrl));
            // Only status 200 is parsed; any other status is logged and null is returned.
            if (response.getStatusLine().getStatusCode() == 200) {
                String result = EntityUtils.toString(response.getEntity());
                LeLog.dPrint(TAG, "requestDownloadUrl 返回值:" + result);
                // Only the location of the first entry in the nodelist array is used, and a
                // missing nodelist gives null. An empty array makes the first entry null; the
                // exception that follows is caught below and also gives null.
                JSONArray nodelist = new JSONObject(result).optJSONArray("nodelist");
                if (nodelist != null) {
                    JSONObject object = (JSONObject) nodelist.opt(0);
                    return object.optString("location");
                }
            } else {
                LeLog.ePrint(TAG, "requestDownloadUrl failed.调度地址:" + shellUrl);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 获取已经存在的下载文件
     *
     * @param builder 构造器
     * @return 文件大小
     */
    protected long isExsitDownloadFile(StringBuilder builder) {
        // Returns the length of an existing regular file at the path, else 0; an existing empty
        // file also gives 0 and counts as absent.
        File file = new File(builder.toString());
        if (file.isFile() && file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 设置下载监听
     *
     * @param listener 监听
     * @deprecated
     */
    @Deprecated
    private void setOnDownloadListener(DownloadListener listener) {
        mDownloadListener = listener;
    }


    /**
     * 销毁下载service
     *
     * @param context
     */
    @TargetApi(4)
    public static void destoryDownloadService(Context context) {
        // Uses the same action and package that LeDownloadService.getDownloadManager starts with,
        // so it stops that service and triggers its onDestroy, which stops downloads and backs up
        // the list.
        Intent intent = new Intent();
        intent.setAction("Ledownload.service.action");
        intent.setPackage(context.getPackageName());
        context.stopService(intent);
        LeLog.d("BaseDownloadCenter", "stop download service");
    }

    /**
     * 下载监听
     *
     */
    public interface DownloadListener {

        /**
         * Called from BaseDownloadCallback.onSuccess with the same rate list that observers
         * receive, just before they get it.
         */
        public void onGetVideoInfoRate(LeDownloadInfo info, List<String> vTypes);

    }

    /**
     * 下载回调类
     *
     */
    @TargetApi(9)
    @SuppressLint("NewApi")
    public class BaseDownloadCallback implements MediaDataListener {
        /**
         * 下载信息
         */
        LeDownloadInfo mdownloadInfo;

        /**
         * 构造
         */
        public BaseDownloadCallback(LeDownloadInfo downloadInfo) {
            // An inner class, so it uses the outer center's manager, context and rate; each
            // instance serves the one task passed in.
            mdownloadInfo = downloadInfo;
        }

        /**
         * 当前视频没有权限下载的回调类
         */
        private void canNotBeDownload() {
            LeLog.ePrint(TAG, "This vedio is not allow Download!");
            // State 7 is stored so that a later downloadVideo call for this vu only shows the
            // no-authority toast and does not dispatch again.
            mdownloadInfo.setDownloadState(7);
            mDownloadMgr.updateDownloadData(mdownloadInfo);
            responseError(mdownloadInfo, "the video has not download authority");
        }

        /**
         * 错误回调
         */
        private void onError() {
            // State 6 is stored so that a later downloadVideo call for this vu goes through
            // retryDownload.
            mdownloadInfo.setDownloadState(6);
            LeLog.ePrint(TAG, "请求下载地址失败!");
            mDownloadMgr.updateDownloadData(mdownloadInfo);
            responseError(mdownloadInfo, "Failed to request download url");
        }

        /**
         * 成功回调
         *
         * @param holder 返回值
         */
        private void onSuccess(final VideoHolder holder) {
            // A holder without download permission ends the flow with state 7 before any rate or
            // address is examined.
            if (!holder.isDownload()) {
                LeLog.ePrint(TAG, "当前视频没有权限下载 ... ");
                canNotBeDownload();
                return;
            }
            // The rate names are the keys of the holder's rate map, copied into a list for the
            // listener and the observers.
            final LinkedList<String> vTypes = new LinkedList<String>(holder.getVtypes().keySet());
            if (mDownloadListener != null) {
                mDownloadListener.onGetVideoInfoRate(mdownloadInfo, vTypes);
            }

            responseGetVideoInfo(mdownloadInfo, vTypes);
            // 优先使用设置的码率地址，其次默认码率

            String currentVRate = getDownloadRateText();
            // Rates are tried in order: the center's rate, then the holder's default, then the
            // first key the map iterator yields. For example, with no rate set the lookup uses the
            // empty string, and the default is tried only if that gives an empty address.
            String videoType = currentVRate;
            String url = holder.getUrl(currentVRate);
            if (TextUtils.isEmpty(url) && holder.getDefaultVtype() != null) {
                videoType = holder.getDefaultVtype();
                url = holder.getUrl(videoType);
            }

            // The loop takes the first key and breaks whatever address it gives; an empty result
            // is caught by the check below.
            if (TextUtils.isEmpty(url)) {
                //按照码率列表顺序获取其中一个码率链接下载
                for (Iterator iterator = holder.getVtypes().keySet().iterator(); iterator.hasNext(); ) {
                    videoType = (String) iterator.next();
                    url = holder.getUrl(videoType);
                    break;
                }
            }
            // No rate gave an address, so the task is marked failed like a failed request.
            if (TextUtils.isEmpty(url)) {
                onError();
                return;
            }

            // The rate actually used is written back to the task, and it differs from the
            // requested rate when a fallback was taken.
            mdownloadInfo.setRateText(videoType);

            String decodedUrl = null;
            // Addresses starting with http are used as they are; anything else is read as Base64
            // and decoded as UTF-8 text.
            if (url.startsWith("http")) {
                decodedUrl = url;
            } else {
                byte[] data = Base64.decode(url, Base64.DEFAULT);
                decodedUrl = new String(data, Charset.forName("UTF-8"));
            }
            // The same fixed query parameters are appended in both cases, before the address is
            // turned into a link-shell URL.
            decodedUrl += "&format=1&expect=3";
            final String downloadUrl = decodedUrl;
            LeLog.d(TAG, "gpc parse url:" + downloadUrl);
            getDownloadUrl(downloadUrl, new DownloadCallback() {
                @Override
                public void onDownloadUrlSuccess(String downloadUrl) {
                    // The title is chosen in order: the holder's title, then an earlier file name,
                    // then the current time in milliseconds as text.
                    String title = "";
                    if (!TextUtils.isEmpty(holder.getTitle())) {
                        title = holder.getTitle();
                    } else if (mdownloadInfo.getFileName() != null) {
                        title = mdownloadInfo.getFileName();
                    } else {
                        title = String.valueOf(System.currentTimeMillis());
                    }

                    mdownloadInfo.setFileName(title);
                    // Uri.encode percent-encodes characters such as spaces and slashes, so the
                    // title stays a single file name. For example, the title My Clip becomes
                    // My%20Clip, and the queued path is the save path followed by My%20Clip.temp.
                    String fileName = Uri.encode(title);
                    StringBuilder save = new StringBuilder(DownloadCenter.mDownloadSavePath).append(fileName);
                    mdownloadInfo.setDownloadUrl(downloadUrl);
                    // 设置文件大小
                    long existingLength;
                    // A file already at the final path with a non-zero length counts as finished.
                    // Its length becomes both size and progress, the task is marked SUCCESS and
                    // only the database is updated, with no download and no observer event from
                    // here.
                    if ((existingLength = isExsitDownloadFile(save)) != 0) {
                        LeLog.d(TAG, "The vide file is exsited,synchronized DB.");
                        mdownloadInfo.setFileLength(existingLength);
                        mdownloadInfo.setProgress(existingLength);
                        mdownloadInfo.setState(HttpHandler.State.SUCCESS);
                        mdownloadInfo.setFileSavePath(save.toString());
                        // The manager is fetched through the service here, which also asks for the
                        // service to start again if it is not running.
                        LeDownloadService.getDownloadManager(mContext).exsitDownloadFileUpdateDB(mdownloadInfo);
                    } else {
                        // Unfinished downloads use a .temp suffix, so the check above, which looks
                        // at the path without the suffix, does not take a partial file as
                        // complete.
                        save.append(".temp");
                        mdownloadInfo.setFileSavePath(save.toString());
                        LeDownloadService.getDownloadManager(mContext).addDownload(mdownloadInfo);
                        // Observers are told the task is waiting once it has been handed to the
                        // manager.
                        responseWait(mdownloadInfo);
                    }

                }
            }, mdownloadInfo);
        }

        @Override
        public void onMediaDataEvent(int eventCode, Bundle bundle) {
            // Only event code 6000 is acted on; any other event is ignored and leaves the task in
            // the dispatching state set earlier.
            switch (eventCode) {
                case 6000:
                    int statusCode = bundle.getInt("status_code", 0);
                    // Any status other than success marks the task invalid through onError.
                    if (statusCode == StatusCode.MEDIADATA_SUCCESS) {
                        VideoHolder holder = bundle.getParcelable("data");
                        onSuccess(holder);
                    } else {
                        onError();
                    }


                    break;

                default:
                    break;
            }

        }
    }
}

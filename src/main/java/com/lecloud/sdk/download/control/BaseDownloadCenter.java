/*
 * Drives one video download from request to queued file. downloadVideo looks up the record by vu
 * in the download manager and acts on its state; a new record is marked dispatching and handed
 * back to the manager. A BaseDownloadCallback receives the media-data result, picks a rate, builds
 * a parse URL and resolves it on an AsyncTask through a link-shell request. It then either marks
 * an already saved file as done or adds the download under a ".temp" path. Each outcome reaches
 * observers through the response methods, which read the manager's observer list at call time.
 */
package com.lecloud.sdk.download.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.constant.PlayerParams;
import com.lecloud.sdk.constant.StatusCode;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;
import com.lecloud.sdk.download.plugin.DonwloadPlugin;
import com.lecloud.sdk.http.logutils.LeLog;
import com.lecloud.sdk.listener.MediaDataListener;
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
 * mDownloadMgr and mContext are not assigned in this class; every delegating method dereferences
 * mDownloadMgr, so it must be set before any call.
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public abstract class BaseDownloadCenter implements DonwloadPlugin {

	private final String TAG = "DownloadControl";

	protected Context mContext;

	protected LeDownloadManager mDownloadMgr;

	/**
	 * Last record found or created by downloadVideo; written only inside that synchronized method.
	 */
	private volatile LeDownloadInfo info;

	/**
	 * 下载文件保存路径
	 */
	public static String mDownloadSavePath = "/sdcard/LeCloud/downloadVideo/";

	/**
	 * The path is static, so it applies to every instance; the callback appends the encoded title
	 * directly, e.g. "/sdcard/x/" + "My%20Video", so it needs a trailing separator.
	 */
	public void setDownloadSavePath(String downloadSavePath) {
		mDownloadSavePath = downloadSavePath;
	}

	/**
	 * 默认清晰度
	 */

	protected String videoRateText;
	
	protected boolean isShowMsg;
	
	/**
	 * Returns "" when no rate was ever set; onSuccess then falls back to the default rate or the
	 * first available one.
	 */
	private String getDownloadRateText(){
		if(videoRateText!=null){
			return videoRateText;
		}
		return  "";
	}
	/**
	 * Null or empty text is ignored, so a rate chosen earlier stays in effect.
	 */
	@Override
	public void setDownloadRateText(String videoRateText) {
		if(!TextUtils.isEmpty(videoRateText)){
			this.videoRateText = videoRateText;
		}
	}

	@TargetApi(Build.VERSION_CODES.DONUT)
	public static void destoryDownloadService(Context context) {
		// setPackage limits the intent to this app's own package.
		Intent downloadSvr = new Intent();
		downloadSvr.setAction("Ledownload.service.action");
		downloadSvr.setPackage(context.getPackageName());
		context.stopService(downloadSvr);

		LeLog.d("BaseDownloadCenter", "stop download service");
	}

	/**
	 * @Description:是否允许显示提示消息
	 */
	public void allowShowMsg(boolean isShowMsg) {
		// Uses mContext, so the context must already be set.
		this.isShowMsg=isShowMsg;
		DownloadToastUtil.getInstances(mContext).allowShowMsg(isShowMsg);
	}

	/**
	 * 回调接口，调用者传入。
	 */
	@Deprecated
	protected DownloadListener mDownloadListener;

	public interface DownloadListener {

		void onGetVideoInfoRate(LeDownloadInfo lydownloadInfo,
				List<String> rates);

	}

	@Override
	public void downloadVideo(String key, String uu, String vu) {
		// Passes a null rate, which leaves the current videoRateText unchanged.
		downloadVideo(key, uu, vu, null);
	}

	@Deprecated
	public void downloadVideo(String userKey, String uu, String vu,
			String rateText) {

		LeDownloadInfo videoInfo = new LeDownloadInfo();
		videoInfo.setUserKey(userKey);
		videoInfo.setUu(uu);
		videoInfo.setVu(vu);
		videoInfo.setRateText(rateText);

		downloadVideo(videoInfo);

	}

	public synchronized void downloadVideo(LeDownloadInfo requestedInfo) {
		// 检查传入的参数是否正确
		if (requestedInfo == null) {
			responseError(null, "Params not correct. infoT = null");
			return;
		}

		// A request needs both uu and vu; otherwise observers get a failure naming both values.
		if (requestedInfo.getUu() == null || requestedInfo.getVu() == null) {

			LeLog.ePrint(TAG, "传入的参数错误。当前传入的UU：" + requestedInfo.getUu() + ",vu："
					+ requestedInfo.getVu());
			responseError(requestedInfo, "Params not correct.UU=" + requestedInfo.getUu()
					+ ";VU=" + requestedInfo.getVu());
			return;
		}

		// The rate is stored on the instance, so it also applies to later requests that carry no
		// rate.
		if (requestedInfo.getRateText() != null) {
			setDownloadRateText(requestedInfo.getRateText());
		}

		// Records are keyed by vu only, so a second request with the same vu reuses the stored
		// record whatever its uu.
		info = mDownloadMgr.findDownloadInfo(requestedInfo.getVu());

		if (info == null) {
			info = mDownloadMgr.createDownloadInfo(requestedInfo);

			// A new record notifies init, then falls through to dispatchWorker below.
			responseInit(info, "Added to download queue, waiting for dispatching");
		} else if (info != null) {
			String name=info.getFileName();
			// Each handled state returns early; only an unlisted state reaches dispatchWorker. A
			// stopped task resumes and a failed one retries instead of being dispatched again.
			switch (info.getDownloadState()) {
			case LeDownloadObserver.DOWLOAD_STATE_WAITING:
			case LeDownloadObserver.DOWLOAD_STATE_DOWNLOADING:
				DownloadToastUtil.getInstances(mContext).showToast(name+" is already in download list");
				LeLog.d(TAG, "This task is exsited in downloading queue.");
				responseStart(info);
				return;
			case LeDownloadObserver.DOWLOAD_STATE_STOP:
				mDownloadMgr.resumeDownload(info);
				LeLog.dPrint(TAG, "downloadVideo resume last download task");
				return;
			case LeDownloadObserver.DOWLOAD_STATE_SUCCESS:
				DownloadToastUtil.getInstances(mContext).showToast(name+" has been downloaded");
				responseSuccess(info);
				return;
			case LeDownloadObserver.DOWLOAD_STATE_FAILED:
			case LeDownloadObserver.DOWLOAD_STATE_URL_REQUEST_FAILED:
				retryDownload(info);
				return;
			// A record not yet dispatched, or still dispatching, only notifies init again, with no
			// second dispatch.
			case LeDownloadObserver.DOWLOAD_STATE_NO_DISPATCH:
			case LeDownloadObserver.DOWLOAD_STATE_DISPATCHING:
				responseInit(info,
						"Added to the download queue before, still waiting for dispatching");
				return;
			case LeDownloadObserver.DOWLOAD_STATE_NO_PERMISSION:
				DownloadToastUtil.getInstances(mContext).showToast("No authority to download the video");
				return;
			default:
				break;
			}
		}

		dispatchWorker(info);
	}

	/**
	 * @param info
	 * @Description:调度任务。如果上次调用还没有结束（正在调度流程中），那么这次的调度不做。
	 */
	protected synchronized void dispatchWorker(final LeDownloadInfo info) {

		// 8：正在调度中
		if (info.getDownloadState() == LeDownloadObserver.DOWLOAD_STATE_DISPATCHING) {
			LeLog.ePrint(TAG, "上次请求还在调度中，这次不在进行调度。VU:" + info.getVu());

			DownloadToastUtil.getInstances(mContext).showToast("上次调度还没有结束，这次不再进行调度");
			return;
		}

		// Setting the state first makes a repeat call return at the check above; the manager then
		// receives the updated record.
		info.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_DISPATCHING);

		mDownloadMgr.updateDownloadData(info);
	}

	/**
	 * 设置下载任务下载前的监听事件
	 * 
	 * @param l
	 */
	@Deprecated
	private void setOnDownloadListener(DownloadListener l) {
		mDownloadListener = l;
	}

	/**
	 * Bound to one record; turns a media-data result for that record into a stored state change, a
	 * queued download or an observer notification.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @SuppressLint("NewApi")
	protected class BaseDownloadCallback implements MediaDataListener {

		private LeDownloadInfo mdownloadInfo;
		
		public BaseDownloadCallback(LeDownloadInfo leDownloadInfo) {
			mdownloadInfo = leDownloadInfo;
		}

		private void canNotBeDownload() {
			LeLog.ePrint(TAG, "This vedio is not allow Download!");
			
			// Storing NO_PERMISSION makes a later downloadVideo for the same vu show a toast and
			// stop.
			mdownloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_NO_PERMISSION);
			mDownloadMgr.updateDownloadData(mdownloadInfo);
			
			responseError(mdownloadInfo, "the video has not download authority");
		}
		private void onError() {
			// Storing URL_REQUEST_FAILED sends a later downloadVideo for the same vu to
			// retryDownload.
			mdownloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_URL_REQUEST_FAILED);
			LeLog.ePrint(TAG, "请求下载地址失败!");

			mDownloadMgr.updateDownloadData(mdownloadInfo);
			responseError(mdownloadInfo,
					"Failed to request download url");
		}

		private void onSuccess(final VideoHolder video) {

			if (!video.isDownload()) {
				LeLog.ePrint(TAG, "当前视频没有权限下载 ... ");
				canNotBeDownload();
				return;
			}
			
			// The available rates are the keys of getVtypes(); the listener and every observer get
			// the same list.
			LinkedList<String> rates = new LinkedList<String>(video.getVtypes()
					.keySet());
            if(mDownloadListener!=null){
                mDownloadListener.onGetVideoInfoRate(mdownloadInfo, rates);
			}
			responseGetVideoInfo(mdownloadInfo, rates);

			// Rate choice, traced: a saved "720p" that the video lacks gives an empty URL, so the
			// default vtype is tried, then the first key of getVtypes().
			String rate = getDownloadRateText();

			String url = video.getUrl(rate);

			// 如果点击的状态没有，那么采用默认的清析度
			if (TextUtils.isEmpty(url)) {

				if (video.getDefaultVtype() != null) {
					rate = video.getDefaultVtype();
					url = video.getUrl(rate);
				}

				if (TextUtils.isEmpty(url)) {
					Iterator<String> iterator = video.getVtypes().keySet().iterator();
					if (iterator.hasNext()) {
						rate = iterator.next();
						url = video.getUrl(rate);
					}
				}
			}
			// No rate gives an address: the record fails as on a failed request.
			if (TextUtils.isEmpty(url)) {
				onError();
				return;
			}
			// The record keeps the rate actually used, which can differ from the one requested.
			mdownloadInfo.setRateText(rate);

			// A URL without an "http" prefix is read as Base64 text and decoded as UTF-8.
			if (!url.startsWith("http")) {
				byte[] bytes = Base64.decode(url, Base64.DEFAULT);
				url = new String(bytes, Charset.forName("UTF-8"));
			}

			// 添加下载地址的后缀 -- 解析
			StringBuilder builder = new StringBuilder();
			builder.append("&format=1");
			builder.append("&expect=");
			builder.append(3);

			final String gpcUrl = url + builder.toString();

			LeLog.d(TAG, "gpc parse url:" + gpcUrl);

			// getDownloadUrl returns at once; the resolved address arrives later in
			// onDownloadUrlSuccess, on the main thread.
			getDownloadUrl(gpcUrl, new DownloadCallback() {

				@Override
				public void onDownloadUrlSuccess(String s) {
					// The file name falls back from the video title to the record's stored name,
					// then to the current time in milliseconds.
					String videoTitle = video.getTitle();
					if (TextUtils.isEmpty(videoTitle)) {
						if(mdownloadInfo.getFileName()!=null){
                            videoTitle = mdownloadInfo.getFileName();
                        }else {
                            videoTitle = String.valueOf(System.currentTimeMillis());
                        }
					}

					mdownloadInfo.setFileName(videoTitle);

                    // Uri.encode escapes spaces and slashes, so a title "a b/c" becomes the single
                    // path segment "a%20b%2Fc".
                    videoTitle=Uri.encode(videoTitle);

					StringBuilder builder = new StringBuilder();
					builder.append(mDownloadSavePath);
					builder.append(videoTitle);

					mdownloadInfo.setDownloadUrl(s);
					if(video.isPano()){
					    mdownloadInfo.setIsPano(1);
                    }else {
                        mdownloadInfo.setIsPano(0);
                    }
					    long exsitLength;
						// A nonzero length means the final file is already saved; the record gets
						// that length as both size and progress and is stored through
						// LeDownloadService's manager, not mDownloadMgr.
						if ((exsitLength = isExsitDownloadFile(builder)) != 0) {
							LeLog.d(TAG,
									"The vide file is exsited,synchronized DB.");

							// 如果已经存在，那么将数据更新为成功的状态,不再通知，自己处理成功之后的响应事件
							mdownloadInfo.setFileLength(exsitLength);
							mdownloadInfo.setProgress(exsitLength);
							mdownloadInfo.setState(HttpHandler.State.SUCCESS);
							mdownloadInfo.setFileSavePath(builder.toString());
							LeDownloadService
									.getDownloadManager(mContext)
									.exsitDownloadFileUpdateDB(mdownloadInfo);
						} else {
							// New downloads are written to "<path><title>.temp", while the check
							// above looks for the name without that suffix.
							builder.append(".temp");
							mdownloadInfo.setFileSavePath(builder.toString());
							LeDownloadService.getDownloadManager(mContext)
									.addDownload(mdownloadInfo);
							responseWait(mdownloadInfo);
						}
					

				}
			},mdownloadInfo);

		}

		
		@Override
		public void onMediaDataEvent(int event, Bundle bundle) {
			
			// A missing status reads as 0 and is compared with MEDIADATA_SUCCESS like any other
			// value; every other status goes to onError.
			if (event == PlayerEvent.MEDIADATA_VOD) {

				int status_code = bundle.getInt(PlayerParams.KEY_RESULT_STATUS_CODE, 0);
				if (status_code == StatusCode.MEDIADATA_SUCCESS) {
					onSuccess((VideoHolder) bundle.getParcelable(PlayerParams.KEY_RESULT_DATA));
				}  else {
					onError();
				}
			}

		}

	}

	/**
	 * @Description:下载任务数量
	 */
	public int getDownloadInfoSize() {
		return mDownloadMgr.getDownloadInfoSize();
	}

	public List<LeDownloadInfo> getDownloadInfoList() {
		return mDownloadMgr.getDownloadInfoList();
	}

	public void setMaxDownloadThread(int maxDownloadThread) {
		mDownloadMgr.setMaxDownloadThread(maxDownloadThread);
	}

	public void resumeDownload(LeDownloadInfo downloadInfo) {
		mDownloadMgr.resumeDownload(downloadInfo);
	}

	public void stopDownload(LeDownloadInfo downloadInfo) {
		mDownloadMgr.stopDownload(downloadInfo);
	}

	public void retryDownload(LeDownloadInfo downloadInfo) {
		// Redispatches only when the manager returns a record with uu and vu and a retry count of
		// 0; otherwise nothing is notified here.
		LeDownloadInfo retriedInfo=mDownloadMgr.retryDownload(downloadInfo);

		/** 重试情况需要重新调度 */
		if (retriedInfo != null && retriedInfo.getUu() != null
				&& retriedInfo.getVu() != null
				&& retriedInfo.getRetryCount() == 0) {

			// Init is reported for the record passed in, while dispatch uses the record the
			// manager returned.
			responseInit(downloadInfo, "retry to download dispatch");
			DownloadToastUtil.getInstances(mContext).showToast("Link invalid, retry to download dispatch");
			dispatchWorker(retriedInfo);
		}
	}

	public void stopAllDownload() {
		mDownloadMgr.stopAllDownload();
	}

	public void cancelDownload(LeDownloadInfo downloadInfo, boolean isDeleteFile) {
		mDownloadMgr.cancelDownload(downloadInfo, isDeleteFile);
	}

	public LeDownloadInfo findDownloadInfo(String vuid) {
		return mDownloadMgr.findDownloadInfo(vuid);
	}

    @Override
    public String getDownloadFilePath(String vuid) {
        LeDownloadInfo info=findDownloadInfo(vuid);
        if(info!=null){
            // While the download is queued, this can be the ".temp" path set in onSuccess.
            return info.getFileSavePath();
        }
        return null;
    }

    /**
     * @param vuid
     * @return
     * @Description: 判断当前vuid是否已经 下载
     */
	@Override
	public boolean isDownloadCompleted(String vuid) {
		return mDownloadMgr.isDownloadCompleted(vuid);
	}

	public void backupDownloadInfoList() {
		mDownloadMgr.backupDownloadInfoList();
	}

	public void registerDownloadObserver(LeDownloadObserver observer) {
		mDownloadMgr.registerDownloadObserver(observer);
	}

	public void unregisterDownloadObserver(LeDownloadObserver observer) {
		mDownloadMgr.unregisterDownloadObserver(observer);
	}

	
	private void downloadByLinkShellUrl(String playUrl, final DownloadCallback callback,final LeDownloadInfo downloadInfo){
		// The parse URL is turned into a link-shell URL by CmfHelper before any request is made.
		final String linkshellUrl=CmfHelper.getInstance().getLinkShellUrl(playUrl,true);
		LeLog.dPrint(TAG,"download linkshellUrl:"+linkshellUrl);

		AsyncTask<String, String, String> loadPlayUrlTask = new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				// Runs on the AsyncTask's worker thread because requestDownloadUrl blocks on the
				// network.
				return requestDownloadUrl(linkshellUrl);
			}
			
			@Override
			protected void onPostExecute(String result) {
				LeLog.dPrint(TAG,"DownloadUrl:"+result);
				// An empty result, or a null callback, stores URL_REQUEST_FAILED and notifies
				// failure, so the next downloadVideo for this vu retries.
				if(!TextUtils.isEmpty(result)&&callback!=null){
					callback.onDownloadUrlSuccess(result);
				}else{
					downloadInfo.setDownloadState(LeDownloadObserver.DOWLOAD_STATE_URL_REQUEST_FAILED);
					mDownloadMgr.updateDownloadData(downloadInfo);
					responseError(downloadInfo, "Failed to request download url by linkShellUrl, url:"+linkshellUrl);
				}
			}
		}; 
		loadPlayUrlTask.execute(null,null,null);
	}
	
	
	/**
	 * 获取下载url
	 *
	 * @param url      gpc的url
	 * @return 下载url。
	 */
	protected String getDownloadUrl(String url, DownloadCallback callback,final LeDownloadInfo downloadInfo) {
		String downloadUrl = null;
		// Returns null in every case; the address reaches the caller only through the callback.
		downloadByLinkShellUrl(url,callback,downloadInfo);
		return downloadUrl;
	}

	/**
	 * 错误时
	 * 
	 * @Description: 错误消息
	 */
	private void responseError(LeDownloadInfo info, String errorInfo) {
		// The message gets "responseError" in front, e.g. "responseErrorFailed to request download
		// url"; the info can be null when the request itself was null.
		LeLog.d("hua", "错误消息" + errorInfo);
		List<LeDownloadObserver> list = mDownloadMgr.getDownloadObserver();
		if (list != null) {
			for(LeDownloadObserver observer : list){
				observer.onDownloadFailed(info, "responseError" + errorInfo);
			} 
		}
	}
	
	private void responseStart(LeDownloadInfo info) {
		// Like the other response methods, this reads the observer list at call time and does
		// nothing when it is null.
		List<LeDownloadObserver> list = mDownloadMgr.getDownloadObserver();
		if (list != null) {
			for(LeDownloadObserver observer : list){
				observer.onDownloadStart(info);
			} 
		}
	}

	/**
	 * 初始时
	 * 
	 * @Description: 初始状态(添加到下载队列等待调度到下载)
	 */
	public void responseInit(LeDownloadInfo info, String downloadInfo) {
		List<LeDownloadObserver> list = mDownloadMgr.getDownloadObserver();
		if (list != null) {
			for(LeDownloadObserver observer : list){
				observer.onDownloadInit(info, downloadInfo);
			} 
		}
	}

	/**
	 * 成功时
	 * 
	 * @Description: 下载成功
	 */
	private void responseSuccess(LeDownloadInfo info) {
		List<LeDownloadObserver> list = mDownloadMgr.getDownloadObserver();
		if (list != null) {
			for(LeDownloadObserver observer : list){
				observer.onDownloadSuccess(info);
			}

		}
	}

	/**
	 * 获取到视频信息时
	 */
	private void responseGetVideoInfo(LeDownloadInfo info, List<String> videoInfo) {
		List<LeDownloadObserver> list = mDownloadMgr.getDownloadObserver();
		if (list != null) {
			for(LeDownloadObserver observer : list){
				observer.onGetVideoInfoRate(info, videoInfo);
			}
		}
	}

	/**
	 * 添加下载时
	 * 
	 * @Description: 等待下载
	 */
	private void responseWait(LeDownloadInfo info) {
		List<LeDownloadObserver> list = mDownloadMgr.getDownloadObserver();
		if (list != null) {
			for(LeDownloadObserver observer : list){
				observer.onDownloadWait(info);
			}
			
		}
	}

	/**
	 * 请求下载地址
	 * @param linkshellUrl 解析url
	 * @return 下载地址
	 */
	private String requestDownloadUrl(String linkshellUrl){
		HttpClient httpClient;
		HttpGet getMethod;
		try {
			httpClient = new DefaultHttpClient();
			getMethod = new HttpGet(linkshellUrl);
			HttpResponse response = httpClient.execute(getMethod);
			// Only status 200 is parsed; any other status returns null.
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String strResponse = EntityUtils.toString(response.getEntity());
				
				LeLog.dPrint(TAG,"requestDownloadUrl 返回值:" + strResponse);
				
				JSONObject jsonObject = new JSONObject(strResponse);
				// The body is expected as {"nodelist":[{"location":...}]}; the first node's
				// location is the address.
				JSONArray jsonArray = jsonObject.optJSONArray("nodelist");
				if (jsonArray == null) {
					return null;
				}
				// An empty nodelist gives null here, so the next line throws and the catch below
				// returns null; a missing location gives "", which the caller treats as failure.
				jsonObject = (JSONObject) jsonArray.opt(0);
				return jsonObject.optString("location");

			} else {
				LeLog.ePrint(TAG,"requestDownloadUrl failed." + "调度地址:"+linkshellUrl);
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @param path 下载路径与名称的组合
	 * @return 0表示文件不存在
	 */
	protected long isExsitDownloadFile(StringBuilder path) {

		File file = new File(path.toString());
		// A missing path, a directory or an empty file all return 0, so an empty saved file counts
		// as absent.
		if (file.isFile() && file.exists()) {
			return file.length();
		}

		return 0;
	}

}

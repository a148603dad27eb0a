/*
 * Runs one HTTP request as an AsyncTask. The background step picks GET or POST from requestMethod,
 * builds a fresh HttpEngine from the subclass's buildUrl, buildUrlParameter and
 * buildHttpHeadParameter, and hands the engine's string to parseData. Around that step, an
 * optional ProgressDialog is shown before the request and dismissed after it, and then the parsed
 * result goes to the OnResultListener on the UI thread. The last engine stays in httpEngine, so
 * the status, HTTP-code and log getters report on the most recent run; before any run they return
 * ERROR_OTHER or an empty string.
 */
package com.lecloud.sdk.http.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import com.lecloud.sdk.http.engine.HttpEngine;

import java.util.Map;

public abstract class HttpRequest extends ParallelAsyncTask<Object, Object, Object> {
	
	public static final int RETRY_MAX_COUNT = 3;
	public static final int CONNECTION_TIMEOUT = 30000;
	public static final int READ_TIMEOUT = 30000;
	
	/**
	 * These are plain int codes for requestMethod. This class itself acts only on GET and POST,
	 * while subclasses intercept UPLOAD and DOWNLOAD.
	 */
	public class RequestMethod {
		public static final int GET = 0;
		public static final int POST = 1;
		
		public static final int UPLOAD = 2;
		public static final int DOWNLOAD = 3;
	}
	
	protected int requestMethod = RequestMethod.GET;
	protected HttpEngine httpEngine;

	private String requestTag;
	private String requestVer;
	private String baseEc;

	public String getFinalUrl(){
		return httpEngine.getFinalUrl();
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

	public String getStatusCode() {
		if (httpEngine != null)
			return httpEngine.getStatusCode();
		return HttpRequstStatus.ERROR_OTHER;
	}
	
	public String getHttpCode() {
		if (httpEngine != null)
			return httpEngine.getHttpCode();
		return HttpRequstStatus.ERROR_OTHER;
	}

	public String getLogContent() {
		if (httpEngine != null)
			return httpEngine.getHttpLogContent().toString();
		return "";
	}
	
	protected OnResultListener onResultListener;
	public ProgressDialog mLoadingDialog;
	protected Context mContext;

	public HttpRequest() {
	}

	public HttpRequest(String requestTag) {
		this.requestTag = requestTag;
	}

	/**
	 * If either text is null, no dialog is built, so onPreExecute and onPostExecute skip all
	 * dialog work and only the context is kept.
	 */
	public HttpRequest(Context context, String loadingDialogTitle, String loadingDialogMessage) {
		this.mContext = context;
		if(loadingDialogTitle == null || loadingDialogMessage == null)
			return;
		mLoadingDialog = new ProgressDialog(context);
		mLoadingDialog.setTitle(loadingDialogTitle);
		mLoadingDialog.setMessage(loadingDialogMessage);
		mLoadingDialog.setCancelable(true);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog cancels the task with interruption. AsyncTask then skips
		// onPostExecute, so the result listener is not called.
		mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				HttpRequest.this.cancel(true);
				mContext = null;
			}
		});
	}

	public void setRequestMethod(int requestMethod) {
		this.requestMethod = requestMethod;
	}

	public void setOnResultListener(OnResultListener onResultListener) {
		this.onResultListener = onResultListener;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The Activity cast is evaluated only when a dialog exists, so a context passed together
		// with dialog texts must be an Activity.
		if (mContext != null && mLoadingDialog != null && !((Activity)mContext).isFinishing())
			mLoadingDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Any code other than POST falls back to GET, including UPLOAD and DOWNLOAD when no
		// subclass intercepts them.
		switch (requestMethod) {
		case RequestMethod.GET:
			return parseData(doGet());
		case RequestMethod.POST:
			return parseData(doPost());
		default:
			return parseData(doGet());
		}
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// The context is cleared after this block whether or not a dialog was shown. The listener
		// still gets the result even if dismissing the dialog throws.
		if (mContext != null && mLoadingDialog != null && !((Activity)mContext).isFinishing() && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.hide();
				mLoadingDialog.dismiss();
				mLoadingDialog = null;
			} catch (Exception e) {
				Log.d(getClass().toString(), "Exception = " + e + " message = " + e.getMessage() + " getLocalizedMessage = " + e.getLocalizedMessage());
			}
		}
		mContext = null;
		if (onResultListener != null)
			onResultListener.OnRequestResult(HttpRequest.this, result);
	}


	/**
	 * Each call creates a new engine that replaces the previous one, so the getters read this
	 * run's status and log.
	 */
	private String doGet() {
		httpEngine = new HttpEngine();
		httpEngine.setUrl(buildUrl().build().toString());
		httpEngine.setUrlParams(buildUrlParameter());
		httpEngine.setHeadParams(buildHttpHeadParameter());
		httpEngine.setHttpTag(requestTag);
		return httpEngine.doGet();
	}

	private String doPost() {
		httpEngine = new HttpEngine();
		httpEngine.setUrl(buildUrl().build().toString());
		httpEngine.setUrlParams(buildUrlParameter());
		httpEngine.setHeadParams(buildHttpHeadParameter());
		return httpEngine.doPost();
	}
	
	/**
	 * The path of the request, for the subclasses that build their URL from it; null by default.
	 */
	public String getMethod() {
		return null;
	}

	public abstract Uri.Builder buildUrl();
	
	public abstract Map<String, String> buildUrlParameter();
	
	public abstract Object parseData(Object data);

	/**
	 * 自定义http请求head参数
	 * @return
     */
	public abstract Map<String,String> buildHttpHeadParameter();

	/**
	 * httpclient 请求参数
	 * @return
     */
	public abstract Map<String,String> buildHttpClientParameter();


	public interface OnResultListener {
		void OnRequestResult(HttpRequest request, Object result);
	}
	public String getRequestTag() {
		return requestTag;
	}

	public String getRequestVer() {
		return requestVer;
	}

	public void setRequestVer(String requestVer) {
		this.requestVer = requestVer;
	}
	public String getBaseEc() {
		return baseEc;
	}

	public void setBaseEc(String baseEc) {
		this.baseEc = baseEc;
	}

}

/*
 * Adds a DOWNLOAD mode to the request task. The engine gets the URL, URL parameters and target
 * files from the subclass, and its progress is published so that HttpFileRequest can forward it to
 * the progress listener. Other request methods take the inherited GET or POST path.
 */
package com.lecloud.sdk.http.request;

import android.content.Context;

import com.lecloud.sdk.http.engine.HttpDownloadEngine;
import com.lecloud.sdk.http.entity.HttpDownloadFile;

import java.util.ArrayList;

public abstract class HttpDownloadRequest extends HttpFileRequest {

	/**
	 * Also stored in the inherited httpEngine, so the base-class getters for status, HTTP code and
	 * log content report on this download.
	 */
	private HttpDownloadEngine downloadEngine;

	public HttpDownloadRequest() {
		super();
	}

	public HttpDownloadRequest(Context context,
			String loadingDialogTitle, String loadingDialogMessage) {
		super(context, loadingDialogTitle, loadingDialogMessage);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Only DOWNLOAD is intercepted here. UPLOAD set on a download request goes to the base
		// class and is sent as GET.
		if (requestMethod == RequestMethod.DOWNLOAD) {
			return parseData(doDownload());
		} else {
			return super.doInBackground(params);
		}
	}

	private String doDownload() {
		downloadEngine = new HttpDownloadEngine();
		super.httpEngine = downloadEngine;
		downloadEngine.setUrl(buildUrl().build().toString());
		downloadEngine.setUrlParams(buildUrlParameter());
		downloadEngine.setFileParams(buildDownloadFile());
		downloadEngine
				.setDownloadProgressListener(new HttpDownloadEngine.DownloadProgressListener() {
					@Override
					public void downloadedProgress(int size, int total) {
						// The size and total values are boxed as Integers, the two values that
						// onProgressUpdate reads in that order.
						publishProgress(size, total);
					}
				});
		return downloadEngine.doDownload();
	}

	public abstract ArrayList<HttpDownloadFile> buildDownloadFile();

}

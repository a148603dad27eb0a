/*
 * Base for file transfers that turns published progress into calls on an optional
 * OnProgressUpdateListener, which AsyncTask delivers on the UI thread.
 */
package com.lecloud.sdk.http.request;

import android.content.Context;

public abstract class HttpFileRequest extends HttpRequest {
	
	protected OnProgressUpdateListener progressUpdateListener;
	
	public HttpFileRequest() {
		super();
	}
	
	public HttpFileRequest(Context context,String loadingDialogTitle,String loadingDialogMessage) {
		super(context,loadingDialogTitle,loadingDialogMessage);
	}

	public void setOnProgressUpdateListener(OnProgressUpdateListener progressUpdateListener) {
		this.progressUpdateListener = progressUpdateListener;
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		if (progressUpdateListener != null) {
			// This expects publishProgress to have been given at least two Integer values, current
			// first and total second, as HttpDownloadRequest does.
			progressUpdateListener.OnProgressUpdate(this, (Integer) values[0], (Integer) values[1]);
		}
	}
	
	public interface OnProgressUpdateListener {
		void OnProgressUpdate(HttpRequest request, int current, int total);
	}
	

}

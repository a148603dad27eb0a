/*
 * Adds an UPLOAD mode. A fresh HttpUploadEngine replaces httpEngine and receives the URL,
 * parameters, files, form-data flag and headers from the subclass before doUpload runs, so the
 * base getters report on the upload. Other request methods take the inherited path.
 */
package com.lecloud.sdk.http.request;

import android.content.Context;

import com.lecloud.sdk.http.engine.HttpUploadEngine;
import com.lecloud.sdk.http.entity.HttpUploadFile;

import java.util.ArrayList;

public abstract class HttpUploadRequest extends HttpRequest {

	public HttpUploadRequest() {
		super();
	}

	public HttpUploadRequest(Context context, String loadingDialogTitle,
			String loadingDialogMessage) {
		super(context, loadingDialogTitle, loadingDialogMessage);
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (requestMethod == RequestMethod.UPLOAD) {
			return parseData(doPostForUploadFile());
		} else {
			return super.doInBackground(params);
		}
	}

	private String doPostForUploadFile() {
		httpEngine = new HttpUploadEngine();
		((HttpUploadEngine) httpEngine).setUrl(buildUrl().build().toString());
		((HttpUploadEngine) httpEngine).setUrlParams(buildUrlParameter());
		((HttpUploadEngine) httpEngine).setFileParams(buildUploadFile());
		((HttpUploadEngine) httpEngine).setFormData(isFormData());
		((HttpUploadEngine) httpEngine).setHeadParams(buildHttpHeadParameter());
		((HttpUploadEngine) httpEngine)
				.setUploadProgressListener(new HttpUploadEngine.UploadProgressListener() {
					@Override
					public void uploadedProgress(int size, int total) {
						// Progress is published as two boxed ints, size then total. This class
						// extends HttpRequest, not HttpFileRequest, and defines no
						// onProgressUpdate, so a subclass must override onProgressUpdate to
						// receive these values.
						publishProgress(size, total);
					}
				});
		return ((HttpUploadEngine) httpEngine).doUpload();
	}

	public abstract boolean isFormData();

	public abstract ArrayList<HttpUploadFile> buildUploadFile();

}

/*
 * Adds a start method that runs the task on AsyncTask's shared thread pool, so several requests
 * can run at once.
 */
package com.lecloud.sdk.http.request;

import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.RejectedExecutionException;

public abstract class ParallelAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	public void executeOnPoolExecutor(Params... params) throws RejectedExecutionException {
		// Run on the shared thread pool where the platform supports it
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Below HONEYCOMB, plain execute is used instead. A rejected task is only printed, not
			// rethrown, so the caller gets no signal and the task does not run.
			try {
				super.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
		} else {
			try {
				super.execute(params);
			} catch (RejectedExecutionException e) {
				e.printStackTrace();
			}
		}
	}
	
}

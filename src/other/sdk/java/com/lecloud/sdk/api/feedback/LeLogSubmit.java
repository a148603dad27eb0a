/*
 * Starts a log file upload through the CmfHelper singleton and relays the upload's outcome to the
 * caller's listener. Completion, cancellation, error and help-number callbacks pass through with
 * their arguments unchanged; progress updates are dropped. A null listener causes a
 * NullPointerException when any relayed callback fires.
 */
package com.lecloud.sdk.api.feedback;

import com.lecloud.uploadservice.UploadStatusListener;
import com.letvcloud.cmf.CmfHelper;

public class LeLogSubmit {

    public static void submitLog(String url, String filepath, final OnLogSubmitResultListener resultListener) {
        CmfHelper.getInstance().startLogUpload(url, filepath, new UploadStatusListener() {

            @Override
            public void onProgress(String taskid, int percentage) {
            }

            @Override
            public void onGetHelpNumber(String taskid, String helpNumber) {
                resultListener.onGetHelpNumber(taskid, helpNumber);
            }

            @Override
            public void onError(String taskid, int responseCode, String errorMsg) {
                resultListener.onError(taskid, responseCode, errorMsg);
            }

            @Override
            public void onCompleted(String taskid) {
                resultListener.onCompleted(taskid);
            }

            @Override
            public void onCancelled(String taskid) {
                resultListener.onCancelled(taskid);
            }
        });

    }
}

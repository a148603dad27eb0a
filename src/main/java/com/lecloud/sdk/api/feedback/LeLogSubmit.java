/*
 * Starts a log upload through CmfHelper with the user's phone number and description. The upload's
 * status callbacks are relayed to a listener that the caller supplies.
 */
package com.lecloud.sdk.api.feedback;

import com.lecloud.uploadservice.UploadStatusListener;
import com.letvcloud.cmf.CmfHelper;

/**
 * 乐视云日志提交
 */

public class LeLogSubmit {

    /**
     * 日志提交
     *
     * @param telephone  用户电话
     * @param descrition 用户描述
     */
    public static void submitLog(String telephone, String descrition,
                                 final OnLogSubmitResultListener resultListener) {

        CmfHelper.getInstance().startLogUpload(telephone, descrition,
                new UploadStatusListener() {

                    // Progress updates are dropped here, so the caller's listener never receives a
                    // progress callback.
                    @Override
                    public void onProgress(String uploadServerId,
                                           int percentageProgress) {
                    }

                    @Override
                    public void onGetHelpNumber(String uploadServerId,
                                                String helpId) {
                        // resultListener must be non-null, because each forwarded callback calls
                        // it directly.
                        resultListener.onGetHelpNumber(uploadServerId,
                                helpId);
                    }

                    @Override
                    public void onError(String uploadServerId, int code,
                                        String description) {
                        resultListener.onError(uploadServerId, code,
                                description);
                    }

                    @Override
                    public void onCompleted(String uploadServerId) {
                        // Completion, error, help-number and cancel events are passed on
                        // unchanged, with the same upload server id.
                        resultListener.onCompleted(uploadServerId);
                    }

                    @Override
                    public void onCancelled(String uploadServerId) {
                        resultListener.onCancelled(uploadServerId);
                    }
                });
    }
}

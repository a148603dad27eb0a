/*
 * Callback for a log upload: completion, cancellation, error with code and message, or a help
 * number, each tagged with a task id.
 */
package com.lecloud.sdk.api.feedback;

public interface OnLogSubmitResultListener {
    public void onCompleted(String taskid);

    public void onCancelled(String taskid);

    public void onError(String taskid, int responseCode, String errorMsg);

    public void onGetHelpNumber(String taskid, String helpNumber);
}

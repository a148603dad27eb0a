/*
 * Stand-in for the upload service's callback interface (com.lecloud.uploadservice), through which
 * the CMF engine reports a log upload.
 */
package com.lecloud.uploadservice;

public interface UploadStatusListener {
    void onProgress(String uploadServerId, int percentageProgress);

    void onGetHelpNumber(String uploadServerId, String helpId);

    void onError(String uploadServerId, int code, String description);

    void onCompleted(String uploadServerId);

    void onCancelled(String uploadServerId);
}

/*
 * Holds the state of one download: the video ids, the download URL and save location, progress
 * against file length, the xutils HttpHandler state, the resume and rename flags, a download state
 * code and a retry count. equals and hashCode look only at the id and ignore every other field. So
 * two objects of the same row stay equal even when their progress or state differ, and a list
 * lookup by equals finds the row's entry.
 */
package com.lecloud.sdk.download.info;

import com.lecloud.xutils.http.HttpHandler;

/**
 * One download, stored as a row of the download table (one column per field). downloadState takes
 * the LeDownloadObserver DOWLOAD_STATE_* values; the id, given by the database, identifies it.
 */
public class LeDownloadInfo {
    /**
     * The default constructor leaves id at 0, and equals treats 0 as no row, so such objects match
     * no other object by id.
     */
    private long id;
    private String uu;
    private String vu;
    private String userKey;
    /**
     * checkCode and payerName have getters but no setters here, so objects built through the
     * constructor report null for both.
     */
    private String checkCode;
    private String payerName;
    private String rateText;
    private String downloadUrl;
    private String fileName;
    private String fileSavePath;
    private long progress;
    private long fileLength;
    private HttpHandler.State state;
    private boolean autoResume;
    private boolean autoRename;
    private int downloadState;
    private int retryCount;
    private int isPano;

    public LeDownloadInfo() {
    }

    public String getUu() {
        return uu;
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    public String getVu() {
        return vu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public String getPayerName() {
        return payerName;
    }

    public String getRateText() {
        return rateText;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public HttpHandler.State getState() {
        return state;
    }

    public void setState(HttpHandler.State state) {
        this.state = state;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Any count is stored as given; nothing here bounds or resets it.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setIsPano(int isPano) {
        this.isPano = isPano;
    }

    /**
     * Two objects of the same row are equal, so the manager's list finds a row's entry by it.
     */
    @Override
    public boolean equals(Object o) {
        // Objects with id 0 equal only themselves: two fresh objects differ, while two objects
        // both holding id 42 are equal.
        return this == o || (o instanceof LeDownloadInfo && id != 0 && id == ((LeDownloadInfo) o).id);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the way Long.hashCode does; id 5 gives 5, so equal ids
        // always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }
}

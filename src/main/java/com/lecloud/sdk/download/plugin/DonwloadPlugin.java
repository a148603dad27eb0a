/*
 * Pluggable downloader keyed by docId: start a download, then query whether it finished and where
 * the file is.
 */
package com.lecloud.sdk.download.plugin;

public interface DonwloadPlugin {
	public void downloadVideo(String docId,String url,String filePath);
	public boolean isDownloadCompleted(String docId);
	public String getDownloadFilePath(String docId);
	public void setDownloadRateText(String text);
}

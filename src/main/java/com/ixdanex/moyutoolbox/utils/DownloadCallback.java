package com.ixdanex.moyutoolbox.utils;

/**
 * Gets the local path of a finished download, or why it failed.
 */
public interface DownloadCallback {
    void onDownloadSuccess(String filePath);
    void onDownloadFailed(String reason);
}

package com.ixdanex.moyutoolbox.utils;

/**
 * Gets the local path of a finished download. There is no failure method.
 */
public interface DownloadCallback {
    void onDownloadSuccess(String filePath);
}

/*
 * Sends a GET request to a given URL on the shared client without waiting for it. ReportCallback
 * logs the outcome.
 */
package com.ixdanex.moyutoolbox.utils;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class ReportUtil {
    public static final OkHttpClient httpClient = new OkHttpClient();

    public static final void reportEvent(String url) {
        // url must be non-null, because length() is called before any check. An empty string only
        // logs a warning.
        if (url.length() == 0) {
            Log.w("ReportUtil", "Empty URL provided for reporting");
            return;
        }
        try {
            httpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new ReportCallback(url));
        } catch (Exception e) {
            Log.e("ReportUtil", "Exception while reporting event to ".concat(url), e);
        }
    }
}

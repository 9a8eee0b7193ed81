/*
 * Handles the result of a report request sent to the URL it was built with. A network failure is
 * logged together with its exception, a successful status is logged, and an unsuccessful status
 * passes without a log line.
 */
package com.ixdanex.moyutoolbox.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class ReportCallback implements Callback {
    public final String url;

    public ReportCallback(String url) {
        this.url = url;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        OkHttpClient client = ReportUtil.httpClient;
        Log.e("ReportUtil", "Failed to report event to " + this.url, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            OkHttpClient client = ReportUtil.httpClient;
            Log.d("ReportUtil", "Successfully reported event to " + this.url);
        }
        // The response is closed on both branches, which releases its connection whatever the
        // status.
        response.close();
    }
}

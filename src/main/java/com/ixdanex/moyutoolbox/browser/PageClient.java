package com.ixdanex.moyutoolbox.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps http(s) pages in the web view; other links open in the app that handles them. */
public final class PageClient extends WebViewClient {
    private final Activity activity;
    private final String startUrl;

    public PageClient(Activity activity, String startUrl) {
        this.activity = activity;
        this.startUrl = startUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme) || uri.toString().equals(startUrl)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            // no app handles this link: stay on the page
        }
        return true;
    }
}

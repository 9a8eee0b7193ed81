package com.ixdanex.moyutoolbox.browser

import android.webkit.JavascriptInterface
import android.webkit.WebView

/** The page's "Android" object: fetch(payload) runs a JsFetchTask off the main thread. */
class WebHost(@JvmField val webView: WebView) {
    @JavascriptInterface
    fun fetch(payload: String) {
        Thread(JsFetchTask(this, payload)).start()
    }
}

/*
 * Runs one HTTP request described by a JSON payload and hands the outcome back to the page's
 * JavaScript. A fetch-kind task does blocking network I/O, so it has to run off the main thread.
 * When it finishes, it posts a callback-kind task to the WebView, and that task's run evaluates
 * its payload as script there. Both callback kinds are handled the same way.
 */
package com.ixdanex.moyutoolbox.browser

import android.util.Log
import org.json.JSONObject
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

class JsFetchTask(
    private val host: WebHost,
    private val payload: String,
    private val kind: Int = TASK_FETCH
) : Runnable {

    companion object {
        const val TASK_FETCH = 0
        const val TASK_CALLBACK_OK = 1
        const val TASK_CALLBACK_ERR = 2
    }

    override fun run() {
        when (kind) {
            TASK_FETCH -> fetch()
            else -> host.webView.evaluateJavascript(payload, null)
        }
    }

    private fun fetch() {
        val webView = host.webView
        Log.e("aaa", payload)
        try {
            val json = JSONObject(payload)
            val url = json.getString("url")
            // The method defaults to GET and is upper-cased, so "post" also triggers the body
            // write below.
            val method = json.optString("method", "GET").uppercase(Locale.ROOT)
            val body = json.optString("body", "")
            val headers = json.optJSONObject("headers")

            val conn = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = method
                // Connecting and reading each give up after 8000 ms, which surfaces as an
                // exception and so as an error result.
                connectTimeout = 8000
                readTimeout = 8000
                doInput = true
            }
            val responseCode: Int
            val data: String
            try {
                // 设置请求头
                if (headers != null) {
                    for (key in headers.keys()) {
                        conn.setRequestProperty(key, headers.getString(key))
                    }
                }

                // Only POST sends the body; for any other method it is ignored.
                if (method == "POST") {
                    conn.doOutput = true
                    conn.outputStream.use {
                        it.write(body.toByteArray(Charsets.UTF_8))
                        it.flush()
                    }
                }

                responseCode = conn.responseCode
                // An error status without a body has no error stream: the data is then empty.
                val stream: InputStream? = if (responseCode in 200..299) conn.inputStream else conn.errorStream
                data = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
            } finally {
                conn.disconnect()
            }

            // 将结果回传给 JS
            val result = JSONObject().apply {
                // A non-2xx status still reports success true, so the page must check status
                // itself.
                put("success", true)
                put("status", responseCode)
                put("data", data)
            }
            // quote turns the JSON text into a JS string literal, so onFetchResult receives a
            // string such as "{\"success\":true,\"status\":200,...}" that it must parse.
            val js = "window.onFetchResult(${JSONObject.quote(result.toString())});"
            webView.post(JsFetchTask(host, js, TASK_CALLBACK_OK))
        } catch (e: Exception) {
            e.printStackTrace()
            val jsErr = JSONObject().apply {
                put("success", false)
                put("error", e.toString())
            }
            val js = "window.onFetchResult(${JSONObject.quote(jsErr.toString())});"
            webView.post(JsFetchTask(host, js, TASK_CALLBACK_ERR))
        }
    }
}

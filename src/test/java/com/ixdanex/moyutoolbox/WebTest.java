/*
 * Opens WebActivity in its two modes against the local server that TestSupport starts: a web tool
 * given a url, and an ad page given raw HTML in webData. open loads the server's catalogue into
 * AdConfig before building the activity. toolbarColor reads the toolbar's background, which must
 * be a ColorDrawable or the cast fails.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import com.ixdanex.moyutoolbox.browser.WebHost;
import com.google.android.material.appbar.MaterialToolbar;
import com.ixdanex.moyutoolbox.browser.WebActivity;
import com.ixdanex.moyutoolbox.utils.AdConfig;
import com.ixdanex.moyutoolbox.utils.AppPrefs;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @BeforeClass
    public static void server() {
        // Binding the port fails quietly when another test class has already started the server.
        TestSupport.startServer();
    }

    private static WebActivity open(Intent intent) throws Exception {
        // The catalogue goes into AdConfig first, so the activity sees the same tool data the app
        // would load.
        AdConfig.setTimeData(RuntimeEnvironment.getApplication(), AppPrefs.parseToolItems(TestSupport.entranceJson()));
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static int toolbarColor(WebActivity web) {
        return ((ColorDrawable) ((MaterialToolbar) web.findViewById(R.id.toolbar)).getBackground()).getColor();
    }

    @Test
    public void aWebToolLoadsItsPageInItsColoursAndFetchesThroughTheBridge() throws Exception {
        String url = System.getProperty("moyu.server") + "web/quote.html";
        WebActivity web = open(new Intent().putExtra("url", url).putExtra("title", "今日一言"));
        WebView page = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        assertEquals(Color.parseColor("#00A3A3"), toolbarColor(web));

        // The page's JavaScript bridge is registered under the name Android, and fetch takes a
        // JSON request naming url and method.
        WebHost android = (WebHost) shadowOf(page).getJavascriptInterface("Android");
        android.fetch("{\"url\":\"" + System.getProperty("moyu.server") + "web/quote.json\",\"method\":\"GET\"}");
        // The answer arrives asynchronously, so the main looper is run until the page has
        // evaluated some script.
        TestSupport.waitUntil(() -> shadowOf(page).getLastEvaluatedJavascript() != null);
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("window.onFetchResult("));
        // The result reaches window.onFetchResult as a JSON string inside the call, hence the
        // escaped quotes around status.
        assertTrue(js, js.contains("工欲善其事") && js.contains("\\\"status\\\":200"));
    }

    @Test
    public void adPagesShowTheirHtmlInTheTemplateWithoutMenu() throws Exception {
        WebActivity web = open(new Intent().putExtra("webData", "<section><p>示例</p></section>").putExtra("title", "应用详情").putExtra("showAd", false));
        WebView page = web.findViewById(R.id.web_view);
        // HTML from webData goes through loadDataWithBaseURL wrapped in a full document, not
        // loaded as a url; with showAd false the toolbar also has no menu items.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<!DOCTYPE html>") && html.contains("<section><p>示例</p></section>"));
        assertEquals(0, ((MaterialToolbar) web.findViewById(R.id.toolbar)).getMenu().size());
        assertEquals(Color.parseColor("#FB8C54"), toolbarColor(web));
    }
}

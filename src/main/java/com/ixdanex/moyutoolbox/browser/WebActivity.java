/*
 * Shows either a remote page or a generated HTML page in a WebView, based only on Intent extras.
 * onCreate reads the url, webData, title and showAd extras once. The title sets the toolbar and
 * status bar color, either from three fixed titles or from a ToolItem in AdConfig.getTimeData
 * whose name matches it. Non-empty webData is wrapped in a built-in HTML template and loaded
 * directly; otherwise the url is loaded. In both cases PageClient receives the url.
 */
package com.ixdanex.moyutoolbox.browser;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;


import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.appbar.MaterialToolbar;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdanex.moyutoolbox.BaseActivity;
import com.ixdanex.moyutoolbox.R;
import com.ixdanex.moyutoolbox.ToolItem;
import com.ixdanex.moyutoolbox.ToolbarMenuListener;
import com.ixdanex.moyutoolbox.utils.AdConfig;

import java.util.List;



public final class WebActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        final WebView webView = (WebView) findViewById(R.id.web_view);
        MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        final View adView = findViewById(R.id.ad_adContainer);
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));
        }
        // A missing url falls back to about:blank, so loadUrl always gets a string even when only
        // webData is supplied.
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = "about:blank";
        }
        String webData = getIntent().getStringExtra("webData");
        if (webData == null) {
            webData = "";
        }
        // The title is stored on the inherited titleOverride field and may be null. When it is
        // null, the toolbar keeps whatever title it already has.
        this.titleOverride = getIntent().getStringExtra("title");
        Intent intent = getIntent();
        // The ad container stays hidden unless the caller passes showAd as true.
        if (intent.getBooleanExtra("showAd", false)) {
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
        List<ToolItem> timeData = AdConfig.getTimeData(this);
        // These three titles get a fixed color and have every toolbar menu item removed. Only
        // these pages lose the menu wired to ToolbarMenuListener above.
        if (Intrinsics.areEqual(this.titleOverride, "隐私协议") || Intrinsics.areEqual(this.titleOverride, "权限列表") || Intrinsics.areEqual(this.titleOverride, "应用详情")) {
            toolbar.getMenu().clear();
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarColorInt(Color.parseColor("#FB8C54"));
            immersionBar.fitsSystemWindows(true);
            immersionBar.init();
            toolbar.setBackgroundColor(Color.parseColor("#FB8C54"));
        }
        String title = this.titleOverride;
        if (title != null) {
            toolbar.setTitle(title);
        }
        Intrinsics.checkNotNull(timeData);
        // This loop runs after the fixed-title block, so a ToolItem whose name equals the current
        // toolbar title overrides that color. If several items match, the last one wins.
        // Color.parseColor throws IllegalArgumentException for a color string it cannot parse.
        for (ToolItem toolItem : timeData) {
            if (Intrinsics.areEqual(toolbar.getTitle(), toolItem.getName())) {
                ImmersionBar toolBar = ImmersionBar.with(this);
                toolBar.statusBarColorInt(Color.parseColor(toolItem.getColor()));
                toolBar.fitsSystemWindows(true);
                toolBar.init();
                toolbar.setBackgroundColor(Color.parseColor(toolItem.getColor()));
            }
        }
        // JavaScript must be on for the template's sizing script to run. It is also what lets
        // loaded pages call the WebHost object exposed to them as Android.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new WebHost(webView), "Android");
        webView.getSettings().setDomStorageEnabled(true);
        // PageClient is given the url even when webData is shown instead.
        webView.setWebViewClient(new PageClient(this, url));
        // Non-empty webData takes priority over url. The early return keeps loadUrl from replacing
        // the generated page.
        if (webData.length() > 0) {
            String pageTitle = "" + this.titleOverride;
            Intrinsics.checkNotNullParameter(pageTitle, "title");
            // The template's styles use rem units. Its script sets 1rem to a tenth of the page
            // width (via $ when that works, otherwise clientWidth) and repeats this on resize, so
            // text scales with screen width. For example, a 360px-wide view gives 1rem = 36px.
            String template = "<!DOCTYPE html>\n<html>\n\t<head>\n\t\t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\">\n\t\t<meta charset=\"utf-8\" />\n\t\t<style type=\"text/css\">\n\t\t\tbody {width: 100%;background: #fff; box-sizing: border-box; padding: 0.5rem 0.41rem; margin: 0; font-family: Microsoft YaHei,SourceHanSansCN-Medium, SourceHanSansCN;}\n\t\t\tsection {margin-bottom: 0.54rem;}\n\t\t\tsection h1 {font-size: 0.38rem; color: #333; margin: 0 0 0.16rem 0;}\n\t\t\tsection p {font-size: 0.38rem; color: #666; margin: .1rem 0 0 0; line-height: .6rem;}\n\t\t</style>\n\t</head>\n    \u5350\n\t<script>\n\t\t(function flexible (window, document) {\n\t\t  var docEl = document.documentElement\n\t\t  var dpr = window.devicePixelRatio || 1\n\t\t  // adjust body font size\n\t\t  function setBodyFontSize () {\n\t\t    if (document.body) {\n\t\t      document.body.style.fontSize = (12 * dpr) + 'px'\n\t\t    }\n\t\t    else {\n\t\t      document.addEventListener('DOMContentLoaded', setBodyFontSize);\n\t\t    }\n\t\t  }\n\t\t  setBodyFontSize();\n\t\t\n\t\t  // set 1rem = viewWidth / 10\n\t\t  function setRemUnit () {\n\t\t    var rem;\n\t\t    try { \n\t\t      rem = $('html').width() / 10  \n\t\t    }\n\t\t    catch(err) {       \n\t\t        rem = docEl.clientWidth / 10  \n\t\t    }\n\t\t    finally {\n\t\t      docEl.style.fontSize = rem + 'px'\n\t\t    }\n\t\t  }\n\t\t\n\t\t  setRemUnit()\n\t\t\n\t\t  // reset rem unit on page resize\n\t\t  window.addEventListener('resize', setRemUnit)\n\t\t  window.addEventListener('pageshow', function (e) {\n\t\t    if (e.persisted) {\n\t\t      setRemUnit()\n\t\t    }\n\t\t  })\n\t\t\n\t\t  // detect 0.5px supports\n\t\t  if (dpr >= 2) {\n\t\t    var fakeBody = document.createElement('body')\n\t\t    var testElement = document.createElement('div')\n\t\t    testElement.style.border = '.5px solid transparent'\n\t\t    fakeBody.appendChild(testElement)\n\t\t    docEl.appendChild(fakeBody)\n\t\t    if (testElement.offsetHeight === 1) {\n\t\t      docEl.classList.add('hairlines')\n\t\t    }\n\t\t    docEl.removeChild(fakeBody)\n\t\t  }\n\t\t}(window, document))\n\t</script>\n</html>";
            // "§" takes the title, the placeholder in the body takes the page content
            String page = template.replace("§", pageTitle).replace("\u5350", webData);
            // With a null base URL, WebView treats the page as about:blank, so relative links
            // inside webData have no site to resolve against.
            webView.loadDataWithBaseURL(null, page, "text/html; charset=UTF-8", "utf-8", null);
            return;
        }
        webView.loadUrl(url);
    }
}

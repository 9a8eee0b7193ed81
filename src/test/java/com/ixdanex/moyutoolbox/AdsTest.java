/*
 * Drives the ad code end to end under Robolectric against the stub server. Each test picks an ad
 * kind per position through a moyu.ad.<position> system property, opens a splash, the home screen
 * or a tool page, then waits for the listener events, dialogs, footer views or reported requests
 * that follow. The server starts once for the class. Before each test the stored position switch
 * must exist and the review check is set false; after it, the properties of positions 1, 4, 8 and
 * 9 are cleared. As the tests pair them, 1 is the splash, 4 a tool page's footer, 8 the home
 * footer and 9 a tool page's full-screen ad.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import com.ixdanex.moyutoolbox.ad.AdFactory;
import com.ixdanex.moyutoolbox.ad.SplashAdListener;
import com.ixdanex.moyutoolbox.spirit.SpiritActivity;
import com.bytedance.sdk.openadsdk.ImageFeedAds;
import com.ixdanex.moyutoolbox.utils.AdConfig;
import com.ixdanex.moyutoolbox.utils.ApkDownloadManager;
import com.ixdanex.moyutoolbox.utils.AppPrefs;
import com.ixdanex.moyutoolbox.utils.NativeAdRenderer;
import com.ixdanex.moyutoolbox.view.AdDialog;
import java.util.ArrayList;
import java.util.List;
import moyu.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Ads as the review check (status false) and the server's ad config let them show. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The four kinds each looping test walks through, in this order. A failure on one kind stops
     * the loop there, so the kinds after it go unchecked.
     */
    private static final String[] KINDS = {"own", "csj_mediation", "csj", "gdt"};

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void adsAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until the position switch has been stored, which LaunchFlowTest shows app start
        // does, so no test asks for ads before the server's config is in place.
        TestSupport.waitUntil(() -> !AppPrefs.getValue(app, "KEY_AD_POSITION_SWITCH", "").isEmpty());
        // The FlashActivity is only built, not taken through its lifecycle, before it is handed to
        // setCheck.
        AdConfig.setCheck(Robolectric.buildActivity(FlashActivity.class).get(), false);
    }

    @After
    public void defaultKinds() {
        // System properties live for the whole JVM. Without this, a kind set by one test would
        // still decide the ads of the next.
        for (String position : new String[]{"1", "4", "8", "9"}) System.clearProperty("moyu.ad." + position);
    }

    /**
     * Depth-first, parent before children. Returns the view itself when it is clickable, else the
     * first clickable descendant in child order, or null when no view is clickable. Lets a test
     * tap an SDK splash without knowing its layout.
     */
    private static View firstClickable(View view) {
        if (view.isClickable()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstClickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The footer holds the ad's touch container, and the ad's view is in it. */
    private static boolean adShownIn(ViewGroup footer) {
        // An empty footer short-circuits to false before the cast, but a non-empty footer's first
        // child must be a ViewGroup.
        return footer.getChildCount() > 0 && ((ViewGroup) footer.getChildAt(0)).getChildCount() > 0;
    }

    /** Loads the splash of position 1 into the container, as the launch screen does; its listener's events. */
    private static List<String> loadSplash(FrameLayout container) {
        // Events are appended in arrival order. The list is returned at once and filled later, so
        // callers wait on its contents.
        List<String> events = new ArrayList<>();
        AdFactory.INSTANCE.createSplashAd().loadAd(container.getContext(), container, "1", new SplashAdListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdDismiss() { events.add("dismiss"); }
            public void onAdError(int code, String message) { events.add("error " + message); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onAdShow() { events.add("show"); }
        });
        return events;
    }

    /** Lets the answers to the requests made so far arrive and be handled. */
    private static void settle() {
        // The condition looks only at the clock, so the wait lasts at least 1500 ms whatever else
        // happens.
        long end = System.currentTimeMillis() + 1500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static boolean hasRequest(String prefix) {
        // Reads the request log while holding its monitor, the same lock any other synchronized
        // use of the list takes. The prefix match lets "GET /report/click?pos=4" match whatever
        // further query follows it.
        synchronized (StubServer.requests) {
            return StubServer.requests.stream().anyMatch(r -> r.startsWith(prefix));
        }
    }

    /**
     * Each kind gets a fresh host activity and container, so views left by one kind's splash never
     * count for the next. The first wait ends on either a show or an error, so a failing kind
     * fails with its events in the message rather than waiting for a show that never comes.
     */
    @Test
    public void theSplashOfEachKindShowsAndEndsInADismiss() {
        for (String kind : KINDS) {
            System.setProperty("moyu.ad.1", kind);
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(host);
            host.setContentView(container);
            List<String> events = loadSplash(container);
            TestSupport.waitUntil(() -> events.contains("show") || events.stream().anyMatch(e -> e.startsWith("error")));
            assertTrue(kind + " " + events, events.contains("show"));
            assertTrue(kind, container.getChildCount() > 0);
            // the own splash ends with its countdown, an SDK splash when it is tapped
            if (!kind.equals("own")) firstClickable(container).performClick();
            // For the own kind no click is made, so this dismiss has to come from the splash
            // itself.
            TestSupport.waitUntil(() -> events.contains("dismiss"));
            assertTrue(kind + " " + events, events.stream().noneMatch(e -> e.startsWith("error")));
        }
    }

    /**
     * With positions 1, 8 and 9 set to none, the splash must report exactly one event, the error,
     * with no loaded or show. Neither the tool page's full-screen ad nor the home footer may
     * appear. Position 4 is left unset, and only the dialog and the home footer are checked.
     */
    @Test
    public void anAdWithNothingToShowEndsTheSplashAndLeavesThePagesWithoutAds() throws Exception {
        for (String position : new String[]{"1", "8", "9"}) System.setProperty("moyu.ad." + position, "none");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = loadSplash(new FrameLayout(host));
        TestSupport.waitUntil(() -> !events.isEmpty());
        assertEquals(List.of("error no ad in the response"), events);

        // Opened only for its full-screen ad. Nothing waits on it until settle, which covers this
        // page and the home screen together.
        TestSupport.<SpiritActivity>openTool("spirit", "水平仪").setup();
        Intent intent = new Intent().putExtra("content", TestSupport.entranceJson());
        MainAc main = Robolectric.buildActivity(MainAc.class, intent).setup().get();
        settle();
        // Had either page shown a full-screen ad, the latest dialog would be an AdDialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof AdDialog));
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.footerContainer)).getChildCount());
    }

    @Test
    public void aGroupFeedAdWithTwoImagesRendersWithItsCloseButton() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        String img = System.getProperty("moyu.server") + "img/";
        // The images come from the stub server's img/ path. renderGroupAd must return true, and
        // the close button must be wired with a click listener.
        assertTrue(NativeAdRenderer.renderGroupAd(host, ImageFeedAds.withImages(host, img + "a.png", img + "b.png"), container));
        assertTrue(container.findViewById(R.id.close_button).hasOnClickListeners());
    }

    /**
     * Position 9 stays own, so each pass shows the same full-screen dialog first, and only the
     * footer kind at position 4 varies. The dialog must close through its dismiss view before the
     * footer is awaited.
     */
    @Test
    public void aToolPageShowsTheFullScreenAdThenItsFooterOfEachKind() throws Exception {
        for (String kind : KINDS) {
            System.setProperty("moyu.ad.9", "own");
            System.setProperty("moyu.ad.4", kind);
            SpiritActivity page = TestSupport.<SpiritActivity>openTool("spirit", "水平仪").setup().get();
            TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog fullScreen = ShadowDialog.getLatestDialog();
            fullScreen.findViewById(R.id.ad_dismiss).performClick();
            assertTrue(!fullScreen.isShowing());
            ViewGroup footer = page.findViewById(R.id.footer_ad_container);
            TestSupport.waitUntil(() -> adShownIn(footer));
        }
    }

    /**
     * Checks the home footer of position 8 for each kind. A new MainAc is built per kind from the
     * same entrance JSON.
     */
    @Test
    public void theHomeFooterShowsAFeedAdOfEachKind() throws Exception {
        for (String kind : KINDS) {
            System.setProperty("moyu.ad.8", kind);
            Intent intent = new Intent().putExtra("content", TestSupport.entranceJson());
            MainAc main = Robolectric.buildActivity(MainAc.class, intent).setup().get();
            ViewGroup footer = main.findViewById(R.id.footerContainer);
            TestSupport.waitUntil(() -> adShownIn(footer));
        }
    }

    /**
     * The test only waits for the page to hold a full-screen video ad and then for the footer to
     * fill. It does not drive the video's playing or closing itself.
     */
    @Test
    public void theCsjFullScreenVideoPlaysAndClosesIntoTheFooter() throws Exception {
        System.setProperty("moyu.ad.9", "csj_mediation");
        SpiritActivity page = TestSupport.<SpiritActivity>openTool("spirit", "水平仪").setup().get();
        TestSupport.waitUntil(() -> page.fullScreenVideoAd != null);
        ViewGroup footer = page.findViewById(R.id.footer_ad_container);
        TestSupport.waitUntil(() -> adShownIn(footer));
    }

    /**
     * Position 9 is csj_mediation, so no own AdDialog covers the page and the own footer of
     * position 4 can be clicked. Reports are awaited in order: impress, then click after the tap,
     * then furl after the download completes.
     */
    @Test
    public void clickingTheOwnFooterAdReportsItAndDownloadsTheApk() throws Exception {
        System.setProperty("moyu.ad.4", "own");
        System.setProperty("moyu.ad.9", "csj_mediation");
        SpiritActivity page = TestSupport.<SpiritActivity>openTool("spirit", "水平仪").setup().get();
        ViewGroup footer = page.findViewById(R.id.footer_ad_container);
        TestSupport.waitUntil(() -> footer.findViewById(R.id.ad_button) != null);
        page.pageTimer.stop();
        TestSupport.waitUntil(() -> hasRequest("GET /report/impress?pos=4"));
        Button action = footer.findViewById(R.id.ad_button);
        TestSupport.waitUntil(() -> "下载".contentEquals(action.getText()));

        action.performClick();
        TestSupport.waitUntil(() -> hasRequest("GET /report/click?pos=4"));
        // The click opens a confirm dialog. Its confirm button starts the download, which sets the
        // label to 0% at once and queues exactly one DownloadManager request.
        Dialog download = ShadowDialog.getLatestDialog();
        download.findViewById(R.id.confirmButton).performClick();
        assertEquals("下载中 0%", action.getText().toString());
        DownloadManager downloads = page.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // the download's record, kept by the progress task
        TestSupport.waitUntil(() -> !page.getSharedPreferences("STLib", 0).getString("FileStr", "").isEmpty());
        // FileStrID holds the DownloadManager id. Broadcasting DOWNLOAD_COMPLETE with that id
        // through the application acts as the system finishing the download, and it must turn the
        // label into the install text.
        long id = page.getSharedPreferences("STLib", 0).getLong("FileStrID", 0);
        page.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        TestSupport.waitUntil(() -> "安装".contentEquals(action.getText()));
        TestSupport.waitUntil(() -> hasRequest("GET /report/furl?pos=4"));
    }

    /**
     * Three taps on the same URL and button. The first starts a download and records it, the
     * second pauses it and the third resumes it under a new DownloadManager id. No ad property is
     * set here.
     */
    @Test
    public void aTapPausesARunningDownloadAndTheNextResumesIt() throws Exception {
        SpiritActivity page = TestSupport.<SpiritActivity>openTool("spirit", "水平仪").setup().get();
        android.content.SharedPreferences records = page.getSharedPreferences("STLib", 0);
        String apk = System.getProperty("moyu.server") + "apk/demo.apk";
        Button button = new Button(page);
        ApkDownloadManager.getInstance(page).handleDownloadClick(apk, button);
        TestSupport.waitUntil(() -> !records.getString("FileStr", "").isEmpty());
        long first = records.getLong("FileStrID", -1);

        ApkDownloadManager.getInstance(page).handleDownloadClick(apk, button);
        assertEquals("继续", button.getText().toString());
        ApkDownloadManager.getInstance(page).handleDownloadClick(apk, button);
        assertEquals("下载中 0%", button.getText().toString());
        // the resumed download is looked up by its new id
        assertNotEquals(first, records.getLong("FileStrID", -1));
    }

    /**
     * The reverse of the footer test: position 9 own brings the full-screen AdDialog, whose action
     * button shows the download label. Tapping the image, not the button, reports click pos=9 and
     * opens a separate, non-AdDialog download dialog. Its download view queues one request, and
     * the surl report follows.
     */
    @Test
    public void tappingTheOwnFullScreenDownloadAdConfirmsAndDownloadsTheApk() throws Exception {
        System.setProperty("moyu.ad.9", "own");
        System.setProperty("moyu.ad.4", "csj");
        SpiritActivity page = TestSupport.<SpiritActivity>openTool("spirit", "水平仪").setup().get();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog fullScreen = ShadowDialog.getLatestDialog();
        Button action = fullScreen.findViewById(R.id.ad_button);
        assertEquals("下载", action.getText().toString());

        fullScreen.findViewById(R.id.ad_image).performClick();
        TestSupport.waitUntil(() -> hasRequest("GET /report/click?pos=9"));
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing() && !(download instanceof AdDialog));
        download.findViewById(R.id.app_download).performClick();
        assertEquals(1, shadowOf(page.getSystemService(DownloadManager.class)).getRequestCount());
        TestSupport.waitUntil(() -> hasRequest("GET /report/surl?pos=9"));
    }
}

/*
 * Follows app start-up under Robolectric: the stored ad config, the privacy dialog with its accept
 * and refuse buttons, and FlashActivity opening MainAc with the entrance JSON as its content
 * extra. A second start skips the dialog, and a failed entrance request falls back to the JSON
 * from readMockEntrance.
 */
package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import com.ixdanex.moyutoolbox.ad.ConfigCallback;
import com.ixdanex.moyutoolbox.api.MoyuApiService;
import com.ixdanex.moyutoolbox.api.RetrofitClient;
import com.ixdanex.moyutoolbox.bean.HomeDataBean;
import retrofit2.Call;
import com.ixdanex.moyutoolbox.utils.AdConfig;
import com.ixdanex.moyutoolbox.utils.AppPrefs;
import java.io.IOException;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void appStartStoresTheAdConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until start-up has stored the server's config. The kp of 1 and the re-request
        // interval of 60 are then read back from it.
        TestSupport.waitUntil(() -> !AppPrefs.getValue(app, "KEY_AD_POSITION_SWITCH", "").isEmpty());
        assertEquals(1, AdConfig.getAdPositionSwitch(app).getKp());
        assertEquals(60, AdConfig.getAdTimeConfig(app).getReReqInterval());
    }

    @Test
    public void consentThenReviewSplashAndEntranceOpenTheMainScreen() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_confirm).performClick();
        assertEquals(true, AppPrefs.getValue(flash, "KEY_PRIVACY_ACCEPTED", false));

        // Waits for the next started activity, which comes after consent and the requests that
        // follow it. The review check must read false afterwards.
        TestSupport.waitUntil(() -> shadowOf(flash).peekNextStartedActivity() != null);
        Intent main = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainAc.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getStringExtra("content").contains("汇率换算"));
        assertFalse(AdConfig.getCheck(flash));
    }

    @Test
    public void aSecondStartSkipsTheDialogAndAFailedEntranceUsesTheAsset() throws Exception {
        // With consent marked as given beforehand, no dialog is shown, so the latest dialog is
        // null.
        AppPrefs.setPrivacyAccepted(RuntimeEnvironment.getApplication(), true);
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // Built but never run. The call is handed with an IOException to ConfigCallback's
        // onFailure, which must start MainAc with the asset's JSON, one that includes the clean
        // tool's deep link.
        Call<HomeDataBean> entrance = RetrofitClient.getClient("https://api.toolbox-service.example/", 3).create(MoyuApiService.class).getEntrance("huawei", "1.0.0");
        new ConfigCallback<HomeDataBean>(flash, 1).onFailure(entrance, new IOException("server down"));
        Intent main = shadowOf(flash).getNextStartedActivity();
        assertEquals(MainAc.class.getName(), main.getComponent().getClassName());
        assertEquals(flash.readMockEntrance(flash), main.getStringExtra("content"));
        assertTrue(main.getStringExtra("content").contains("com.ixdanex.moyutoolbox://clean"));
    }

    @Test
    public void refusingConsentClosesTheApp() {
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(flash.isFinishing());
    }
}

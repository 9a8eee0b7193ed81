/*
 * Boots the app's launcher activity as a user would open it and gives server responses about three
 * seconds of real time while running the main looper. It then prints the view tree of the window
 * and of any open dialog and saves a PNG screenshot. Native graphics mode makes drawing onto the
 * Bitmap produce real pixels, and every output line starts with [app] so it stands out in the log.
 */
package com.ixdanex.moyutoolbox.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts the manifest's MAIN/LAUNCHER activity under Robolectric; AppHost runs it from a plain main(). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, launch).setup()) {
            Activity a = c.get();
            // let the app's requests to the servers come back
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("[app] started " + a.getComponentName().flattenToShortString() + " in " + app.getClass().getName());
            dump(a.getWindow().getDecorView(), "");
            // A dialog has its own window, so the latest one is dumped separately, indented one
            // level deeper.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("[app] dialog:");
                dump(dialog.getWindow().getDecorView(), "  ");
            }
            String png = System.getProperty("app.screenshot", "target/app-screenshot.png");
            View root = a.getWindow().getDecorView();
            // createBitmap rejects a zero width or height, so a window that was never laid out
            // still gets a 1x1 image.
            Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            try (FileOutputStream fos = new FileOutputStream(png)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("[app] screenshot " + png + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
        }
    }

    static void dump(View v, String indent) {
        // Ids of 0 or below, such as View.NO_ID, have no resource name to look up.
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("[app] " + indent + v.getClass().getSimpleName() + id + text
                + " " + v.getWidth() + "x" + v.getHeight());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return " #0x" + Integer.toHexString(v.getId());
        }
    }
}

package com.ixdanex.moyutoolbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The stand-in server for the app's requests, and waiting for their answers on the main looper. */
public final class TestSupport {
    static final Path DATA = Path.of("stubs/server/data");

    /** Starts the stand-in server, once per JVM, where moyu.server (set for the tests in the pom) points the app. */
    public static void startServer() {
        int port = java.net.URI.create(System.getProperty("moyu.server")).getPort();
        try {
            moyu.StubServer.start(port, DATA);
        } catch (java.net.BindException alreadyRunning) {
            // started by an earlier test class
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The catalogue as the server's entrance gives it. */
    public static String entranceJson() throws IOException {
        return Files.readString(DATA.resolve("entrance.json")).replace("{server}", System.getProperty("moyu.server"));
    }

    /** Runs the main looper, letting its clock move on, until the condition holds; fails after 15 s. */
    public static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lays a list out on a large screen, so that its rows have view holders to tap. */
    public static void layout(android.view.View list) {
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
    }

    /** Starts the activity that the catalogue's deep link com.ixdanex.moyutoolbox://HOST resolves to, as a tap on the tool does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> openTool(String host, String title) throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("com.ixdanex.moyutoolbox://" + host)).putExtra("title", title);
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return (ActivityController<T>) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent);
    }
}

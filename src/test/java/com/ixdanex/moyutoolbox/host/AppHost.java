package com.ixdanex.moyutoolbox.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Plain `java` entry point, with the stand-in server (stubs/server) started first: Robolectric is the Android host, JUnit's runner only boots its sandbox.
 * java -Drobolectric.usePreinstrumentedJars=false -cp target/test-classes:target/classes:$(cat target/test.classpath) com.ixdanex.moyutoolbox.host.AppHost
 */
public final class AppHost {
    public static void main(String[] args) throws Exception {
        // Retrofit then delivers its callbacks on the main looper, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        // The app's servers: the stand-in server unless -Dmoyu.server points elsewhere.
        if (System.getProperty("moyu.server") == null) {
            System.setProperty("moyu.server", moyu.StubServer.start(8086, java.nio.file.Path.of("stubs/server/data")));
        }
        Result r = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

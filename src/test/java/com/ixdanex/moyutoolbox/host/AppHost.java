package com.ixdanex.moyutoolbox.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Plain `java` entry point: Robolectric is the Android host, JUnit's runner only boots its sandbox.
 * java -Drobolectric.usePreinstrumentedJars=false -cp target/test-classes:target/classes:$(cat target/test.classpath) com.ixdanex.moyutoolbox.host.AppHost
 */
public final class AppHost {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}

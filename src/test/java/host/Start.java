package host;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: the stand-in backend on 127.0.0.1, then the app under Robolectric (Session); when the
 * app restarts its process, the session runs again, a new process on the data the app stored.
 */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        // As under surefire (pom.xml): Robolectric instruments the android-all jar in ~/.m2 itself
        // rather than fetching a pre-instrumented one.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        System.out.println("backend at " + BackendServer.shared().baseUrl());
        Result result;
        do {
            result = JUnitCore.runClasses(Session.class);
        } while (result.wasSuccessful() && System.getProperty(Session.RESTART) != null);
        for (Failure failure : result.getFailures()) {
            System.out.println("the start stopped: " + failure.getTrace());
        }
        // Robolectric and the backend leave non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

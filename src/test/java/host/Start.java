package host;

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start: the stand-in backend on 127.0.0.1, then the app under Robolectric (Session). */
public final class Start {
    private Start() {
    }

    public static void main(String[] args) {
        System.out.println("backend at " + BackendServer.shared().baseUrl());
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the start stopped: " + failure.getTrace());
        }
        // Robolectric and the backend leave non-daemon threads behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

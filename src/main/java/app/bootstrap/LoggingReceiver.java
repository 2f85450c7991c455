/*
 * Writes a one-line description of each received broadcast Intent to the injected CrashReporter.
 */
package app.bootstrap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.crashlog.CrashReporter;

/**
 * {@link BroadcastReceiver} that logs all received {@link Intent}s.
 */
public class LoggingReceiver extends BroadcastReceiver {

    /**
     * Filled in by LoggingReceiverInjector.injectLogger; onReceive throws NullPointerException if
     * it is still null.
     */
    CrashReporter logger;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        logger.log("ReceivedIntent: " + describe(intent));
    }

    private String describe(final Intent intent) {
        // getClass puts a subclass's own name at the front, and a null action is appended as the
        // text null.
        final StringBuilder builder = new StringBuilder(getClass().getSimpleName())
            .append("{Action=")
            .append(intent.getAction());
        final Bundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            builder.append(", Extras=");
            boolean separate = false;
            for (String key : extras.keySet()) {
                // The flag puts a comma before every key but the first, so action A with extras
                // x=1 then y=2 in keySet order gives LoggingReceiver{Action=A, Extras=x:1, y:2};
                // absent or empty extras leave out the Extras part.
                builder.append(separate ? ", " : "").append(key).append(':').append(extras.get(key));
                separate = true;
            }
        }
        return builder.append("}").toString();
    }
}

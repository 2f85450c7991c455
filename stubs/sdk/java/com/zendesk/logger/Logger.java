// Stand-in for the Zendesk SDK's logger (not served here): only remembers whether logging is on.
package com.zendesk.logger;

public final class Logger {
    private static volatile boolean loggable;

    private Logger() {
    }

    public static void setLoggable(boolean loggable) {
        Logger.loggable = loggable;
    }

    public static boolean isLoggable() {
        return loggable;
    }
}

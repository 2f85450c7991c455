// Stand-in for the Google Analytics (v4) SDK's ExceptionReporter: an uncaught-exception handler
// that describes the crash with its parser and passes it on to the handler it wraps.
package com.google.android.gms.analytics;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler original;
    private ExceptionParser parser;

    public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler original) {
        this.original = original;
    }

    public void setExceptionParser(ExceptionParser parser) {
        this.parser = parser;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (original != null) {
            original.uncaughtException(thread, throwable);
        }
    }
}

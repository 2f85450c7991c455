// Stand-in for the Google Analytics (v4) SDK's ExceptionParser: the text sent for a crash.
package com.google.android.gms.analytics;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}

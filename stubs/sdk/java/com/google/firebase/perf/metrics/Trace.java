// Stand-in for the Firebase Performance Monitoring SDK's Trace: a named timer.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {
    private final String name;
    private long startTime = -1;
    private long duration = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startTime >= 0 && duration < 0) {
            duration = SystemClock.elapsedRealtime() - startTime;
        }
    }

    /** Milliseconds between start() and stop(), or -1 while the trace is not finished. */
    public long getDuration() {
        return duration;
    }
}

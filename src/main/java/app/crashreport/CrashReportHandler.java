package app.crashreport;

import com.facebook.GraphRequest;
import com.facebook.f_2;
import com.facebook.internal.x_2;
import com.facebook.j_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

import reports.CrashProcessor;
import reports.ReportData;
import reports.ReportUtils;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashReportHandler.class.getCanonicalName();

    private static CrashReportHandler instance;

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    /**
     * Sends pending crash reports when enabled and registers itself as the
     * default uncaught exception handler, wrapping the previous one.
     */
    public static synchronized void install() {
        // Pending reports are sent on every install call; only the handler registration below is
        // guarded.
        if (f_2.i()) {
            sendPendingReports();
        }

        // Without this guard, a second install would wrap the first handler and every crash would
        // be saved twice.
        if (instance != null) {
            return;
        }

        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashReportHandler(defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * Sends up to five valid crash reports found on disk and clears them once
     * the server confirms success.
     */
    private static void sendPendingReports() {
        if (x_2.O()) {
            return;
        }

        File[] files = ReportUtils.listReportFiles();
        final ArrayList<ReportData> reports = new ArrayList<ReportData>();
        for (File file : files) {
            // Invalid reports are skipped and never cleared here, so they stay on disk.
            ReportData report = ReportData.Builder.load(file);
            if (report.isValid()) {
                reports.add(report);
            }
        }

        // Sorting by compareWith decides which five reports are sent.
        Collections.sort(reports, new Comparator<ReportData>() {

            @Override
            public int compare(ReportData first, ReportData second) {
                return first.compareWith(second);
            }
        });

        // Keep max 5 reports.
        JSONArray reportsAsJson = new JSONArray();
        // With 8 valid reports, only the first 5 after sorting go out.
        for (int i = 0; i < reports.size() && i < 5; i++) {
            reportsAsJson.put(reports.get(i));
        }

        ReportUtils.sendReports("crash_reports", reportsAsJson, new GraphRequest.e_2() {
            @Override
            public void b(j_2 response) {
                try {
                    // On success every valid report that was loaded is cleared, not only the five
                    // sent. A JSONException leaves all of them on disk.
                    if (response.g() == null &&
                            response.h().getBoolean("success")) {
                        for (int i = 0; reports.size() > i; i++) {
                            reports.get(i).clear();
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Only reportable throwables are saved. The previous handler still runs afterwards, and is
        // skipped only when there was none.
        if (ReportUtils.isReportable(e)) {
            CrashProcessor.process(e);
            ReportData.Builder.build(e, ReportData.Type.CrashReport).save();
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}

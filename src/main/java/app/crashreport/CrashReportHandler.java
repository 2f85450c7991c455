/*
 * Saves uncaught exceptions that the Facebook SDK instrumentation treats as SDK-related as crash
 * reports on disk. Each install call uploads the saved reports and clears them once the server
 * answers with success. install registers one shared instance as the default handler and keeps the
 * handler it replaces, so crashes still reach that handler when one existed.
 */
package app.crashreport;

import com.facebook.GraphRequest;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;

public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashReportHandler.class.getCanonicalName();

    /**
     * Set once by install and never reset; a non-null value means the handler is already
     * registered.
     */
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
        // This upload runs on every call, before the registration check, so a repeated install
        // also uploads whatever is still on disk.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            sendPendingReports();
        }

        if (instance != null) {
            return;
        }

        // The current default is captured before it is replaced; without this the earlier handler
        // would never see crashes.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashReportHandler(defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    /**
     * Sends up to five valid crash reports found on disk and clears them once
     * the server confirms success.
     */
    private static void sendPendingReports() {
        if (Utility.isDataProcessingRestricted()) {
            return;
        }

        File[] files = InstrumentUtility.listExceptionReportFiles();
        final ArrayList<InstrumentData> reports = new ArrayList<InstrumentData>();
        for (File file : files) {
            InstrumentData report = InstrumentData.Builder.load(file);
            // Files whose loaded data is not valid are left out of the upload and are not cleared
            // either.
            if (report.isValid()) {
                reports.add(report);
            }
        }

        Collections.sort(reports, new Comparator<InstrumentData>() {

            @Override
            public int compare(InstrumentData first, InstrumentData second) {
                return first.compareTo(second);
            }
        });

        // Keep max 5 reports.
        JSONArray reportsAsJson = new JSONArray();
        // Sorting first means the reports sent are the first five in InstrumentData's ordering;
        // with 8 valid reports, indexes 0 to 4 go out.
        for (int i = 0; i < reports.size() && i < 5; i++) {
            reportsAsJson.put(reports.get(i));
        }

        InstrumentUtility.sendReports("crash_reports", reportsAsJson, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                try {
                    if (response.getError() == null &&
                            response.getJSONObject().getBoolean("success")) {
                        // On success every valid report loaded is cleared, including any past the
                        // first five; an error or a false success flag leaves all of them on disk.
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
        // Only exceptions classified as SDK-related are analyzed and saved; all others go straight
        // to the previous handler.
        if (InstrumentUtility.isSDKRelatedException(e)) {
            ExceptionAnalyzer.execute(e);
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashReport).save();
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}

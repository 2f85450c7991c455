/*
 * Decides whether to show the rate-app dialog and reacts to its buttons. Launch count and
 * first-launch time live in a private preferences file. The static recordAppLaunch updates them,
 * so it can run without an instance. maybeShowRateDialog later reads them against the thresholds
 * set through the chained setters. A stored don't-show flag and a crash flag with a fourteen-day
 * window are checked before the thresholds. Each dialog button is reported as an analytics event,
 * and rating or declining sets the don't-show flag for good.
 */
package com.renvalio.zenvovo.intl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics4.EventConsumer;
import app.config.Country;
import app.clock.AnalyticsEvent;

public class AppRateManager implements JERateDialogFragment.RateDialogListener {
    private final AppCompatActivity activity;

    private final SharedPreferences preferences;
    /**
     * Both thresholds default to zero, so each check passes until a setter raises it.
     */
    private int minLaunchCount = 0;
    private int minDaysSinceFirstLaunch = 0;
    private final EventConsumer analyticsTracker;

    private final Country country;

    public AppRateManager(AppCompatActivity activity, EventConsumer analyticsTracker, Country country) {
        this.activity = activity;
        this.analyticsTracker = analyticsTracker;
        this.country = country;
        preferences = activity.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * With no recorded first launch the stored time reads as zero, so this check passes at once.
     * Example: minDaysSinceFirstLaunch 14 gives 14 × 86,400,000 = 1,209,600,000 ms after the first
     * launch.
     */
    private boolean hasFirstLaunchDelayPassed() {
        Long firstLaunchDate = preferences.getLong(KEY_FIRST_LAUNCH_DATE, 0);

        long magicAppRateTime = 86400000; // 24 hours in milliseconds  24hrs * 60 Min * 60 Sec * 1000 Mil
        return System.currentTimeMillis() >= firstLaunchDate + ((long) minDaysSinceFirstLaunch * magicAppRateTime);
    }

    private boolean hasMinLaunchCount() {
        return preferences.getLong(KEY_LAUNCH_COUNT, 0) >= minLaunchCount;
    }

    private void disableShowAgain() {
        preferences.edit().putBoolean(KEY_DONT_SHOW_AGAIN, true).apply();
    }

    private void showDialog() {
        JERateDialogFragment.showRateDialogFragment(activity, this, country);
    }

    /**
     * Static so callers can count a launch without building the manager; BaseZenvoVoActivity calls
     * it each time an order is placed. The first-launch time is written only while it is still
     * unset, and both writes go out in one apply.
     */
    public static void recordAppLaunch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long launchCount = sharedPreferences.getLong(KEY_LAUNCH_COUNT, 0);

        editor.putLong(KEY_LAUNCH_COUNT, launchCount + 1);

        Long dateFirstLaunch = sharedPreferences.getLong(KEY_FIRST_LAUNCH_DATE, 0);

        if (dateFirstLaunch == 0) {
            editor.putLong(KEY_FIRST_LAUNCH_DATE, System.currentTimeMillis());
        }

        editor.apply();
    }

    @Override
    public void onDismissed() {
        analyticsTracker.handle(AnalyticsEvent.builder("Simple")
                .putString(SCREEN_NAME_KEY, SCREEN_NAME)
                .putString(EVENT_ACTION, RATE_APP_EVENT)
                .putString(EVENT_EXTRA, "dismiss")
                .build());
    }

    @Override
    public void onDontAskAgain() {
        analyticsTracker.handle(AnalyticsEvent.builder("Simple")
                .putString(SCREEN_NAME_KEY, SCREEN_NAME)
                .putString(EVENT_ACTION, RATE_APP_EVENT)
                .putString(EVENT_EXTRA, "don't ask again")
                .build());
        disableShowAgain();
    }

    @Override
    public void onRateNow() {
        analyticsTracker.handle(AnalyticsEvent.builder("Simple")
                .putString(SCREEN_NAME_KEY, SCREEN_NAME)
                .putString(EVENT_ACTION, RATE_APP_EVENT)
                .putString(EVENT_EXTRA, "submit_review")
                .build());
        // The flag is set before the store is opened, so the dialog is not offered again even when
        // no app can handle the store link.
        disableShowAgain();

        try {
            activity.startActivity(
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No Play Store installed on device", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRemindLater() {
        analyticsTracker.handle(AnalyticsEvent.builder("Simple")
                .putString(SCREEN_NAME_KEY, SCREEN_NAME)
                .putString(EVENT_ACTION, RATE_APP_EVENT)
                .putString(EVENT_EXTRA, "remind me later")
                .build());
    }

    /**
     * Checks run in order: the don't-show flag, then the crash window, then the thresholds. Either
     * threshold alone is enough, so with a launch count of 2 and 14 days, a second recorded launch
     * shows the dialog even on the first day.
     */
    public void maybeShowRateDialog() {
        if (preferences.getBoolean(KEY_DONT_SHOW_AGAIN, false)) {
            return;
        }

        if (hasRecentCrash()) {
            return;
        }

        if (hasMinLaunchCount() || hasFirstLaunchDelayPassed()) {
            showDialog();
        }
    }

    /**
     * Acts only when the crash flag is set. The first check after that stores the current time as
     * the crash time and suppresses the dialog, so the fourteen-day window (1,209,600,000 ms)
     * starts at that check. Each suppressed call also sends an analytics event.
     */
    public boolean hasRecentCrash() {
        if (!preferences.getBoolean(CRASH_DONT_SHOW_AGAIN, false)) {
            return false;
        }

        long crashTime = preferences.getLong(CRASH_THRESHOLD, 0);
        if (crashTime == 0) {
            preferences.edit().putLong(CRASH_THRESHOLD, System.currentTimeMillis()).apply();
            trackCrashSuppressed();
            return true;
        }

        long THRESHOLD_MS = 14 * 24 * 60 * 60 * 1000L;
        if (System.currentTimeMillis() - crashTime < THRESHOLD_MS) {
            trackCrashSuppressed();
            return true;
        }

        return false;
    }

    public void trackCrashSuppressed() {
        analyticsTracker.handle(AnalyticsEvent.builder("Simple")
                .putString(SCREEN_NAME_KEY, SCREEN_NAME)
                .putString(EVENT_ACTION, RATE_APP_EVENT)
                .putString(EVENT_EXTRA, "not shown due to recent crash")
                .build());
    }

    public AppRateManager setMinDaysSinceFirstLaunch(int minDaysSinceFirstLaunch) {
        this.minDaysSinceFirstLaunch = minDaysSinceFirstLaunch;
        return this;
    }

    public AppRateManager setMinLaunchCount(int minLaunchCount) {
        this.minLaunchCount = minLaunchCount;
        return this;
    }

    private static final String RATE_APP_EVENT = "Rate App";
    private static final String SCREEN_NAME = "/checkout";
    private static final String EVENT_EXTRA = "eventExtra";
    private static final String SCREEN_NAME_KEY = "screen";
    private static final String CRASH_THRESHOLD = "pref_app_last_crashed";
    private static final String EVENT_ACTION = "eventAction";
    /**
     * Package-visible because JERateDialogFragment uses it as the argument key for the country
     * name.
     */
    static final String EXTRA_COUNTRY_CODE = "countryCode";
    private static final String CRASH_DONT_SHOW_AGAIN = "pref_app_has_crashed";
    private static final String KEY_FIRST_LAUNCH_DATE = "date_firstlaunch";
    private static final String KEY_DONT_SHOW_AGAIN = "dont_show_again";
    private static final String PREFS_FILE_NAME = "apprate_prefs";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
}

/*
 * Stores app-wide settings as key/value pairs in one private SharedPreferences file, reached
 * through a lazily created process-wide instance. getInstance must run before requireInstance,
 * which otherwise throws. Most setters write one key in their own edit and save asynchronously
 * with apply, while the two crash setters save synchronously with commit. AppPreferencesEditor
 * stages several writes on a single editor until its commit or apply is called. Each getter
 * supplies a default that is returned for keys never written.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class AppPreferences {
    /**
     * Each constant's value is the key used in the stored file, so changing a value loses whatever
     * was saved under the old key; a few keys below are written as inline literals rather than
     * constants.
     */
    private static final String ACTIVE_POSTCODE = "ACTIVE_POSTCODE";
    private static final String ADDRESS_LINE2 = "ADDRESS_LINE2";
    private static final String ADDRESS_LINE3 = "ADDRESS_LINE3";
    private static final String ADDRESS_LONGITUDE = "ADDRESS_LONGITUDE";
    public static final String APP_LAUNCH_COUNTER = "APP_LAUNCH_COUNTER";
    private static final String APP_ORDER_COUNT = "APP_ORDER_COUNT";
    private static final String APP_ORDER_COUNT_SINCE_NEWS_LETTER_PREFS_FEATURE = "APP_ORDER_COUNT_SINCE_NEWS_LETTER_PREFS_FEATURE";
    private static final String APP_SHOULD_SHOW_ALLERGY_REMINDER = "APP_SHOULD_SHOW_ALLERGY_REMINDER";
    public static final String APP_SHOULD_SHOW_NAV_DRAWER_BADGE = "APP_SHOULD_SHOW_NAV_DRAWER_BADGE";
    private static final String APP_SHOULD_SHOW_NAV_DRAWER_ON_APP_START = "APP_SHOULD_SHOW_NAV_DRAWER_ON_APP_START";
    private static final String AUTH_REFRESH_TIME = "AUTH_REFRESH_TIME";
    private static final String CONSUMER_STATUS = "CONSUMER_STATUS";
    private static final String HAS_RATED_APP = "HAS_RATED_APP";
    private static final String INSTALLATION_ID = "INSTALLATION_ID";
    private static final String KONG_CLIENT_TOKEN = "KONG_CLIENT_TOKEN";
    private static final String KONG_CLIENT_TOKEN_REFRESH_TIME = "KONG_CLIENT_TOKEN_REFRESH_TIME";
    private static final String LAST_BUILD_DATE_VERSION_CHECK_TIME = "LAST_BUILD_DATE_VERSION_CHECK_TIME";
    private static final String LAST_CRASH_TIMESTAMP = "LAST_CRASH_TIMESTAMP";
    private static final String LAST_RECOMMENDED_VERSION_CHECK_TIME = "LAST_RECOMMENDED_VERSION_CHECK_TIME";
    private static final String LAST_SELECTED_ADDRESS_ID = "LAST_SELECTED_ADDRESS_ID";
    private static final String LAST_USED_CHECKOUT_URL = "LAST_USED_CHECKOUT_URL";
    private static final String LAST_USED_EMAIL_FOR_PASSWORD_RESET = "LAST_USED_EMAIL_FOR_PASSWORD_RESET";
    private static final String NOTIFICATION_CONSENT_GIVEN = "NOTIFICATION_CONSENT_GIVEN";
    private static final String NOTIFICATION_CONSENT_LAST_ORDER_ID = "NOTIFICATION_CONSENT_LAST_ORDER_ID";
    private static final String NOTIFICATION_CONSENT_NAG_COUNT = "NOTIFICATION_CONSENT_NAG_COUNT";
    private static final String PUSH_TO_RATE_LAST_ORDER_ID = "PUSH_TO_RATE_LAST_ORDER_ID";
    private static final String PUSH_TO_RATE_NAG_COUNT = "PUSH_TO_RATE_NAG_COUNT";
    private static final String RECENT_CRASH_COUNT = "RECENT_CRASH_COUNT";
    private static final String RECENT_ORDER_ID_DELIVERY_TIME_FEEDBACK_FORM = "RECENT_ORDER_ID_DELIVERY_TIME_FEEDBACK_FORM";
    private static final String RECENT_SEARCH_DATA_MIGRATED = "RECENT_SEARCH_DATA_MIGRATED";
    /**
     * Name of the SharedPreferences file; every instance of this class reads and writes the same
     * file.
     */
    private static final String SHARED_PREFERENCES_NAME = "RenvaLioPreferences";
    private static final String SPF_LOCATION_PERMISSION_DENIED_KEY = "LOCATION_PERMISSION_DENIED";
    private static final String USER_CHECKED_PRIVACY_POLICY_DO_NOT_RECEIVE_MARKETING_COMMUNICATIONS = "USER_CHECKED_PRIVACY_POLICY_DO_NOT_RECEIVE_MARKETING_COMMUNICATIONS";
    /**
     * Set by the first getInstance call and never cleared in this class; requireInstance reads it.
     */
    private static AppPreferences sInstance;
    private final SharedPreferences preferences;

    /**
     * Wraps one SharedPreferences.Editor so that several changes can be chained and saved
     * together; nothing reaches the store until commit or apply runs.
     */
    public static class AppPreferencesEditor {
        private final SharedPreferences.Editor editor;

        public AppPreferencesEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * Blocks until the changes are written and returns whether the write succeeded; apply
         * below returns at once and gives no result.
         */
        public boolean commit() {
            return this.editor.commit();
        }

        public void apply() {
            this.editor.apply();
        }

        /**
         * SharedPreferences applies a clear before any puts staged in the same edit, so
         * clear().setCountryCode(c) leaves only the country code stored.
         */
        public AppPreferencesEditor clear() {
            this.editor.clear();
            return this;
        }

        public AppPreferencesEditor setInstallationId(String installationId) {
            this.editor.putString(AppPreferences.INSTALLATION_ID, installationId);
            return this;
        }

        public AppPreferencesEditor setUnitNumber(String unitNumber) {
            this.editor.putString("UNIT_NUMBER", unitNumber);
            return this;
        }

        public AppPreferencesEditor setCountryCode(String countryCode) {
            this.editor.putString("COUNTRY_CODE", countryCode);
            return this;
        }

        /**
         * Writes the same empty token and zero time that the getters return for unset keys, so
         * after a reset the token reads as if never stored.
         */
        public AppPreferencesEditor resetKongClientToken() {
            this.editor.putString(AppPreferences.KONG_CLIENT_TOKEN, "");
            this.editor.putLong(AppPreferences.KONG_CLIENT_TOKEN_REFRESH_TIME, 0);
            return this;
        }
    }

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private AppPreferences(Context context) {
        this.preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the application context rather than the caller's, so the singleton does not hold an
     * activity; once created, later calls ignore their context argument and return the first
     * instance.
     */
    public static AppPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppPreferences(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * For code without a Context; throws IllegalStateException if getInstance has not yet been
     * called in this process.
     */
    public static AppPreferences requireInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        throw new IllegalStateException("We are not yet initialised :(!");
    }

    public boolean isLocationPermissionDenied() {
        return this.preferences.getBoolean(SPF_LOCATION_PERMISSION_DENIED_KEY, false);
    }

    public boolean isNotificationConsentGiven() {
        return this.preferences.getBoolean(NOTIFICATION_CONSENT_GIVEN, false);
    }

    /**
     * Returns null when no order id has been stored.
     */
    public String getNotificationConsentLastOrderId() {
        return this.preferences.getString(NOTIFICATION_CONSENT_LAST_ORDER_ID, null);
    }

    public int getNotificationConsentNagCount() {
        return this.preferences.getInt(NOTIFICATION_CONSENT_NAG_COUNT, 0);
    }

    /**
     * Exposes the raw store; writes made through it skip the typed setters and their key names.
     */
    public SharedPreferences getPreferences() {
        return this.preferences;
    }

    public String getPushToRateLastOrderId() {
        return this.preferences.getString(PUSH_TO_RATE_LAST_ORDER_ID, null);
    }

    public int getPushToRateNagCount() {
        return this.preferences.getInt(PUSH_TO_RATE_NAG_COUNT, 0);
    }

    public int getRecentCrashCount() {
        return this.preferences.getInt(RECENT_CRASH_COUNT, 0);
    }

    /**
     * Unlike most string getters here, this one defaults to an empty string rather than null.
     */
    public String getRecentOrderIdDeliveryTimeFeedbackForm() {
        return this.preferences.getString(RECENT_ORDER_ID_DELIVERY_TIME_FEEDBACK_FORM, "");
    }

    public boolean isRecentSearchDataMigrated() {
        return this.preferences.getBoolean(RECENT_SEARCH_DATA_MIGRATED, false);
    }

    /**
     * Android documents that the set returned by getStringSet must not be modified, so change a
     * copy and save it with setSearchParsingErrors; when nothing is stored, a new empty HashSet is
     * returned.
     */
    public Set<String> getSearchParsingErrors() {
        return this.preferences.getStringSet("SEARCH_PARSING_ERROR", new HashSet<>());
    }

    /**
     * Defaults to true, so the badge shows until it is turned off explicitly.
     */
    public boolean shouldShowNavDrawerBadge() {
        return this.preferences.getBoolean(APP_SHOULD_SHOW_NAV_DRAWER_BADGE, true);
    }

    public boolean shouldShowNavDrawerOnAppStart() {
        return this.preferences.getBoolean(APP_SHOULD_SHOW_NAV_DRAWER_ON_APP_START, true);
    }

    public String getUnitNumber() {
        return this.preferences.getString("UNIT_NUMBER", null);
    }

    /**
     * Reads, adds one and writes back; apply updates the in-memory values at once, so the next
     * call sees the new count. With 4 stored this saves and returns 5, and on a first launch it
     * returns 1.
     */
    public int incrementAppLaunchCounter() {
        int launchCount = this.preferences.getInt(APP_LAUNCH_COUNTER, 0) + 1;
        this.preferences.edit().putInt(APP_LAUNCH_COUNTER, launchCount).apply();
        return launchCount;
    }

    /**
     * Saved with a blocking commit rather than apply, and the lint annotation silences the warning
     * about that; a null timestamp throws NullPointerException at longValue.
     */
    @SuppressLint({"ApplySharedPref"})
    public void setLastCrashTimestamp(Long timestamp) {
        this.preferences.edit().putLong(LAST_CRASH_TIMESTAMP, timestamp.longValue()).commit();
    }

    /**
     * Also saved with a blocking commit, so the count is on disk before this method returns.
     */
    @SuppressLint({"ApplySharedPref"})
    public void setRecentCrashCount(int crashCount) {
        this.preferences.edit().putInt(RECENT_CRASH_COUNT, crashCount).commit();
    }

    public void setAppOrderCount(int orderCount) {
        this.preferences.edit().putInt(APP_ORDER_COUNT, orderCount).apply();
    }

    public void setAppOrderCountSinceNewsLetterPrefsFeature(int orderCount) {
        this.preferences.edit().putInt(APP_ORDER_COUNT_SINCE_NEWS_LETTER_PREFS_FEATURE, orderCount).apply();
    }

    @Deprecated
    public void setAuthRefreshTime(long authRefreshTime) {
        this.preferences.edit().putLong(AUTH_REFRESH_TIME, authRefreshTime).apply();
    }

    public void setConsumerStatus(String consumerStatus) {
        this.preferences.edit().putString(CONSUMER_STATUS, consumerStatus).apply();
    }

    public void setHasRatedApp(boolean hasRatedApp) {
        this.preferences.edit().putBoolean(HAS_RATED_APP, hasRatedApp).apply();
    }

    public void setInstallationId(String installationId) {
        this.preferences.edit().putString(INSTALLATION_ID, installationId).apply();
    }

    /**
     * Token and refresh time go into one edit, so both are saved together; a null clientTimeToken
     * throws at longValue before apply runs, and then neither value is saved.
     */
    public void setKongClientToken(String clientToken, Long clientTimeToken) {
        this.preferences.edit().putString(KONG_CLIENT_TOKEN, clientToken).putLong(KONG_CLIENT_TOKEN_REFRESH_TIME, clientTimeToken.longValue()).apply();
    }

    public void setLastBuildDateVersionCheckTime(long timestamp) {
        this.preferences.edit().putLong(LAST_BUILD_DATE_VERSION_CHECK_TIME, timestamp).apply();
    }

    /**
     * Removes the address lines, city, coordinates and postcode in one edit; unit number and
     * country code are left as they are.
     */
    public void clearAddress() {
        this.preferences.edit().remove("ADDRESS_LINE1").remove(ADDRESS_LINE2).remove(ADDRESS_LINE3).remove("ADDRESS_CITY").remove("ADDRESS_LATITUDE").remove("ADDRESS_LONGITUDE").remove("ACTIVE_POSTCODE").apply();
    }

    public void setLastRecommendedVersionCheckTime(long timestamp) {
        this.preferences.edit().putLong(LAST_RECOMMENDED_VERSION_CHECK_TIME, timestamp).apply();
    }

    /**
     * Same values as AppPreferencesEditor.resetKongClientToken, but applied immediately instead of
     * being staged.
     */
    public void clearKongClientToken() {
        this.preferences.edit().putString(KONG_CLIENT_TOKEN, "").putLong(KONG_CLIENT_TOKEN_REFRESH_TIME, 0).apply();
    }

    public void setLastSelectedAddressId(int addressId) {
        this.preferences.edit().putInt(LAST_SELECTED_ADDRESS_ID, addressId).apply();
    }

    /**
     * Each call wraps a fresh editor, so changes staged on one returned editor are not seen by
     * another until it is applied.
     */
    public AppPreferencesEditor edit() {
        return new AppPreferencesEditor(this.preferences.edit());
    }

    public void setLastUsedCheckoutUrl(String checkoutUrl) {
        this.preferences.edit().putString(LAST_USED_CHECKOUT_URL, checkoutUrl).apply();
    }

    @Deprecated
    public String getActivePostcode() {
        return this.preferences.getString(ACTIVE_POSTCODE, null);
    }

    public void setLastUsedEmailForPasswordReset(String lastUsedEmailForPasswordReset) {
        this.preferences.edit().putString(LAST_USED_EMAIL_FOR_PASSWORD_RESET, lastUsedEmailForPasswordReset).apply();
    }

    public String getAddressCity() {
        return this.preferences.getString("ADDRESS_CITY", null);
    }

    public void setLocationPermissionDenied(boolean locationPermissionDenied) {
        this.preferences.edit().putBoolean(SPF_LOCATION_PERMISSION_DENIED_KEY, locationPermissionDenied).apply();
    }

    /**
     * Coordinates are stored as strings; when absent, Double.MAX_VALUE is returned as the "unset"
     * value, and a stored string that is not a number throws NumberFormatException. A stored
     * "51.5" returns 51.5.
     */
    public double getAddressLatitude() {
        return Double.parseDouble(this.preferences.getString("ADDRESS_LATITUDE", Double.toString(Double.MAX_VALUE)));
    }

    public void setNotificationConsentGiven(boolean notificationConsentGiven) {
        this.preferences.edit().putBoolean(NOTIFICATION_CONSENT_GIVEN, notificationConsentGiven).apply();
    }

    public String getAddressLine1() {
        return this.preferences.getString("ADDRESS_LINE1", null);
    }

    public void setNotificationConsentLastOrderId(String notificationConsentLastOrderId) {
        this.preferences.edit().putString(NOTIFICATION_CONSENT_LAST_ORDER_ID, notificationConsentLastOrderId).apply();
    }

    public String getAddressLine2() {
        return this.preferences.getString(ADDRESS_LINE2, null);
    }

    public void setNotificationConsentNagCount(int notificationConsentNagCount) {
        this.preferences.edit().putInt(NOTIFICATION_CONSENT_NAG_COUNT, notificationConsentNagCount).apply();
    }

    public String getAddressLine3() {
        return this.preferences.getString(ADDRESS_LINE3, null);
    }

    public void setPushToRateLastOrderId(String pushToRateLastOrder) {
        this.preferences.edit().putString(PUSH_TO_RATE_LAST_ORDER_ID, pushToRateLastOrder).apply();
    }

    /**
     * Same string-to-double rule as latitude: Double.MAX_VALUE when absent, an exception on a
     * non-numeric value.
     */
    public double getAddressLongitude() {
        return Double.parseDouble(this.preferences.getString(ADDRESS_LONGITUDE, Double.toString(Double.MAX_VALUE)));
    }

    public void setPushToRateNagCount(int pushToRateNagCount) {
        this.preferences.edit().putInt(PUSH_TO_RATE_NAG_COUNT, pushToRateNagCount).apply();
    }

    public int getAppOrderCount() {
        return this.preferences.getInt(APP_ORDER_COUNT, 0);
    }

    public void setRecentOrderIdDeliveryTimeFeedbackForm(String recentOrderId) {
        this.preferences.edit().putString(RECENT_ORDER_ID_DELIVERY_TIME_FEEDBACK_FORM, recentOrderId).apply();
    }

    public int getAppOrderCountSinceNewsLetterPrefsFeature() {
        return this.preferences.getInt(APP_ORDER_COUNT_SINCE_NEWS_LETTER_PREFS_FEATURE, 0);
    }

    public void setRecentSearchDataMigrated(boolean migrated) {
        this.preferences.edit().putBoolean(RECENT_SEARCH_DATA_MIGRATED, migrated).apply();
    }

    public String getAuthType() {
        return this.preferences.getString("AUTH_TYPE", null);
    }

    public void setSearchParsingErrors(Set<String> searchParsingErrors) {
        this.preferences.edit().putStringSet("SEARCH_PARSING_ERROR", searchParsingErrors).apply();
    }

    public String getConsumerStatus() {
        return this.preferences.getString(CONSUMER_STATUS, null);
    }

    /**
     * Defaults to true, so the reminder shows until it is turned off explicitly.
     */
    public boolean getShouldShowAllergyReminder() {
        return this.preferences.getBoolean(APP_SHOULD_SHOW_ALLERGY_REMINDER, true);
    }

    public void setShouldShowAllergyReminder(boolean shouldShowAllergyReminder) {
        this.preferences.edit().putBoolean(APP_SHOULD_SHOW_ALLERGY_REMINDER, shouldShowAllergyReminder).apply();
    }

    public String getCountryCode() {
        return this.preferences.getString("COUNTRY_CODE", null);
    }

    public void setShouldShowNavDrawerBadge(boolean shouldShowNavDrawerBadge) {
        this.preferences.edit().putBoolean(APP_SHOULD_SHOW_NAV_DRAWER_BADGE, shouldShowNavDrawerBadge).apply();
    }

    public boolean hasRatedApp() {
        return this.preferences.getBoolean(HAS_RATED_APP, false);
    }

    public void setShouldShowNavDrawerOnAppStart(boolean shouldShowNavDrawerOnAppStart) {
        this.preferences.edit().putBoolean(APP_SHOULD_SHOW_NAV_DRAWER_ON_APP_START, shouldShowNavDrawerOnAppStart).apply();
    }

    public String getInstallationId() {
        return this.preferences.getString(INSTALLATION_ID, null);
    }

    public void setMarketingCommunicationsOptOut(boolean optOut) {
        this.preferences.edit().putBoolean(USER_CHECKED_PRIVACY_POLICY_DO_NOT_RECEIVE_MARKETING_COMMUNICATIONS, optOut).apply();
    }

    /**
     * Returns an empty string, not null, when no token is stored or after it has been cleared.
     */
    public String getKongClientToken() {
        return this.preferences.getString(KONG_CLIENT_TOKEN, "");
    }

    /**
     * Boxes the stored value; returns 0 when no refresh time has been stored.
     */
    public Long getKongClientTokenRefreshTime() {
        return Long.valueOf(this.preferences.getLong(KONG_CLIENT_TOKEN_REFRESH_TIME, 0));
    }

    public long getLastBuildDateVersionCheckTime() {
        return this.preferences.getLong(LAST_BUILD_DATE_VERSION_CHECK_TIME, 0);
    }

    public Long getLastCrashTimestamp() {
        return Long.valueOf(this.preferences.getLong(LAST_CRASH_TIMESTAMP, 0));
    }

    public long getLastRecommendedVersionCheckTime() {
        return this.preferences.getLong(LAST_RECOMMENDED_VERSION_CHECK_TIME, 0);
    }

    /**
     * Returns 0 when no address id has been stored.
     */
    public int getLastSelectedAddressId() {
        return this.preferences.getInt(LAST_SELECTED_ADDRESS_ID, 0);
    }

    public String getLastUsedCheckoutUrl() {
        return this.preferences.getString(LAST_USED_CHECKOUT_URL, null);
    }

    public String getLastUsedEmailForPasswordReset() {
        return this.preferences.getString(LAST_USED_EMAIL_FOR_PASSWORD_RESET, null);
    }
}

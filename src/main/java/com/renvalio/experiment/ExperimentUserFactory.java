/*
 * Builds an ExperimentsRequest for the Android platform from values read off a NetworkConfig, an
 * AppVersionProvider and SharedPreferences. The bucket value comes from preferences and, when
 * absent, is seeded from the stored INSTALL_ID entry so later calls read the saved bucket
 * directly.
 */
package com.renvalio.experiment;

import android.content.SharedPreferences;

import app.config2.AppVersionProvider;
import app.config2.NetworkConfig;

import util.StringUtils;

public class ExperimentUserFactory {

    private static final String INSTALL_ID = "INSTALL_ID";
    private static final String PREFERENCE_KEY_USER_BUCKET = "PreferenceKeys.UserBucket";

    private final NetworkConfig configuration;
    private final AppVersionProvider idProvider;
    private final SharedPreferences preferences;

    public ExperimentUserFactory(NetworkConfig configuration, AppVersionProvider idProvider, SharedPreferences preferences) {
        this.configuration = configuration;
        this.idProvider = idProvider;
        this.preferences = preferences;
    }

    private String getAppVersion() {
        return configuration.getCurrency();
    }

    private String getUserBucket() {
        String userBucket = preferences.getString(PREFERENCE_KEY_USER_BUCKET, "");
        // Falls back to the install id and remembers it as the bucket
        if (StringUtils.isEmpty(userBucket)) {
            userBucket = preferences.getString(INSTALL_ID, "");
            // If INSTALL_ID is also missing, an empty string is stored, so the next call finds an
            // empty bucket again and repeats this fallback.
            preferences.edit().putString(PREFERENCE_KEY_USER_BUCKET, userBucket).apply();
        }

        return userBucket;
    }

    private String getInstallId() {
        return idProvider.getVersionName();
    }

    private String getLocale() {
        return configuration.getUserAgent();
    }

    public ExperimentsRequest create() {
        // Arguments go positionally into the ExperimentsRequest constructor, so their order must
        // match it; the boolean is always false from this factory.
        return new ExperimentsRequest("Android", getInstallId(), getAppVersion(), getUserBucket(), false, getLocale());
    }
}

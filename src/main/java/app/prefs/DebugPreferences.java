/*
 * Keeps debug flags (beta, environment, mock mode) in a separate private SharedPreferences file
 * called "DebugPreferences", reached through a lazily created process-wide instance. getInstance
 * must create that instance before requireInstance can be used. Beta and environment are written
 * through the chained editor and saved only when it is committed or applied, while mock mode has
 * its own setter that applies at once.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugPreferences {
    private static final String DEBUG_BETA_ENABLED = "DEBUG_BETA_ENABLED";
    private static final String DEBUG_ENVIRONMENT = "DEBUG_ENVIRONMENT";
    private static final String DEBUG_MOCK_MODE_ENABLED = "DEBUG_MOCK_MODE_ENABLED";
    private static DebugPreferences sInstance;
    private final SharedPreferences preferences;

    /**
     * Stages changes on one editor; nothing is saved until commit (blocking, returns success) or
     * apply (asynchronous) is called.
     */
    public static class DebugPreferencesEditor {
        private SharedPreferences.Editor editor;

        public DebugPreferencesEditor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public DebugPreferencesEditor setBetaEnabled(boolean betaEnabled) {
            this.editor.putBoolean(DebugPreferences.DEBUG_BETA_ENABLED, betaEnabled);
            return this;
        }

        public DebugPreferencesEditor setEnvironment(String environment) {
            this.editor.putString(DebugPreferences.DEBUG_ENVIRONMENT, environment);
            return this;
        }

        public boolean commit() {
            return this.editor.commit();
        }

        public void apply() {
            this.editor.apply();
        }

        /**
         * Removes every key in the debug file, including mock mode, when the edit is saved.
         */
        public DebugPreferencesEditor clear() {
            this.editor.clear();
            return this;
        }
    }

    private DebugPreferences(Context context) {
        this.preferences = context.getSharedPreferences("DebugPreferences", Context.MODE_PRIVATE);
    }

    public static DebugPreferences requireInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        throw new IllegalStateException("We are not yet initialised :(!");
    }

    /**
     * Keeps the application context; later calls ignore their argument and return the first
     * instance.
     */
    public static DebugPreferences getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DebugPreferences(context.getApplicationContext());
        }
        return sInstance;
    }

    public DebugPreferencesEditor edit() {
        return new DebugPreferencesEditor(this.preferences.edit());
    }

    public boolean isBetaEnabled() {
        return this.preferences.getBoolean(DEBUG_BETA_ENABLED, false);
    }

    /**
     * Returns null when no environment has been stored.
     */
    public String getEnvironment() {
        return this.preferences.getString(DEBUG_ENVIRONMENT, null);
    }

    public boolean isMockModeEnabled() {
        return this.preferences.getBoolean(DEBUG_MOCK_MODE_ENABLED, false);
    }

    public void setMockModeEnabled(boolean enabled) {
        this.preferences.edit().putBoolean(DEBUG_MOCK_MODE_ENABLED, enabled).apply();
    }
}

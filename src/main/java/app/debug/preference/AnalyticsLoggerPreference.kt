/*
 * Debug setting that turns analytics event logging on and off and shows the current state as the
 * preference summary. The injected EventConsumer must be the Analytics implementation, because
 * both the toggle and the summary read and write its enabled flag.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.analytics4.Analytics
import app.analytics4.EventConsumer
import app.messages.MessageDisplay
import com.renvalio.debug.R

internal class AnalyticsLoggerPreference(preferenceFragment: PreferenceFragmentCompat, eventLogger: EventConsumer) :
    DebugPreference(preferenceFragment, R.string.pref_debug_key_analytics_logger) {

    /**
     * Fails at construction with IllegalStateException if the consumer is any other type, so
     * binding never happens.
     */
    private val analyticsLogger = eventLogger as? Analytics
        ?: error("wrong analytics instance")

    override fun bind() {
        refreshSummary()
        preference.onPreferenceClickListener = createClickListener(::toggleLogging)
    }

    private fun toggleLogging() {
        val logging = !analyticsLogger.enabled
        analyticsLogger.enabled = logging
        val message = if (logging) "Analytics logging enabled: look for AnalyticsModule in logcat" else "Analytics logging disabled"
        MessageDisplay.showToast(context, message)
        // Re-read after the write so the summary matches the new state.
        refreshSummary()
    }

    private fun refreshSummary() {
        preference.summary = if (analyticsLogger.enabled) "Enabled" else "Disabled"
    }
}

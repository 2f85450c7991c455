/*
 * Sends suspected tag manager faults to the crash reporter, depending on whether markReady has run
 * yet. The ready flag and the armed action live in the companion, so every instance shares them,
 * and a later armFallback replaces the action armed by an earlier one.
 */
package com.renvalio.analytics.gtm

import app.analytics4.ProviderRegistry
import app.crashlog.CrashReporter
import java.util.concurrent.atomic.AtomicBoolean

class GtmTracker(
    private val analyticsTools: ProviderRegistry,
    private val crashLogger: CrashReporter
) {

    fun armFallback() {

        // Once ready, markReady has already run, so the action armed below fires only if markReady
        // is called again.
        if (appReady.get())
            crashLogger.recordException(IllegalStateException("GTM tag triggered before the application was ready to process it"))

        // Invoked when the application is marked ready
        fallbackAction = {
            crashLogger.recordException(Exception("GTM might be broken. Please check if analytics are being fired correctly."))
        }
        GtmCustomTagManager.create(analyticsTools)
    }

    companion object {
        private val appReady = AtomicBoolean(false)
        private var fallbackAction: () -> Unit = {}

        fun markReady() {
            appReady.set(true)
            fallbackAction()
        }
    }
}

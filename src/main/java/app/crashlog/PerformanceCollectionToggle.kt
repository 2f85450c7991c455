/*
 * Switches on trace collection in Firebase Performance; callers only need to call enable.
 */
package app.crashlog

import com.google.firebase.perf.FirebasePerformance

/**
 * Enables collection of performance traces from FirebasePerformance
 */
object PerformanceCollectionToggle {

    @JvmStatic
    fun enable() = setCollectionEnabled()

    @Suppress("DEPRECATION")
    private fun setCollectionEnabled() {
        FirebasePerformance.getInstance().setPerformanceCollectionEnabled(true)
    }
}

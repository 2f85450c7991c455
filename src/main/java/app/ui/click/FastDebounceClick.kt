package app.ui.click

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that runs [action] once for a quick double tap: clicks within
 * [intervalMillis] of the last one it ran are ignored.
 */
fun View.setOnClickFastDebounce(intervalMillis: Long = 500L, action: () -> Unit) {
    var lastRun = -intervalMillis
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastRun >= intervalMillis) {
            lastRun = now
            action()
        }
    }
}

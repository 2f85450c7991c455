/*
 * A debug row whose summary, set in bind(), reports the display's pixel size and density.
 */
package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import com.renvalio.debug.R

/**
 * Shows the screen size in pixels and its density.
 */
internal class DisplayMetricsPreference(preferenceFragment: PreferenceFragmentCompat) : DebugPreference(preferenceFragment, R.string.pref_debug_screen_metrics) {

    override fun bind() {
        val metrics = context.resources.displayMetrics
        // For example "1080 x 2400 px, 420 dpi (density 2.625)", where density is densityDpi /
        // 160.
        preference.summary = "${metrics.widthPixels} x ${metrics.heightPixels} px, ${metrics.densityDpi} dpi (density ${metrics.density})"
    }
}

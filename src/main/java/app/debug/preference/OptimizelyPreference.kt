/*
 * Debug setting that opens the Optimizely experiments screen.
 */
package app.debug.preference

import android.content.Intent
import androidx.preference.PreferenceFragmentCompat
import com.renvalio.configuration.experiment.OptimizelyExperimentsActivity
import com.renvalio.configuration.ui.R

internal class OptimizelyPreference(preferenceFragment: PreferenceFragmentCompat) : DebugPreference(
    preferenceFragment,
    R.string.optimizely_experiments_key
) {
    override fun bind() {
        preference.onPreferenceClickListener = createClickListener {
            val optimizelyExperimentsIntent =
                Intent(context, OptimizelyExperimentsActivity::class.java)
            // Started from the preference's context with no extras.
            context.startActivity(optimizelyExperimentsIntent)
        }
    }
}

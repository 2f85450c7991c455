/*
 * A debug row that opens ExperimentsApiActivity through an explicit intent built from the
 * preference's context.
 */
package app.debug.preference

import android.content.Intent
import androidx.preference.PreferenceFragmentCompat
import com.renvalio.debug.R
import com.renvalio.experiment.ExperimentsApiActivity

/**
 * Opens the screen that edits the experiments API values.
 */
internal class ExperimentsApiPreference(preferenceFragment: PreferenceFragmentCompat) : DebugPreference(preferenceFragment, R.string.pref_debug_key_exp_api_edit) {

    override fun bind() {
        // The row does nothing when clicked until bind() has installed this listener.
        preference.onPreferenceClickListener = createClickListener {
            context.startActivity(Intent(context, ExperimentsApiActivity::class.java))
        }
    }
}

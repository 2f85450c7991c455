package app.debug.preference

import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceFragmentCompat
import com.renvalio.debug.R

internal class BribeFenPreference(preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, R.string.pref_debug_key_deeplinks_tester) {

    override fun bind() {
        preference.setOnPreferenceClickListener(
            createClickListener {
                val uri = Uri.Builder().scheme("debug").authority("deeplink-tester").build()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // The activity that opens is whichever one handles that scheme and authority; it
                // is started from the preference's context.
                context.startActivity(intent)
            }
        )
    }
}

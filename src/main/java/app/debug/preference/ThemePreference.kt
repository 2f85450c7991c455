/*
 * Debug setting that shows the theme switcher dialog and makes sure only one copy is open at a
 * time.
 */
package app.debug.preference

import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceFragmentCompat
import app.crashlog.AppLog
import com.renvalio.appsupport.theme.ThemeSwitcherFragment
import com.renvalio.debug.R

internal class ThemePreference(private val preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, R.string.pref_debug_theme_key) {

    override fun bind() {
        preference.setOnPreferenceClickListener(
            createClickListener {
                showThemeSwitcher()
            }
        )
    }

    private fun showThemeSwitcher() {
        // Uses the fragment manager that hosts the preference fragment, so the tag lookup and the
        // show both happen in the same manager.
        val fm: FragmentManager = preferenceFragment.parentFragmentManager
        val existingThemeSwitcher = fm.findFragmentByTag(THEME_SWITCHER_TAG)
        // A tag match means the switcher has already been added, for example after a quick double
        // tap, so no second one is shown and only a debug log line is written.
        if (existingThemeSwitcher == null) {
            ThemeSwitcherFragment
                .newInstance()
                .show(fm, THEME_SWITCHER_TAG)
        } else {
            AppLog.debugWithTag(TAG, "Fragment already showing")
        }
    }

    companion object {
        private const val TAG = "ThemePreference"
        private const val THEME_SWITCHER_TAG = "ThemeSwitcherFragment"
    }
}

/*
 * Base class for the debug settings. It resolves the context, the key string and the matching
 * Preference once, at construction, and each subclass attaches its behaviour in bind.
 */
package app.debug.preference

import android.content.Context
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

internal abstract class DebugPreference(preferenceFragmentCompat: PreferenceFragmentCompat, preferenceKey: Int) {
    protected val context: Context = preferenceFragmentCompat.requireContext()
    val preferenceKeyString: String = context.getString(preferenceKey)
    /**
     * Throws NullPointerException if the fragment has no preference with this key, so subclasses
     * must be created after the preference screen is loaded.
     */
    protected val preference = preferenceFragmentCompat.findPreference<Preference>(preferenceKeyString)!!

    abstract fun bind()

    protected fun createClickListener(action: () -> Unit): Preference.OnPreferenceClickListener =
        Preference.OnPreferenceClickListener { action(); true }
}

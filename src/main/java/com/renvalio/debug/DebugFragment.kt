package com.renvalio.debug

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.debug.preference.DebugPreference
import app.di5.AppComponent
import checkout.debug.di.DebugComponentImpl

/**
 * The debug settings: the entries of debug_preferences, each bound by the debug preference that
 * the debug component builds for it.
 */
class DebugFragment : PreferenceFragmentCompat() {

    @JvmField
    internal var debugPreferences: Set<DebugPreference> = emptySet()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.debug_preferences)
        DebugComponentImpl.builder()
            .dependencies(AppComponent.get())
            .fragment(this)
            .build()
            .inject(this)
        debugPreferences.forEach { it.bind() }
    }
}

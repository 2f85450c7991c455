/*
 * Builds the settings component on first use and adds SettingsFragment to the content view once.
 */
package com.renvalio.settings.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.di5.componentOf
import app.settings.di.DaggerSettingsComponent
import app.settings.di.SettingsComponent
import com.renvalio.settings.ui.fragment.SettingsFragment
import core.managedComponent

/** Hosts SettingsFragment; the fragment reads [component] while it attaches. */
class GlobalSettingsActivity : AppCompatActivity() {
    val component: SettingsComponent by managedComponent {
        DaggerSettingsComponent.builder().setSettingsDependencies(application.componentOf()).setActivity(this).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment at once, and that attach reads component.
            supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment()).commitNow()
        }
    }
}

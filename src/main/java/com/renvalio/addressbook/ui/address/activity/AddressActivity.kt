/*
 * Hosts the address screens in a navigation host fragment. The activity builds its component
 * lazily and injects itself before super.onCreate, then sets the layout. It then takes the
 * NavController from the host fragment and installs a listener that logs when the address
 * destination is reached.
 */
package com.renvalio.addressbook.ui.address.activity

import address.di.AddressComponent
import address.di.DaggerAddressComponent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.renvalio.addressbook.ui.R
import app.di5.AppComponent
import app.di5.componentOf
import core.managedComponent
import app.crashlog.logDebug

// The activity itself supplies the log tag used by logDebug
class AddressActivity : AppCompatActivity(), () -> String by { "AddressActivity" } {

    // Built on first access, in onCreate, from the application's AppComponent.
    val component: AddressComponent by managedComponent {
        DaggerAddressComponent.builder()
            .activity(this)
            .dependencies(application.componentOf<AppComponent>())
            .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        component.injectActivity(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.global_activity_address)

        // setContentView must come first; the cast throws if the layout holds no NavHostFragment
        // under this id.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.ViewIds.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        setupNavigation(navController)
    }

    private fun setupNavigation(navController: NavController) {
        // The listener runs on every destination change; only the address fragment's id produces a
        // log entry.
        navController.addOnDestinationChangedListener { _, destination, _ ->

            if (destination.id == R.ViewIds.addressFragment) {
                logDebug { "AddressFragment showing" }
            }
        }
    }
}

/*
 * Hosts the country-switch confirmation navigation graph and passes the launching intent's extras
 * into it. It also logs each destination change through logDebug. The activity acts as a string
 * supplier that returns its fixed name, and it passes itself as the first argument of each
 * logDebug call.
 */
package com.renvalio.dalvetro.confirm

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.renvalio.dalvetro.R
import app.crashlog.logDebug

class ConfirmBraneNexActivity : AppCompatActivity(), () -> String {

    override fun invoke(): String = nameSupplier()

    private val nameSupplier: () -> String = NameSupplier

    private fun registerDestinationListener(controller: NavController) {
        controller.addOnDestinationChangedListener(::onDestinationChanged)
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The confirmation fragment is logged by a fixed name. Any other destination is logged by
        // its numeric resource id, which is built lazily inside the lambda.
        if (destination.id == R.id.confirmBraneNexFragment) {
            logDebug(this, FragmentNameSupplier)
        } else {
            logDebug(this) { destination.id.toString() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_confirm_country_switch)

        // The cast throws if the layout has no NavHostFragment under nav_host_fragment, so the
        // layout and this id must stay in step.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // Passing intent.extras makes them the arguments of the graph's start destination. The
        // listener is added only after the graph is set.
        navController.setGraph(R.navigation.nav_graph_confirm_switch, intent.extras)
        registerDestinationListener(navController)
    }

    private object FragmentNameSupplier : () -> String {
        override fun invoke(): String {
            return "confirmBraneNexFragment"
        }
    }

    private object NameSupplier : () -> String {
        override fun invoke(): String {
            return "ConfirmBraneNexActivity"
        }
    }
}

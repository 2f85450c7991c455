/*
 * Hosts the country switch navigation graph and sets up its toolbar. onCreate finds the
 * NavHostFragment, then setupToolbar makes the toolbar the support action bar, builds the
 * AppBarConfiguration from the graph and registers a destination listener that retitles the
 * toolbar. The toolbar Home item finishes the activity with RESULT_CANCELED once the nav host has
 * no back stack. onSupportNavigateUp asks NavigationUiCheck first and then falls back to the
 * default handling.
 */
package com.renvalio.dalvetro.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import app.milalor.BooleanSupplierAdapter
import app.milalor.isBackStackEmpty
import app.ui.navigation.NavigationUiCheck
import com.renvalio.dalvetro.R

class BraneNexActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var toolbar: Toolbar

    companion object {
        private fun handleDestinationChanged(
            activity: BraneNexActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // Only braneNexFragment sets a title, so other destinations keep whatever title was
            // shown last.
            when (destination.id) {
                R.id.braneNexFragment -> activity.setToolbarTitle(R.string.label_country_switch)
            }
        }
    }

    /**
     * Shows the given title in the toolbar
     */
    private fun setToolbarTitle(titleId: Int) {
        // Throws if called before setupToolbar has called setSupportActionBar, since the action
        // bar is null until then.
        supportActionBar!!.setTitle(titleId)
    }

    private fun addDestinationListener(navController: NavController) {
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            handleDestinationChanged(this, controller, destination, arguments)
        }
    }

    private fun setupToolbar(navController: NavController) {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val rootDestination = navController.graph
        // Built from the whole graph, so its start destination counts as top level; the fallback
        // is UpNavigationDisabled, which returns false, so an unmatched Up is not handled here.
        appBarConfiguration = AppBarConfiguration.Builder(rootDestination)
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener(BooleanSupplierAdapter(UpNavigationDisabled))
            .build()
        // Registered after setSupportActionBar because NavController reports the current
        // destination to a new listener at once, and that call reaches setToolbarTitle.
        addDestinationListener(navController)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_switch)
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        setupToolbar(navController)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == android.R.id.home) {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            // With nothing left to pop, Home closes the screen as cancelled; otherwise the default
            // handling applies.
            if (isBackStackEmpty(navHostFragment)) {
                setResult(RESULT_CANCELED)
                finish()
                true
            } else super.onOptionsItemSelected(item)
        } else super.onOptionsItemSelected(item)

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return (NavigationUiCheck.canNavigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp())
    }
}

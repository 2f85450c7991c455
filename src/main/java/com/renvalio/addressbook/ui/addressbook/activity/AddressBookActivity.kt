/*
 * Hosts the address book screen inside a navigation host and hands results back to whichever
 * caller started it. Dagger injection runs first, and the view model is built from the injected
 * factory. The address editor is opened for result with request code 667 by AddressBookFragment.
 * Its reply either finishes this activity with that intent unchanged or posts
 * ValidationState.Valid on the shared view model, and the fragment then reloads the list. A back
 * press while the address book is the current destination posts ValidationState.Invalid instead of
 * leaving.
 */
package com.renvalio.addressbook.ui.addressbook.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.renvalio.addressbook.ui.R
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import app.config.Country
import app.di5.componentOf
import core.managedComponent
import addressbook.di.AddressBookComponent
import app.serviceinfo.DaggerAddressBookComponent
import javax.inject.Inject
import app.crashlog.logDebug
import app.addressbook.ValidationState
import addressbook.AddressBookViewModel
import app.viewmodel.ViewModelFactoryMap

/**
 * Also implements a no-argument function that returns the fixed string "AddressBookActivity",
 * delegated to a lambda.
 */
class AddressBookActivity : AppCompatActivity(), () -> String by { "AddressBookActivity" } {

    companion object

    private lateinit var toolbar: Toolbar

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var countryCode: Country

    // Built from this activity and the application-level component. AddressBookFragment also
    // injects itself through this component.
    val activityComponent: AddressBookComponent by managedComponent {
        DaggerAddressBookComponent.builder()
            .activity(this)
            .appComponent(componentOf(application))
            .build()
    }
    // Uses the injected factory, so it must not be read before onCreate has called inject.
    private val viewModel: AddressBookViewModel by viewModels {
        viewModelFactory
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only replies carrying request code 667, the code used by the fragment's
        // navigateForResult calls, are handled. Any result other than RESULT_OK is ignored.
        if (requestCode != 667) return

        if (resultCode == Activity.RESULT_OK) {
            when (countryCode) {

                // For UK, the editor's intent is returned to the caller at once and the list is
                // not refreshed.
                Country.UK -> {
                    logDebug { "Sending this straight to checkout as UK doesn't allow address manipulation through API" }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                else -> {
                    // We can catch a failure to save the address here!
                    val address: AddressDestination.Address? =
                        intent?.getParcelableExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS")

                    // An address that comes back without an addressId ends the flow with that
                    // intent. A null address, or one that has an id, falls through to the refresh
                    // signal.
                    if (address != null && address.addressId == null) {
                        logDebug { "Sending this straight to checkout as there was a failure to save the address" }
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        viewModel.postEvent(ValidationState.Valid)
                        logDebug { "An address got deleted/edited/saved. Sending the signal to refresh the list." }
                    }
                }
            }
        }
    }

    // On the address book destination, back only posts Invalid and stays. Any other destination
    // gets the default handling.
    override fun onBackPressed() {
        if (isAddressBookShowing()) {
            sendBackEvent()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, which may restore fragments, so the injected
        // fields are already set.
        activityComponent.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.global_activity_addressbook)
        val fragment =
            supportFragmentManager.findFragmentById(R.ViewIds.nav_host_fragment) as NavHostFragment
        val navController = fragment.navController

        setupToolbar(navController)
    }

    private fun setupToolbar(navController: NavController) {
        toolbar = findViewById(R.ViewIds.toolbar)
        setSupportActionBar(toolbar)
        // The toolbar's navigation icon goes through onBackPressed, so it follows the same address
        // book rule as the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setupNavigationListener(navController)
    }

    private fun sendBackEvent() {
        viewModel.postEvent(ValidationState.Invalid)
    }

    private fun setActionBarTitle(titleRes: Int) {
        supportActionBar!!.setTitle(titleRes)
    }

    private fun isAddressBookShowing(): Boolean {
        val destination = findNavController(
                R.ViewIds.nav_host_fragment
        ).currentDestination
        // A null destination, for example before the graph is set, counts as not showing.
        return destination != null && destination.id == R.ViewIds.addressbookFragment
    }

    private fun setupNavigationListener(navController: NavController) {
        // The title is set only when the address book destination is entered. Other destinations
        // keep the last title.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.ViewIds.addressbookFragment) {
                logDebug { "AddressBookFragment showing" }
                setActionBarTitle(R.string.title_address_book)
            }
        }
    }

}

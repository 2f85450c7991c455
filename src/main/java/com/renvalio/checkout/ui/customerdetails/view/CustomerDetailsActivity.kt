/*
 * Hosts the customer details checkout flow. It builds its dependency component, sets up a secure
 * window and toolbar, and hands fragment switching to a CheckoutFragmentNavigator built from the
 * dispatcher data in the intent. onCreate injects first and then runs setupScreen. setupScreen
 * creates the navigator that enableNavigation, disableNavigation and onActivityResult depend on.
 */
package com.renvalio.checkout.ui.customerdetails.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.ageverification.CheckoutFragmentNavigator
import app.checkout.di3.CheckoutComponentImpl
import app.checkout.di3.CustomerDetailsComponent
import app.di5.componentOf
import core.managedComponent
import com.renvalio.checkout.ui.R
import com.renvalio.dispatcher.CheckoutDispatcher

class CustomerDetailsActivity : AppCompatActivity() {

    /**
     * Fragments reach this component in onAttach to inject themselves.
     */
    val component: CustomerDetailsComponent by managedComponent {
        CheckoutComponentImpl.createComponentBuilder()
                .setActivity(this)
                .setDependencies(application.componentOf())
                .build()
    }

    private lateinit var customerDetailsActivityFragmentManager: CheckoutFragmentNavigator

    private fun setupScreen(savedInstanceState: Bundle?) {
        // FLAG_SECURE blocks screenshots and shows the window as blank in the recent apps list.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )

        setContentView(R.layout.activity_customer_details)
        setSupportActionBar(findViewById(com.renvalio.widget.R.id.toolbar))
        supportActionBar?.apply {
            setTitle(R.string.checkout_screen_title_checkout)
            setSubtitle(R.string.checkout_screen_subtitle_delivery)
        }

        // The intent must carry extras or the !! throws. If the parcel itself is missing, it is
        // passed on as null.
        val extras = intent.extras!!
        val dispatcherDataParcel = extras.getParcelable<CheckoutDispatcher.DispatcherData>(EXTRA_DISPATCHER_PARAMS)

        CheckoutFragmentNavigator(supportFragmentManager, dispatcherDataParcel).apply {
            // The saved bundle is null on first launch and non-null after recreation.
            restoreState(savedInstanceState)
            updateActionBar(supportActionBar)
        }.also { customerDetailsActivityFragmentManager = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only while the customer details fragment is added; otherwise they
        // are dropped.
        if (customerDetailsActivityFragmentManager.customerDetailsFragment.isAdded) {
            customerDetailsActivityFragmentManager.customerDetailsFragment
                    .onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        component.inject(this)
        super.onCreate(savedInstanceState)
        setupScreen(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * enableNavigation shows age verification, and disableNavigation returns to customer details.
     * Both need setupScreen to have created the navigator first.
     */
    fun enableNavigation() =
            customerDetailsActivityFragmentManager.showAgeVerification(supportActionBar)

    fun disableNavigation() =
            customerDetailsActivityFragmentManager.showCustomerDetails(supportActionBar)

    companion object {

        const val EXTRA_DISPATCHER_PARAMS = "EXTRA_DISPATCHER_PARAMS"
    }
}

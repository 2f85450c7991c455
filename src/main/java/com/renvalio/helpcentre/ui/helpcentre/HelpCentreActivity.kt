/*
 * Shows the help centre. It injects its dependencies, tracks that help started and asks the
 * HelpCentreLegacyViewModel to load content for an order id and message taken from the launching
 * intent. On the first Success it picks the legacy or the newer fragment from the order load
 * result and two experiment flags. It then swaps the progress container for the content container
 * and adds that fragment under a fixed tag. Activity results are forwarded to every attached
 * fragment.
 */
package com.renvalio.helpcentre.ui.helpcentre

import analytics.help.HelpCentreAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renvalio.app.design.R as DesignR
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExp2Experiment
import com.renvalio.experiment.fullstack.HelpcentreGuidingAutomationTopExperiment
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyFragment
import app.crashlog.AppLog
import core.managedComponent
import app.presentation.view.HelpCentreContent
import app.presentation.view.HelpCentreLegacyViewModel
import app.dagger.helpcentre.HelpCentreComponent
import javax.inject.Inject
import orders.history.ErrorType
import app.basket.model.Order
import app.basket.model.OrderStatus
import app.result.Result2 as Result
import app.helpcentre.presenter.HelpCentreContract
import app.viewmodel.ViewModelFactoryMap
import views.hide
import views.show

/**
 * Lets showHelpFragment find a fragment the fragment manager has already restored, so a second one
 * is not added.
 */
private const val HELP_CENTRE_FRAGMENT_TAG = "HelpCentreFragment"

class HelpCentreActivity : AppCompatActivity() {

    @Inject lateinit var viewModelFactory: ViewModelFactoryMap
    @Inject lateinit var helpCentreRouter: HelpCentreContract
    @Inject lateinit var helpCentreAnalytics: HelpCentreAnalytics
    @Inject lateinit var helpGuidingAutomationTopFeature: HelpcentreGuidingAutomationTopExperiment
    @Inject lateinit var helpGuidingAutomationTopExp2Feature: HelpcentreGuidingAutomationTopExp2Experiment

    private val component: HelpCentreComponent by managedComponent { HelpCentreComponent.create() }
    private val viewModel: HelpCentreLegacyViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit fields, and the viewModelFactory
        // used by the lazy viewModel, are set before the rest of onCreate reads them.
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_centre)
        setupToolbar()
        // Runs on every onCreate call, so it fires again when the activity is recreated.
        helpCentreAnalytics.trackHelpStarted()
        viewModel.content.observe(this, {
            handleState(it)
        })
        // Either value may be null: the order id is the extra, else the link's orderId (as
        // HelpDispatcher builds dispatcher://help), and the message query parameter is read only
        // when the intent carries a data URI.
        viewModel.loadHelpCentre(
            this.intent?.getStringExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ORDER_ID")
                ?: this.intent?.data?.getQueryParameter("orderId"),
            this.intent?.data?.getQueryParameter("message"),
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment currently in supportFragmentManager receives the result, whichever one
        // started the request.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun injectDependencies() {
        component.injectHelpCentreActivity(this)
    }

    private fun showHelpFragment(onlineArea: HelpCentreVariant) {
        findViewById<View>(R.StubIds.container_help_progress).hide()
        findViewById<View>(R.StubIds.container_help_content).show()

        // Only the missing-fragment case acts. On recreation the tagged fragment is already
        // restored, and if content is delivered again to the new observer, this check stops a
        // duplicate.
        when (supportFragmentManager.findFragmentByTag(HELP_CENTRE_FRAGMENT_TAG)) {
            null -> {
                if (onlineArea == HelpCentreVariant.LEGACY) {
                    // The add is not placed on the back stack, so pressing Back does not pop it
                    // and leave the content container empty.
                    supportFragmentManager.beginTransaction()
                        .disallowAddToBackStack()
                        .add(
                            R.StubIds.help_centre_fragment,
                            HelpCentreLegacyFragment(),
                            HELP_CENTRE_FRAGMENT_TAG
                        )
                        .commit()
                } else {
                    supportFragmentManager.beginTransaction()
                        .disallowAddToBackStack()
                        .add(
                            R.StubIds.help_centre_fragment,
                            HelpCentreFragment(),
                            HELP_CENTRE_FRAGMENT_TAG
                        )
                        .commit()
                }
            }
        }
    }

   /**
    * Selects which fragment showHelpFragment adds: LEGACY adds HelpCentreLegacyFragment, and
    * NEW_SUPPOSEDLY_COOL adds HelpCentreFragment.
    */
   private enum class HelpCentreVariant {
        LEGACY, NEW_SUPPOSEDLY_COOL
    }

    /**
     * Show the help fragment once the content has loaded successfully
     *
     * @param state the [HelpCentreContent] to use when choosing the UI
     */
    private fun handleState(state: HelpCentreContent) {
        // Loading and other non-Success states leave the progress container visible, since nothing
        // here hides it.
        when (state) {
            is HelpCentreContent.Success -> {
                AppLog.trace("observe $state")
                val help = resolveVariant(state.order)
                showHelpFragment(help)
                // After the first success, this activity stops observing content.
                viewModel.content.removeObservers(this)
            }
            else -> {
                //do nothing
            }
        }
    }

    /**
     * Determine whether to show the legacy or new (supposedly cool) UI from the state of the order and the
     * state of the features from [helpGuidingAutomationTopFeature] and [helpGuidingAutomationTopExp2Feature].
     *
     * @param result either the failure of the order load or the loaded [Order]
     * @return which variant of [HelpCentreVariant] to use
     */
    private fun resolveVariant(result: Result<ErrorType, Order>) =
        if (helpGuidingAutomationTopExp2Feature.isEnabled() && helpGuidingAutomationTopExp2Feature.resolveVariant() != HelpcentreGuidingAutomationTopExp2Experiment.HelpcentreExp2Variant.CONTROL) {
            // When the second experiment is enabled and not CONTROL, this branch wins before the
            // order result is examined, so even a failed load gets the new UI.
            HelpCentreVariant.NEW_SUPPOSEDLY_COOL
        } else {
            when (result) {
                is Result.Failure -> {
                    // a failed order load always falls back to the legacy help centre
                    val errorType = result.value
                    HelpCentreVariant.LEGACY
                }
                is Result.Success -> {
                    val order = result.value
                    // The order's raw status is turned into an OrderStatus so the view model can
                    // pick the first experiment's variant for that status.
                    val orderStatus = OrderStatus.fromValue(order.statusInfo.status)
                    // variantForStatus is called before isEnabled is checked. The new UI needs
                    // both a non-CONTROL variant and the feature enabled; for example, with the
                    // feature disabled, a non-CONTROL variant still yields LEGACY.
                    if (viewModel.variantForStatus(orderStatus) != HelpcentreGuidingAutomationTopExperiment.HelpcentreVariant.CONTROL
                        && helpGuidingAutomationTopFeature.isEnabled()) {
                        HelpCentreVariant.NEW_SUPPOSEDLY_COOL
                    } else HelpCentreVariant.LEGACY
                }
            }
        }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.StubIds.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // If the layout has no toolbar view, the action bar is left unstyled and no navigation
        // listener is set.
        if (toolbar != null) {
            actionBar?.let {
                // The pixel size is converted to the Float that the action bar elevation takes.
                it.elevation = resources.getDimensionPixelSize(
                    DesignR.dimen.elevation_app_bar).toFloat()
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeAsUpIndicator(DesignR.drawable.iconography_navigation_up_active)
                it.setTitle(R.string.title_activity_help_centre)
            }

            // Clicks on the navigation icon finish the activity.
            toolbar.setNavigationOnClickListener { this.onNavigationClick(it) }
        }
    }

    private fun onNavigationClick(view: View) {
        finish()
    }
}

/*
 * Inflates the order-details help option layout once the help-centre component has injected its
 * four dependencies.
 */
package com.renvalio.helpcentre.ui.orderdetails.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dagger.helpcentre.HelpCentreComponent
import app.dagger.order.FeatureFlagChecker
import app.features2.CallRestaurantButtonOrderDetailsFeature
import app.helpcentre.presenter.HelpCentreContract
import com.renvalio.helpcentre.R
import helpoptions.HelpOptionsNavigator
import javax.inject.Inject

/** The order-details help options; the help-centre component fills its fields when it attaches. */
class HelpOptionSelectorFragment : Fragment() {
    /**
     * All four are lateinit, so reading any of them before onAttach throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var callRestaurantButtonFeature: CallRestaurantButtonOrderDetailsFeature
    @Inject lateinit var featureFlagChecker: FeatureFlagChecker
    @Inject lateinit var helpCentreConfiguration: HelpCentreContract
    @Inject lateinit var navigator: HelpOptionsNavigator

    override fun onAttach(context: Context) {
        // Injection runs after super.onAttach here but still before onCreateView, so the fields
        // are set before the view exists.
        super.onAttach(context)
        HelpCentreComponent.instance.injectHelpOptionSelector(this)
    }

    /**
     * Inflated without attaching to the container; the fragment manager adds the view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_help_option_selector, container, false)
}

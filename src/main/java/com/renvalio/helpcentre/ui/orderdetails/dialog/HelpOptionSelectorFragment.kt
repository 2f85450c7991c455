package com.renvalio.helpcentre.ui.orderdetails.dialog

import androidx.fragment.app.Fragment
import app.dagger.order.FeatureFlagChecker
import app.features2.CallRestaurantButtonOrderDetailsFeature
import app.helpcentre.presenter.HelpCentreContract
import helpoptions.HelpOptionsNavigator
import javax.inject.Inject

/** The order-details help options; the help-centre component fills its fields. */
class HelpOptionSelectorFragment : Fragment() {
    @Inject lateinit var callRestaurantButtonFeature: CallRestaurantButtonOrderDetailsFeature
    @Inject lateinit var featureFlagChecker: FeatureFlagChecker
    @Inject lateinit var presenter: HelpCentreContract
    @Inject lateinit var navigator: HelpOptionsNavigator
}

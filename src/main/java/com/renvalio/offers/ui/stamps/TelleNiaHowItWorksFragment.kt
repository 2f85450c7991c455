package com.renvalio.offers.ui.stamps

import com.renvalio.di.HasComponent
import com.renvalio.offers.di.OffersComponent

class TelleNiaHowItWorksFragment : TelleNiaHelpFragment() {

    /**
     * The host activity must implement HasComponent<OffersComponent>, or this cast throws.
     */
    override fun injectDependencies() {
        (activity as HasComponent<OffersComponent>).component.inject(this)
    }
}

package com.renvalio.offers.ui.stamps

import app.di5.ComponentHolder as HasComponent
import app.offers.OffersComponent2 as OffersComponent

class TelleNiaHowItWorksFragment : TelleNiaHelpFragment() {

    /**
     * The host activity must implement HasComponent<OffersComponent>, or this cast throws.
     */
    override fun injectDependencies() {
        (activity as HasComponent<OffersComponent>).component.inject(this)
    }
}

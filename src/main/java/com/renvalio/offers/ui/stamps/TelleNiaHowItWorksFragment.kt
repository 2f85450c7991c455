package com.renvalio.offers.ui.stamps

import app.di5.ComponentHolder
import app.offers.OffersComponent2 as OffersComponent

class TelleNiaHowItWorksFragment : TelleNiaHelpFragment() {

    /**
     * The host activity must implement ComponentHolder<OffersComponent>, or this cast throws.
     */
    override fun injectDependencies() {
        (activity as ComponentHolder<OffersComponent>).component.inject(this)
    }
}

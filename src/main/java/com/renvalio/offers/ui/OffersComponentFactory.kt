/*
 * Builds the offers component for OffersActivity from the activity and the application-wide
 * component.
 */
package com.renvalio.offers.ui

import app.di5.AppComponent
import offers.DaggerOffersComponent
import app.offers.OffersComponent2 as OffersComponent

internal object OffersComponentFactory : (OffersActivity) -> OffersComponent {

    override fun invoke(activity: OffersActivity): OffersComponent = DaggerOffersComponent.builder()
        .activity(activity)
        .appComponent(AppComponent.get())
        .build()
}

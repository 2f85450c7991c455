/*
 * Builds the offers component for TelleNiaActivity from the activity and the application-wide
 * component.
 */
package com.renvalio.offers.ui

import app.di5.AppComponent
import offers.DaggerOffersComponent
import app.offers.OffersComponent2 as OffersComponent

internal object TelleNiaComponentFactory : (TelleNiaActivity) -> OffersComponent {

    override fun invoke(activity: TelleNiaActivity): OffersComponent = DaggerOffersComponent.builder()
        .activity(activity)
        .appComponent(AppComponent.get())
        .build()
}

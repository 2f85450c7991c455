/*
 * Dagger component that injects the offers activity and its fragments, drawing its upstream
 * bindings from AppComponent.
 */
package app.offers

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.offers.ui.OffersActivity
import com.renvalio.offers.ui.contentcards.ContentCardListFragment
import com.renvalio.offers.ui.stamps.TelleNiaFragment
import com.renvalio.offers.ui.stamps.TelleNiaHowItWorksFragment
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class])
interface OffersComponent2 {

    fun inject(target: TelleNiaFragment)
    fun inject(target: ContentCardListFragment)
    fun inject(target: OffersActivity)
    fun inject(target: TelleNiaHowItWorksFragment)

    @Component.Builder
    interface OffersComponentBuilder {

        // The AppComponent passed here supplies every binding this component takes from its
        // parent.
        fun setDependencies(component: AppComponent): OffersComponentBuilder

        // Makes the given Activity injectable here; build must follow both setters, since Dagger's
        // generated builder rejects a missing required input.
        @BindsInstance
        fun setActivity(activity: Activity): OffersComponentBuilder

        fun build(): OffersComponent2

    }

}

/*
 * Declares how a MapValidationFragment gets its dependencies: the builder takes the Fragment and
 * the parent CheckoutAppComponent, then build() yields a component whose inject fills the
 * fragment.
 */
package app.checkout.di2

import androidx.fragment.app.Fragment
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment

interface MapValidationComponent {
    fun inject(mapValidationFragment: MapValidationFragment)

    interface MapValidationComponentBuilder {
        fun fragment(fragment: Fragment): MapValidationComponentBuilder

        fun appComponent(component: CheckoutAppComponent): MapValidationComponentBuilder

        fun build(): MapValidationComponent
    }
}

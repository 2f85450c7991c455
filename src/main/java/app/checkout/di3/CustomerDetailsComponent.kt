/*
 * Dagger component for the customer details screen: it merges CustomerDetailsModule with the types
 * exposed by AppComponent, and it injects fields into the customer details activity and its two
 * fragments.
 */
package app.checkout.di3

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.checkout.ui.customerdetails.view.AgeVerificationFragment
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsActivity
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsFragment
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class], modules = [CustomerDetailsModule::class])
interface CustomerDetailsComponent {

    /**
     * Both setters must be called before build(). The Activity becomes a binding, and the module
     * reads the launch intent from it.
     */
    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setActivity(activity: Activity): Builder
        fun setDependencies(component: AppComponent): Builder
        fun build(): CustomerDetailsComponent
    }

    fun inject(activity: CustomerDetailsActivity)
    fun inject(customerDetailsFragment: CustomerDetailsFragment)
    fun inject(ageVerificationFragment: AgeVerificationFragment)
}

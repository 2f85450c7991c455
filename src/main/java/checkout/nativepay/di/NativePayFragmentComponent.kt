/*
 * Fragment-level Dagger component that builds the native pay fragment's graph from NativePayModule
 * and NativePayPresenterModule, taking shared objects from NativePayComponent2.
 */
package checkout.nativepay.di

import android.view.View
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment
import dagger.BindsInstance
import dagger.Component

@Component(
    dependencies = [NativePayComponent2::class],
    modules = [NativePayModule::class, NativePayPresenterModule::class]
)
interface NativePayFragmentComponent {

    @Component.Builder
    interface NativePayFragmentComponentBuilder {

        @BindsInstance
        fun fragment(fragment: NativePayFragment): NativePayFragmentComponentBuilder

        /**
         * This View reaches CheckoutSummaryView as its layout argument.
         */
        @BindsInstance
        fun view(view: View) : NativePayFragmentComponentBuilder

        fun component(component: NativePayComponent2): NativePayFragmentComponentBuilder

        fun build(): NativePayFragmentComponent
    }

    fun inject(fragment: NativePayFragment)
}

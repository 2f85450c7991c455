/*
 * Declares how a NativeCheckoutFragment gets its dependencies. The builder takes the fragment, a
 * View, its FragmentActivity and the parent CheckoutAppComponent. build() then yields a component
 * whose inject fills that fragment.
 */
package app.checkout.di2

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.renvalio.checkout.ui.nativecheckout.fragment.NativeCheckoutFragment

interface NativeCheckoutFragmentComponent {

    fun inject(fragment: NativeCheckoutFragment)

    interface NativeCheckoutFragmentComponentBuilder {
        fun fragment(nativeCheckoutFragment: NativeCheckoutFragment): NativeCheckoutFragmentComponentBuilder

        fun view(view: View): NativeCheckoutFragmentComponentBuilder

        fun activity(activity: FragmentActivity): NativeCheckoutFragmentComponentBuilder

        fun appComponent(appComponent: CheckoutAppComponent): NativeCheckoutFragmentComponentBuilder

        fun build(): NativeCheckoutFragmentComponent
    }
}

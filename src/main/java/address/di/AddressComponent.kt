/*
 * Declares the injection graph for the address screen: it injects the address activity and
 * fragment, and its builder takes an AppComponent dependency and binds the current Activity
 * instance.
 */
package address.di

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.addressbook.ui.address.activity.AddressActivity
import com.renvalio.addressbook.ui.address.fragment.AddressFragment
import dagger.BindsInstance

interface AddressComponent {

    fun injectActivity(target: AddressActivity)

    fun injectFragment(target: AddressFragment)

    interface Builder {
        fun dependencies(appComponent: AppComponent): Builder

        @BindsInstance
        fun activity(activity: Activity): Builder

        fun build(): AddressComponent
    }
}

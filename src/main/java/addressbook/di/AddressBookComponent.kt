/*
 * Declares the address book activity and fragment as injection targets, and a builder that takes
 * the app component and the host activity before build.
 */
package addressbook.di

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity
import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment

interface AddressBookComponent {

    fun inject(activity: AddressBookActivity)
    fun inject(fragment: AddressBookFragment)

    interface Builder {
        fun dependencies(component: AppComponent): Builder
        fun activity(activity: Activity): Builder
        fun build(): AddressBookComponent
    }
}

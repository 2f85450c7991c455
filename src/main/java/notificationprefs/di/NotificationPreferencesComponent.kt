/*
 * Declares a component contract: its nested Builder takes the host Activity and an AppComponent,
 * and build() returns the component. The component's three inject methods each accept one screen
 * type: an activity, a dialog fragment or a fragment.
 */
package notificationprefs.di

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.notificationprefs.ui.CookiesDialogFragment
import com.renvalio.notificationprefs.ui.GlobalNotificationPreferencesActivity
import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment

interface NotificationPreferencesComponent {
    fun inject(activity: GlobalNotificationPreferencesActivity)

    fun inject(dialog: CookiesDialogFragment)

    fun injectNotificationPreferencesFragment(fragment: NotificationPreferencesFragment)

    interface Builder {
        fun setActivity(activity: Activity): Builder

        fun setDependencies(appComponent: AppComponent): Builder

        fun build(): NotificationPreferencesComponent
    }
}

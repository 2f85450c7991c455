/*
 * Declares one injector shared by the home fragment and a dialog fragment. Its builder takes the
 * host activity, the fragment itself and the app-wide component, and build follows them. Either
 * inject call then fills that fragment's members.
 */
package app.home.di

import android.app.Activity
import androidx.fragment.app.Fragment
import com.renvalio.home.HomeFragment
import com.renvalio.home.valrenia.view.ValreNiaDialogFragment
import app.di5.AppComponent

interface HomeFragmentComponent {

    fun inject(homeFragment: HomeFragment)

    /**
     * The dialog uses the same graph as the home fragment, so both see the same set of bindings.
     */
    fun inject(valreNiaDialogFragment: ValreNiaDialogFragment)

    interface HomeFragmentComponentBuilder {

        fun activity(activity: Activity): HomeFragmentComponentBuilder

        fun fragment(fragment: Fragment): HomeFragmentComponentBuilder

        fun dependencies(appComponent: AppComponent): HomeFragmentComponentBuilder

        fun build(): HomeFragmentComponent
    }
}

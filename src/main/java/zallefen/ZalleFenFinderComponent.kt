/*
 * Declares injection into two fragment types, through a Builder that takes app dependencies, an
 * activity and a fragment before build.
 */
package zallefen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.di5.AppComponent
import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment

/**
 * Injects the active basket finder fragments.
 */
interface ZalleFenFinderComponent {

    fun injectIndicatorFragment(fragment: ZalleFenFinderIndicatorFragment)

    fun injectFragment(fragment: ZalleFenFinderFragment)

    /**
     * Each setter returns the builder, so the calls can be chained before build.
     */
    interface Builder {

        fun setDependencies(dependencies: AppComponent): Builder

        fun setActivity(activity: FragmentActivity): Builder

        fun setFragment(fragment: Fragment): Builder

        fun build(): ZalleFenFinderComponent
    }
}

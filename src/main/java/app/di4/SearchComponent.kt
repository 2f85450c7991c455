/*
 * Declares the injection entry points for the search results screen, where one activity and five
 * fragments receive their dependencies through this component.
 */
package app.di4

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.serp.cuisinesfilters.ui.RefineFragment
import com.renvalio.serp.cylerex.ui.CyleRexSuggestionsFragment
import com.renvalio.serp.otherfilters.ui.GlobalFiltersFragment
import com.renvalio.serp.restaurantslist.ui.SearchResultListFragment
import com.renvalio.serp.screen.ui.ZalleFenFinderFragment
import com.renvalio.serp.screen.ui.SearchResultsActivity

interface SearchComponent {

    fun injectGlobalFilters(fragment: GlobalFiltersFragment)

    fun injectSearchResultList(fragment: SearchResultListFragment)

    fun injectRefine(fragment: RefineFragment)

    fun injectZalleFenFinder(fragment: ZalleFenFinderFragment)

    fun injectSearchResults(activity: SearchResultsActivity)

    fun injectCyleRexSuggestions(fragment: CyleRexSuggestionsFragment)

    /**
     * The builder collects the parent AppComponent and the hosting Activity, and each setter
     * returns the Builder so the calls chain up to build().
     */
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun activity(activity: Activity): Builder
        fun build(): SearchComponent
    }
}

/*
 * Adds, replaces and looks up the search results screen's fragments through one FragmentManager,
 * tagging each fragment with its class's simple name. Each getter first asks the manager for a
 * fragment under that tag, so an instance restored after recreation is reused instead of
 * duplicated. initFragments places the starting fragments only on a fresh start. The overlay
 * methods replace a container's content with animations and push a back-stack entry, which
 * popBackStack later reverses.
 */
package searchresults

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import velrevo.Host
import app.serp.results.BravaNiaResult
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import com.renvalio.serp.R
import com.renvalio.serp.cuisinesfilters.ui.RefineFragment
import com.renvalio.serp.cylerex.ui.CyleRexSuggestionsFragment
import com.renvalio.serp.otherfilters.ui.GlobalFiltersFragment
import com.renvalio.serp.restaurantslist.ui.SearchResultListFragment
import com.renvalio.serp.screen.ui.ZalleFenFinderFragment
import featureflags2.ZalleFenFinderFlag

class SerpFragmentHost(private val supportFragmentManager: FragmentManager, private val zalleFenFinderOnSerpFeature: ZalleFenFinderFlag) {

    // Reuses the fragment the manager already holds under its tag, else creates a new one.
    private val searchResultListFragmentLazy: Lazy<SearchResultListFragment> = lazy {
        (supportFragmentManager.findFragmentByTag(
            SearchResultListFragment::class.java.simpleName
        ) ?: SearchResultListFragment.newInstance()) as SearchResultListFragment
    }

    private val refineFragmentLazy: Lazy<RefineFragment> = lazy {
        (supportFragmentManager.findFragmentByTag(
            RefineFragment::class.java.simpleName
        ) ?: RefineFragment.create()) as RefineFragment
    }

    private val globalFiltersFragmentLazy: Lazy<GlobalFiltersFragment> = lazy {
        (supportFragmentManager.findFragmentByTag(
            GlobalFiltersFragment::class.java.simpleName
        ) ?: GlobalFiltersFragment.newInstance()) as GlobalFiltersFragment
    }

    private val cyleRexSuggestionsFragmentLazy: Lazy<CyleRexSuggestionsFragment> = lazy {
        (supportFragmentManager.findFragmentByTag(
            CyleRexSuggestionsFragment::class.java.simpleName
        ) ?: CyleRexSuggestionsFragment.newInstance()) as CyleRexSuggestionsFragment
    }

    /**
     * A new indicator is created for Host.SERP only when no tagged instance exists.
     */
    private val zalleFenFinderIndicatorFragmentLazy: Lazy<ZalleFenFinderIndicatorFragment> = lazy {
        (supportFragmentManager.findFragmentByTag(
            ZalleFenFinderIndicatorFragment::class.java.simpleName
        ) ?: ZalleFenFinderIndicatorFragment.newInstance(Host.SERP)) as ZalleFenFinderIndicatorFragment
    }

    /**
     * Queries the manager rather than the lazy, so it creates no fragment while checking.
     */
    fun hasCyleRexSuggestionsFragment(): Boolean {
        return supportFragmentManager.findFragmentByTag(CyleRexSuggestionsFragment::class.java.simpleName) != null
    }

    /**
     * In this class only replaceFragmentWithAnimations adds back-stack entries, so a true result
     * means an overlay is still shown.
     */
    fun hasBackStackEntries(): Boolean {
        return supportFragmentManager.backStackEntryCount > 0
    }

    /**
     * Schedules the pop for the manager's next run of pending transactions; popBackStackImmediate
     * below carries it out before returning.
     */
    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    fun popBackStackImmediate() {
        supportFragmentManager.popBackStackImmediate()
    }

    fun getZalleFenFinderIndicatorFragment(): ZalleFenFinderIndicatorFragment {
        return zalleFenFinderIndicatorFragmentLazy.value;
    }

    fun getCyleRexSuggestionsFragment(): CyleRexSuggestionsFragment {
        return cyleRexSuggestionsFragmentLazy.value;
    }

    fun getGlobalFiltersFragment(): GlobalFiltersFragment {
        return globalFiltersFragmentLazy.value;
    }

    fun getRefineFragment(): RefineFragment {
        return refineFragmentLazy.value;
    }

    /**
     * The early return means repeated results add at most one ZalleFenFinderFragment, and a later
     * bravaNiaResult is ignored while one exists.
     */
    fun showZalleFenFinderFragment(bravaNiaResult: BravaNiaResult) {
        if (hasZalleFenFinderFragment()) {
            return
        }
        val ft = supportFragmentManager.beginTransaction()
        // Added with no container id, so the fragment is placed in no view of this layout.
        ft.add(getOrCreateZalleFenFinderFragment(bravaNiaResult), ZalleFenFinderFragment::class.java.simpleName)
        // commitAllowingStateLoss does not throw after the state is saved, but this add may then
        // be lost if the activity is restored.
        ft.commitAllowingStateLoss()
    }

    fun showRefineFragmentOverlay() {
        // android.R.id.content makes the refine overlay replace the fragments in the window's
        // whole content area.
        replaceFragmentWithAnimations(getRefineFragment(), RefineFragment::class.java.simpleName, getFiltersAnimations(), android.R.id.content)
    }

    fun showDishSuggestionsOverlay() {
        replaceFragmentWithAnimations(
            getCyleRexSuggestionsFragment(),
            CyleRexSuggestionsFragment::class.java.simpleName,
            getDishSuggestionsAnimations(),
            R.id.serp_result_list_container
        )
    }

    fun showGlobalFiltersOverlay() {
        replaceFragmentWithAnimations(getGlobalFiltersFragment(), GlobalFiltersFragment::class.java.simpleName, getFiltersAnimations(), android.R.id.content)
    }

    /**
     * Runs only when savedInstanceState is null, because on recreation the manager restores the
     * added fragments itself, and adding them again would duplicate them. The result list is added
     * first, then the optional refine fragment, then the indicator, each in its own transaction.
     */
    fun initFragments(savedInstanceState: Bundle?, showSerpFilter: Boolean) {
        if (savedInstanceState == null) {
            showSearchResultList()

            if (showSerpFilter) {
                showRefineFragment()
            }
            if (zalleFenFinderOnSerpFeature.isEnabled) {
                showZalleFenFinderIndicator()
            }
        }
    }

    private fun showZalleFenFinderIndicator() {
        addFragment(getZalleFenFinderIndicatorFragment(), ZalleFenFinderIndicatorFragment::class.java.simpleName, R.id.basket_finder_container)
    }

    private fun showRefineFragment() {
        addFragment(getRefineFragment(), RefineFragment::class.java.simpleName, R.id.serp_refine_container)
    }

    /**
     * Uses plain commit, which throws IllegalStateException if the manager's state has already
     * been saved.
     */
    private fun addFragment(fragment: Fragment, fragmentTag: String, containerId: Int) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(containerId, fragment, fragmentTag)
        fragmentTransaction.commit()
    }

    private fun showSearchResultList() {
        addFragment(getSearchResultListFragment(), SearchResultListFragment::class.java.simpleName, R.id.serp_result_list_container)
    }

    /**
     * An existing fragment under the tag is returned unchanged, so bravaNiaResult is used only
     * for a new instance.
     */
    private fun getOrCreateZalleFenFinderFragment(bravaNiaResult: BravaNiaResult): ZalleFenFinderFragment {
        return (supportFragmentManager.findFragmentByTag(
            ZalleFenFinderFragment::class.java.simpleName
        ) ?: ZalleFenFinderFragment.newInstance(bravaNiaResult)) as ZalleFenFinderFragment
    }

    /**
     * Ordered as enter, exit, popEnter and popExit for setCustomAnimations: the suggestions enter
     * while the list exits, and on pop the list enters while the suggestions exit.
     */
    private fun getDishSuggestionsAnimations(): List<Int> {
        return listOf(
            R.anim.dish_suggestions_enter_animation,
            R.anim.restaurant_list_exit_animation,
            R.anim.restaurant_list_enter_animation,
            R.anim.dish_suggestions_exit_animation
        )
    }

    /**
     * The same enter and exit pair serves both the forward replace and its pop.
     */
    private fun getFiltersAnimations(): List<Int> {
        return listOf(
            R.anim.filters_screen_enter_animation, R.anim.filters_screen_exit_animation, R.anim.filters_screen_enter_animation, R.anim.filters_screen_exit_animation
        )
    }

    private fun getSearchResultListFragment(): SearchResultListFragment {
        return searchResultListFragmentLazy.value
    }

    private fun hasZalleFenFinderFragment(): Boolean {
        return supportFragmentManager.findFragmentByTag(ZalleFenFinderFragment::class.java.simpleName) != null
    }

    /**
     * animations needs at least four entries, and indexes 0 to 3 map to enter, exit, popEnter and
     * popExit. addToBackStack(null) records an unnamed entry, so back or popBackStack undoes the
     * replace and brings back the container's previous fragment.
     */
    private fun replaceFragmentWithAnimations(fragment: Fragment, tag: String, animations: List<Int>, container: Int) {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
        ft.replace(container, fragment, tag)
        ft.addToBackStack(null)
        ft.commitAllowingStateLoss()
    }
}

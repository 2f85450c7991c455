/*
 * Places the location search suggestions fragment in the screen's container with custom animations
 * and a back-stack entry. Back then returns to the earlier content. The fragment is resolved once,
 * lazily, and reused on later calls.
 */
package app.location.binding

import android.app.Activity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.location.R
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment

internal class SuggestionsFragmentNavigator(
    private val supportFragmentManager: FragmentManager,
    private val activity: Activity
) {

    /**
     * A fragment already registered under the class's simple name is reused, as after the activity
     * is recreated. Otherwise a new one gets the intent's address extra, which may be null.
     */
    private val suggestionsFragment: LocationSearchSuggestionsFragment by lazy {
        supportFragmentManager.findFragmentByTag(LocationSearchSuggestionsFragment::class.java.simpleName) as LocationSearchSuggestionsFragment?
            ?: LocationSearchSuggestionsFragment.newInstance(activity.intent.getStringExtra("address")) as LocationSearchSuggestionsFragment
    }

    fun showSuggestionsFragment() {
        commitFragment(
            fragment = suggestionsFragment,
            tag = LocationSearchSuggestionsFragment::class.java.simpleName,
            transitionAnimations = transitionAnimations,
            containerId = R.id.location_search_fragment
        )
    }

    /**
     * Read by position in commitFragment as enter, exit, pop enter and pop exit, the order
     * setCustomAnimations takes.
     */
    private val transitionAnimations
        get() = listOf(
            R.anim.location_suggestions_enter_animation,
            R.anim.restaurant_list_exit_animation,
            R.anim.restaurant_list_enter_animation,
            R.anim.location_suggestions_exit_animation
        )

    private fun commitFragment(fragment: Fragment, tag: String, transitionAnimations: List<Int>, @IdRes containerId: Int) {
        with(supportFragmentManager.beginTransaction()) {
            // Animations apply only to operations added after them, so this must come before
            // replace.
            setCustomAnimations(transitionAnimations[0], transitionAnimations[1], transitionAnimations[2], transitionAnimations[3])
            replace(containerId, fragment, tag)
            // Back pops this transaction and plays the two pop animations.
            addToBackStack(null)
            // Runs asynchronously, and commit throws if the activity's state has already been
            // saved.
            commit()
        }
    }
}

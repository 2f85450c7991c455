/*
 * Manages which checkout screen fills the fragment container. The native checkout fragment is
 * added once on a fresh start. The map validation fragment replaces it with custom animations and
 * a back stack entry, so popBackStack returns to checkout. Both fragments are found by their class
 * simple name as tag, which lets a fragment restored by the FragmentManager be reused instead of a
 * duplicate being created.
 */
package app.checkout

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment
import com.renvalio.checkout.ui.nativecheckout.fragment.NativeCheckoutFragment

class CheckoutFragmentNavigator(val supportFragmentManager: FragmentManager) {
    /**
     * Computed on first access: the fragment restored under its tag after recreation, or else a
     * new instance.
     */
    private val nativeCheckoutFragmentLazy: Lazy<NativeCheckoutFragment> = lazy {
        (supportFragmentManager.findFragmentByTag(NativeCheckoutFragment::class.java.simpleName)
                ?: NativeCheckoutFragment.newInstance()) as NativeCheckoutFragment
    }

    private val mapValidationFragmentLazy: Lazy<MapValidationFragment> = lazy {
        (supportFragmentManager.findFragmentByTag(MapValidationFragment::class.java.simpleName)
                ?: MapValidationFragment.newInstance()) as MapValidationFragment
    }

    fun restoreInitialScreen(savedInstanceState: Bundle?) {
        // On recreation the FragmentManager restores its own fragments, so adding here again would
        // put a second copy in the container.
        if (savedInstanceState == null) {
            showNativeCheckoutFragment()
        }
    }

    private fun showNativeCheckoutFragment() =
            addFragment(getNativeCheckoutFragment(), NativeCheckoutFragment::class.java.simpleName, R.id.fragment_container_view)


    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    /** The kept fragment, unless it is still on its way out (popped, its exit running): a new one then. */
    fun getMapValidationFragment(): MapValidationFragment {
        return mapValidationFragmentLazy.value.takeUnless { it.isRemoving } ?: MapValidationFragment.newInstance()
    }

    fun getNativeCheckoutFragment(): NativeCheckoutFragment {
        return nativeCheckoutFragmentLazy.value
    }

    /**
     * True while any fragment with that tag is held by the manager, including one still on the
     * back stack.
     */
    fun isMapValidationShown(): Boolean {
        return supportFragmentManager.findFragmentByTag(MapValidationFragment::class.java.simpleName) != null
    }

    fun showMapValidationFragment() =
            replaceFragmentWithAnimation(getMapValidationFragment(), MapValidationFragment::class.java.simpleName, buildMapValidationAnimations(), R.id.fragment_container_view)

    private fun addFragment(fragment: Fragment, tag: String, container: Int) {
        // commit fails if called after the host's state has been saved.
        supportFragmentManager.beginTransaction().add(container, fragment, tag).commit()
    }

    private fun replaceFragmentWithAnimation(fragment: Fragment, tag: String, animations: List<Int>, container: Int) {
        // The four ids are enter, exit, pop enter and pop exit, in that order; a list of fewer
        // than four throws.
        supportFragmentManager.beginTransaction()
                .setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
                .replace(container, fragment, tag)
                .addToBackStack(null)
                .commitAllowingStateLoss()
    }

    /**
     * The same enter and exit animations serve both showing the screen and popping back from it.
     */
    private fun buildMapValidationAnimations(): List<Int> =
        listOf(
            R.anim.map_validation_screen_enter_animation,
            R.anim.map_validation_screen_exit_animation,
            R.anim.map_validation_screen_enter_animation,
            R.anim.map_validation_screen_exit_animation
        )
}

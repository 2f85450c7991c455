/*
 * Switches one container between the customer details and age verification screens and sets the
 * action bar title and subtitle to match. Each fragment is first looked up by its class simple
 * name as tag, so one the fragment manager already holds is reused rather than duplicated.
 * restoreState adds customer details only on a fresh start, the two show methods then swap the
 * container's content with animations, and updateActionBar picks the bar text by whether an age
 * verification fragment is found by tag.
 */
package app.ageverification

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.order.OrderType
import com.renvalio.checkout.ui.R
import com.renvalio.checkout.ui.customerdetails.view.AgeVerificationFragment
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsFragment
import com.renvalio.dispatcher.CheckoutDispatcher

internal class CheckoutFragmentNavigator(
    val supportFragmentManager: FragmentManager,
    private val dispatcherData: CheckoutDispatcher.DispatcherData?
) {
    /**
     * Resolved once, on first access, then reused for later calls.
     */
    val customerDetailsFragment: CustomerDetailsFragment by lazy {
        (
            supportFragmentManager.findFragmentByTag(CustomerDetailsFragment::class.java.simpleName)
                ?: CustomerDetailsFragment.newInstance()
            ) as CustomerDetailsFragment
    }

    val ageVerificationFragment: AgeVerificationFragment by lazy {
        (
            supportFragmentManager.findFragmentByTag(AgeVerificationFragment::class.java.simpleName)
                ?: AgeVerificationFragment.newInstance()
            ) as AgeVerificationFragment
    }

    /**
     * Order follows setCustomAnimations: enter, exit, pop enter, pop exit, with the same enter and
     * exit pair reused for pops.
     */
    private val animationIds: List<Int> = listOf(
        R.anim.map_validation_screen_enter_animation,
        R.anim.map_validation_screen_exit_animation,
        R.anim.map_validation_screen_enter_animation,
        R.anim.map_validation_screen_exit_animation
    )

    private fun showCustomerDetailsFragment() {
        replaceFragment(
            fragment = customerDetailsFragment,
            tag = CustomerDetailsFragment::class.java.simpleName,
            container = R.id.fragment_container_view
        )
    }

    /**
     * Adds the fragment to the container rather than replacing what is there, and uses a plain
     * commit, which throws if state has already been saved.
     */
    private fun replaceFragment(fragment: Fragment, tag: String, @IdRes container: Int) {
        supportFragmentManager.beginTransaction().also {
            it.add(container, fragment, tag)
            it.commit()
        }
    }

    /**
     * True whenever the fragment manager holds a fragment with this tag.
     */
    private fun isAgeVerificationShown(): Boolean =
        supportFragmentManager.findFragmentByTag(AgeVerificationFragment::class.java.simpleName) != null

    /**
     * Replaces the container's content and commits allowing state loss, so it does not throw after
     * state has been saved.
     */
    private fun addFragment(fragment: Fragment, tag: String, @IdRes container: Int, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().also {
            it.setCustomAnimations(animationIds[0], animationIds[1], animationIds[2], animationIds[3])
            it.replace(container, fragment, tag)
            if (addToBackStack) {
                it.addToBackStack(null)
            }
            it.commitAllowingStateLoss()
        }
    }

    private fun setTitleAndSubtitle(actionBar: ActionBar?, @StringRes title: Int, @StringRes subtitle: Int) {
        actionBar?.apply {
            setTitle(title)
            setSubtitle(subtitle)
        }
    }

    private fun setAgeVerificationBar(actionBar: ActionBar?) {
        setTitleAndSubtitle(
            actionBar,
            title = R.string.checkout_screen_title_checkout,
            subtitle = R.string.checkout_screen_subtitle_age_verification
        )
    }

    @Suppress("ComplexMethod")
    private fun setCustomerDetailsBar(actionBar: ActionBar?, data: CheckoutDispatcher.DispatcherData?) {
        // Null data gives the generic subtitle, and any order type other than DELIVERY or DINE_IN
        // falls through to the collection subtitle.
        val subtitleRes =
            when {
                (data == null) -> R.string.checkout_screen_subtitle_generic
                (data.orderType == OrderType.DELIVERY) -> R.string.checkout_screen_subtitle_delivery
                (data.orderType == OrderType.DINE_IN) -> R.string.checkout_screen_subtitle_dine_in
                else -> R.string.checkout_screen_subtitle_collection
            }
        setTitleAndSubtitle(
            actionBar,
            title = R.string.checkout_screen_title_checkout,
            subtitle = subtitleRes
        )
    }

    /**
     * Not added to the back stack, so back does not undo this swap.
     */
    fun showAgeVerification(actionBar: ActionBar?) {
        setAgeVerificationBar(actionBar)
        addFragment(
            fragment = ageVerificationFragment,
            tag = AgeVerificationFragment::class.java.simpleName,
            container = R.id.fragment_container_view,
            addToBackStack = false
        )
    }

    fun showCustomerDetails(actionBar: ActionBar?) {
        setCustomerDetailsBar(actionBar, dispatcherData)
        addFragment(
            fragment = customerDetailsFragment,
            tag = CustomerDetailsFragment::class.java.simpleName,
            container = R.id.fragment_container_view,
            addToBackStack = false
        )
    }

    fun updateActionBar(actionBar: ActionBar?) {
        if (isAgeVerificationShown()) {
            setAgeVerificationBar(actionBar)
        } else {
            setCustomerDetailsBar(actionBar, dispatcherData)
        }
    }

    /**
     * With a non-null bundle the fragment manager restores its fragments itself, and adding
     * customer details again would put a second copy in the container.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            showCustomerDetailsFragment()
        }
    }
}

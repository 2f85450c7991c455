/*
 * Hosts the offers screen: it injects itself from its component, inflates the layout that the
 * injected header delegate chooses, lets the window draw under the status bar, and puts a content
 * card list fragment in the fragment container. Most lifecycle events are forwarded to the main
 * navigation controller: results, configuration changes, menu selections, resume, and saving or
 * restoring state. Injection must run first in onCreate, because every later step reads the
 * injected fields. The delegate only gets the navigation controller in onPostCreate, after the
 * layout exists.
 */
package com.renvalio.offers.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renvalio.navigation.ui.MainNavigationController
import com.renvalio.offers.R
import com.renvalio.offers.ui.contentcards.ContentCardListFragment
import app.di5.ComponentHolder
import core.managedComponent
import javax.inject.Inject
import app.offers.OffersComponent2 as OffersComponent
import androidx.core.content.res.ResourcesCompat

class OffersActivity : AppCompatActivity(), ComponentHolder<OffersComponent> {

    /**
     * The component property reads through this delegate, so the component is first needed by the
     * inject call in onCreate.
     */
    private val componentLazy = managedComponent(OffersComponentFactory)
    override val component: OffersComponent by componentLazy

    companion object {

        private val TAG = OffersActivity::class.java.simpleName

    }

    /**
     * Lets an injected implementation choose the screen layout and wire its own views to the
     * navigation controller. Resources and theme are read once, when the delegate is constructed.
     */
    abstract class HeaderDelegate(private val activity: Activity) {

        val resources: Resources = activity.resources
        val theme: Resources.Theme = activity.theme

        abstract val layoutId: Int

        /**
         * The cast is unchecked because of erasure, so a view of the wrong type only fails with
         * ClassCastException where the caller uses it as its concrete type.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findViewById(id: Int) = activity.findViewById<View>(id) as T

        abstract fun setNavController(navController: MainNavigationController)

    }

    @Inject
    lateinit var mMainNavController: MainNavigationController

    @Inject
    lateinit var headerDelegate: HeaderDelegate

    /**
     * After recreation, the fragment manager has already restored the fragment in the container,
     * so that instance is reused instead of creating a second one. Any other fragment type there
     * would make the cast throw.
     */
    private val contentFragmentLazy = lazy {
        when (val fragment = supportFragmentManager.findFragmentById(R.id.container_fragments)) {
            null -> ContentCardListFragment.createFragment()
            else -> fragment as ContentCardListFragment
        }
    }

    private fun initToolbar() {
        // Must run after setContentView, because both ids are looked up in the inflated layout.
        mMainNavController.initialize(R.id.drawer_layout, com.renvalio.widget.R.id.toolbar)
    }

    private fun setupToolbarTypeface() {
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        val typeface = ResourcesCompat.getFont(
                collapsingToolbarLayout.context,
                com.renvalio.app.design.R.font.just_eat_basis_bold
        )

        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface)
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface)
    }

    // Draws behind a transparent status bar with dark status bar icons.
    private fun configureWindow() {
        window.run {
            statusBarColor = ContextCompat.getColor(context, com.renvalio.app.design.R.color.transparent)
            attributes = attributes.apply {
                // Clearing the translucent flag is what lets the window use the status bar color
                // set above.
                flags = flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            }
            decorView.apply {
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }
    }

    private val contentFragment: ContentCardListFragment by contentFragmentLazy

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mMainNavController.onActivityResult(requestCode, resultCode)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mMainNavController.onConfigurationChanged(newConfig)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills mMainNavController and headerDelegate, which the following lines use right away.
        component.inject(this)
        mMainNavController.setDrawerEnabled(true)
        setContentView(headerDelegate.layoutId)
        configureWindow()

        initToolbar()

        // Adds the fragment only on a fresh start; on recreation the fragment manager restores it,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container_fragments, contentFragment, TAG)
                .commit()
        } else {
            // Restores what saveState wrote in onSaveInstanceState.
            mMainNavController.restoreState(savedInstanceState)
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The controller sees every item, but the result still comes from super, so its handling
        // never marks the event as consumed.
        mMainNavController.onHomeSelected(item)
        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        headerDelegate.setNavController(mMainNavController)
        setupToolbarTypeface()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the offers entry is checked again after returning from another
        // screen.
        mMainNavController.setCheckedItem(com.renvalio.app.R.id.offers)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMainNavController.saveState(outState)
    }
}

/*
 * Shows a collapsing header above two tabbed pages in a ViewPager2. onCreate inflates the layout
 * first, because the toolbar, app bar and pager setup all look their views up in it. While the
 * header collapses, an offset listener fades the tagline and doodle and keeps the expanded title
 * clear of the tagline. Back from the help tab returns to the stamps tab instead of closing the
 * screen; the up button always finishes.
 */
package com.renvalio.offers.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import content.cards.applyElevationAnimator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvalio.offers.R
import com.renvalio.offers.ui.stamps.TelleNiaTab
import app.di5.ComponentHolder
import core.managedComponent
import kotlin.math.absoluteValue
import kotlin.math.pow
import app.offers.OffersComponent2 as OffersComponent
import androidx.core.content.res.ResourcesCompat
import app.tellenia.TelleNiaAdapter

class TelleNiaActivity : AppCompatActivity(), ComponentHolder<OffersComponent> {

    private val componentLazy = managedComponent(TelleNiaComponentFactory)
    override val component: OffersComponent by componentLazy

    private var viewPager: ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stamp_cards)
        window.statusBarColor = ContextCompat.getColor(this, com.renvalio.app.design.R.color.transparent)

        setupToolbar()
        setupAppBar()
        setupViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun setupViewPager() {
        val viewPager = findViewById<ViewPager2>(R.id.stamps_view_pager)
        this@TelleNiaActivity.viewPager = viewPager
        val tabLayout = findViewById<TabLayout>(R.id.stamps_tab_layout)

        val adapter = TelleNiaAdapter(this)
        viewPager.adapter = adapter
        // Swiping is off, so pages change only through the tabs or setCurrentItem.
        viewPager.isUserInputEnabled = false
        // Keeps one page on each side of the current one alive.
        viewPager.offscreenPageLimit = 1

        // Titles are looked up by page position, so the array needs at least as many entries as
        // the adapter has pages.
        val pageTitles = resources.getStringArray(R.array.offers_stamp_page_titles)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = pageTitles[position]
        }.attach()
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = findViewById(com.renvalio.widget.R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        // Guards against the support action bar being absent, although setSupportActionBar has
        // just been called.
        if (actionBar != null) {
            actionBar.elevation = resources.getDimension(com.renvalio.app.design.R.dimen.shadow_app_bar)
            actionBar.setHomeActionContentDescription(R.string.offers_stamp_up_button_cd)
        }
    }

    private fun setupAppBar() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)
        val taglineTextView = findViewById<TextView>(R.id.stamps_header_tagline)
        val doodleView = findViewById<ImageView>(R.id.stamps_doodle_image_view)
        val collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)
        val typeface = ResourcesCompat.getFont(this, com.renvalio.app.design.R.font.just_eat_basis_bold)
        collapsingToolbarLayout.setCollapsedTitleTypeface(typeface)
        collapsingToolbarLayout.setExpandedTitleTypeface(typeface)
        appBarLayout.applyElevationAnimator(true)

        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offsetPercent: Float = verticalOffset.absoluteValue.toFloat() / appBarLayout.totalScrollRange
            // The tagline fades out much faster than the doodle while collapsing.
            taglineTextView.alpha = 1f / (offsetPercent + 1f).pow(10)
            // Linear fade: at half collapse the doodle is at 0.5, while the tagline is already
            // near 1/1.5^10, about 0.017.
            doodleView.alpha = 1f - offsetPercent
            // Recomputed on every offset change, so the margin follows the tagline's current
            // measured height.
            updateTaglineMargin(collapsingToolbarLayout, taglineTextView)
        })

        // Pads the app bar's top by the status bar inset, so its content sits below the
        // transparent status bar.
        appBarLayout.setOnApplyWindowInsetsListener { _, insets: WindowInsets ->
            appBarLayout.setPadding(
                appBarLayout.paddingLeft,
                insets.systemWindowInsetTop,
                appBarLayout.paddingRight,
                appBarLayout.paddingBottom
            )
            // Returns the consumed insets, so child views do not apply the same top inset again.
            insets.consumeSystemWindowInsets()
        }
    }

    // Keeps the expanded title above the tagline.
    private fun updateTaglineMargin(collapsingToolbarLayout: CollapsingToolbarLayout, taglineTextView: TextView) {
        // For example, a 40 px tagline with the two dimensions at 16 and 8 px gives a bottom
        // margin of 64 px.
        val marginSide = resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_16) +
                resources.getDimensionPixelSize(R.dimen.offers_stamp_header_tagline_bottom_offset)
        collapsingToolbarLayout.expandedTitleMarginBottom = taglineTextView.height + marginSide
    }

    override fun onBackPressed() {
        // viewPager stays null until setupViewPager runs; in that case this comparison is false
        // and back behaves normally.
        if (viewPager?.currentItem == TelleNiaTab.HELP.tabNumber) {
            viewPager?.setCurrentItem(TelleNiaTab.STAMPS.tabNumber)
        } else {
            super.onBackPressed()
        }
    }
}

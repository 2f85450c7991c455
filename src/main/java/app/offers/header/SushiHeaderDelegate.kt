/*
 * Sets up the offers screen's collapsing header: a light status bar, an app bar with a fixed
 * elevation, a location block that fades as the bar collapses, and either a live location line or
 * a collapsed layout. Setup starts in setNavController, which applies the view tweaks and then
 * checks the feature flag. When the flag allows it, the location state from
 * OffersActivityViewModel drives displayLocation and collapseLocation. These two methods swap the
 * same three dimensions: the title's bottom margin, the doodle size and the container's top
 * margin. The views are looked up again on every access rather than cached.
 */
package app.offers.header

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.featureflags2.ForYouSushiHeaderFeature
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.navigation.ui.MainNavigationController
import com.renvalio.offers.R
import com.renvalio.offers.ui.OffersActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.abs
import com.renvalio.app.design.R as DesignR

class SushiHeaderDelegate(
    activity: Activity,
    viewModelFactory: ViewModelFactoryMap,
    private val feature: ForYouSushiHeaderFeature,
    private val appBarStateListAnimatorProvider: (AppBarLayout, Resources) -> StateListAnimator
) : OffersActivity.HeaderDelegate(activity) {

    /**
     * Supplies buildElevationAnimator as the default animator provider, while the primary
     * constructor lets callers pass another one.
     */
    constructor(
        activity: Activity,
        viewModelFactory: ViewModelFactoryMap,
        feature: ForYouSushiHeaderFeature
    ) : this(activity, viewModelFactory, feature, { appBar, resources ->
        buildElevationAnimator(appBar, resources)
    })

    override val layoutId: Int = R.layout.activity_offer_list_with_sushi_header

    private val offersActivity = activity as OffersActivity

    /**
     * The view model comes from the activity's ViewModelStore and the given factory, and it is
     * only created on the first read of viewModel.
     */
    private val viewModelDelegate = ViewModelLazy(
        OffersActivityViewModel::class,
        { offersActivity.viewModelStore },
        { viewModelFactory }
    )

    /**
     * The navigationController argument is not used. Only the header setup below runs, and it ends
     * in exactly one of the two location layouts.
     */
    override fun setNavController(navigationController: MainNavigationController) {
        enableLightStatusBar()
        enableLayoutTransition()
        registerOffsetListener()
        applyAppBarAnimator()

        if (feature.hasLocationVisibility()) {
            bindLocation()
        } else {
            collapseLocation()
        }
    }

    private fun bindLocation() {
        offersActivity.lifecycleScope.launch {
            // Collection is tied to the activity's lifecycleScope. Loading shows the skeleton,
            // Success shows the label, and Failure hides the row.
            viewModel.locationState.collect { state ->
                when (state) {
                    is LocationHeaderState.Success -> displayLocation(state.label)
                    LocationHeaderState.Loading -> displayLocation()
                    LocationHeaderState.Failure -> collapseLocation()
                }
            }
        }
    }

    private fun applyAppBarAnimator() {
        appBarLayout.stateListAnimator =
            appBarStateListAnimatorProvider(appBarLayout, resources)
    }

    /**
     * A null address shows the flipper's first child, the skeleton, and leaves the text and
     * content description unchanged. A non-null address sets a content description made of the
     * localized label followed by the address, then shows the second child. Both cases enlarge the
     * header: title margin grid_92, doodle grid_144 square and container top margin grid_36.
     */
    private fun displayLocation(fullAddress: String? = null) {
        locationFlipper.run {
            visibility = View.VISIBLE
            if (fullAddress == null) {
                displayedChild = 0
            } else {
                contentDescription =
                    "${this@SushiHeaderDelegate.resources.getString(R.string.offer_location_label)} $fullAddress"
                displayedChild = 1
                locationTextView.text = fullAddress
            }
        }

        toolbarLayout.expandedTitleMarginBottom =
            resources.getDimensionPixelOffset(DesignR.dimen.grid_92)

        doodleImageView.updateLayoutParams<MarginLayoutParams> {
            width = resources.getDimensionPixelOffset(DesignR.dimen.grid_144)
            height = resources.getDimensionPixelOffset(DesignR.dimen.grid_144)
        }
        locationContainer.updateLayoutParams<MarginLayoutParams> {
            topMargin = resources.getDimensionPixelOffset(DesignR.dimen.grid_36)
        }
    }

    /**
     * GONE removes the flipper from layout so the header can shrink to grid_24, grid_104 and
     * grid_0, the reverse of displayLocation.
     */
    private fun collapseLocation() {
        locationFlipper.visibility = View.GONE

        toolbarLayout.expandedTitleMarginBottom =
            resources.getDimensionPixelOffset(DesignR.dimen.grid_24)

        doodleImageView.updateLayoutParams {
            height = resources.getDimensionPixelOffset(DesignR.dimen.grid_104)
            width = resources.getDimensionPixelOffset(DesignR.dimen.grid_104)
        }

        locationContainer.updateLayoutParams<MarginLayoutParams> {
            topMargin = resources.getDimensionPixelOffset(DesignR.dimen.grid_0)
        }
    }

    private fun enableLayoutTransition() {
        // CHANGING makes the container animate when its children resize, such as during the switch
        // between the expanded and collapsed layouts.
        locationContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    @SuppressLint("InlinedApi")
    private fun enableLightStatusBar() {
        // The OR keeps every flag already set on the decor view and adds only the light status bar
        // flag.
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private val appBarLayout: AppBarLayout
        get() = findViewById(R.id.appbar_layout) as AppBarLayout
    private val toolbarLayout: CollapsingToolbarLayout
        get() = findViewById(R.id.toolbar_layout) as CollapsingToolbarLayout

    private val decorView: View get() = offersActivity.window.decorView
    private val locationContainer: ViewGroup
        get() = findViewById(R.id.offers_location_container) as ViewGroup
    private val doodleImageView: ImageView
        get() = findViewById(R.id.offers_doodle_image_view) as ImageView
    private val locationTextView: TextView
        get() = findViewById(R.id.offers_location_text_view) as TextView
    private val locationFlipper: ViewFlipper
        get() = findViewById(R.id.offers_skeleton_location_view_flipper) as ViewFlipper

    private val viewModel by viewModelDelegate

    // Fades the location out as the app bar collapses.
    private fun registerOffsetListener() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val offsetFraction = abs(verticalOffset) / appBarLayout.totalScrollRange.toFloat()
            locationContainer.alpha = 1 - offsetFraction
        })
    }

    companion object {
        /**
         * The only state is an empty int array, which matches every view state. The app bar
         * therefore always animates to elevation_app_bar and stays there.
         */
        private fun buildElevationAnimator(appBar: AppBarLayout, resources: Resources): StateListAnimator {
            // A 1 ms duration makes the elevation change take effect almost at once.
            val duration = 1L
            return ObjectAnimator.ofFloat(
                appBar,
                "elevation",
                resources.getDimension(DesignR.dimen.elevation_app_bar)
            ).apply {
                this.duration = duration
            }
                .run {
                    StateListAnimator()
                        .apply { addState(intArrayOf(), this@run) }
                }
        }
    }
}

/*
 * Shows one restaurant's info screen: a location map with address lines, about text, alcohol
 * licence, opening times per service and a food hygiene rating. onCreate injects dependencies,
 * restores the saved map state, binds the views, attaches infoBinder, asks the view model for the
 * restaurant and observes its LiveData. Each DisplayRestaurant updates the opening-times adapter
 * and then goes to infoBinder, and the RestaurantInfoView overrides fill or hide the sections. The
 * is*Visible flags record which sections have content, so collapseMap restores exactly those after
 * expandMap hid them. The map view gets every lifecycle call forwarded by hand, and its camera
 * target is stored in fields before getMapAsync so onMapReady can read it.
 */
package com.renvalio.restaurantinfo.ui

import events.MatchedSection
import openingtimes.OpeningTimesAdapter
import analytics.fsaLinkClickedEvent
import analytics.hygieneDisabledEvent
import analytics.hygieneMoreInfoClickedEvent
import analytics.hygieneRatingShownEvent
import analytics.mapCollapsedEvent
import analytics.mapExpandedEvent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import app.restaurantinfo.RestaurantInfoPresenter
import app.restaurantinfo.RestaurantInfoView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renvalio.restaurantinfo.R
import app.restaurant.model.HygieneResult
import com.renvalio.widget.BundleEventListener
import com.renvalio.widget.ShimmerLayout
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.common.ErrorDialogHelper
import common.RestaurantMenuNavigator
import app.common.createStaticLayout as buildStaticLayout
import app.rating.RatingEndpoints
import app.di5.AppComponent
import app.di5.componentOf as coreComponentOf
import app.config.Country
import databinding.ActivityRestaurantInfoBinding
import app.restaurantinfo.di.RestaurantInfoComponent as DaggerRestaurantInfoComponent
import app.restaurantinfo.di.RestaurantInfoComponent2 as RestaurantInfoComponent
import restaurantinfo.repository.RepositoryError
import app.flags.FeatureFlag2 as Feature
import app.dagger.order.FeatureFlagChecker
import iconography.IconFactory
import app.layout.ContentLocationConstraints
import app.crashlog.CrashReporter
import app.restaurant.display.DisplayRestaurant
import app.restaurant.display.RestaurantNavigation
import textutil.StringUtils
import theme.resolveColorAttribute
import app.analytics4.EventConsumer
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import me.saket.bettermovementmethod.BetterLinkMovementMethod
import restaurantinfo.viewmodel.RestaurantInfoViewModel
import restaurantinfo.viewmodel.RestaurantInfoViewModelFactory
import java.util.Locale
import javax.inject.Inject

/**
 * Screen for one restaurant's details. infoBinder pushes content in through the RestaurantInfoView
 * callbacks, and mapState decides whether the map fills the screen or the other sections are
 * shown.
 */
class RestaurantInfoActivity : AppCompatActivity(),
    RestaurantInfoView,
    OnMapReadyCallback,
    BundleEventListener {

    /**
     * mapState holds one of the two MAP_STATE values. It is saved under MAP_STATE_BUNDLE_KEY and
     * read back before the views are built. onEventEnded matches ERROR_DIALOG_TAG.
     */
    companion object {
        private const val MAP_STATE_COLLAPSED = 0
        private const val MAP_STATE_EXPANDED = 1
        private const val MAP_STATE_BUNDLE_KEY = "MAP_STATE_BUNDLE_KEY"
        private const val ERROR_DIALOG_TAG = "error_dialog"
    }

    /**
     * Attached in onCreate before the view model is observed; onOpeningTimesChanged and
     * onHygieneChanged hand it each new restaurant and hygiene result.
     */
    @Inject
    lateinit var infoBinder: RestaurantInfoPresenter

    /**
     * Key into ratingEndpoints.fsaConfigs. getValue throws when that map has no entry for it, so
     * both FSA link paths depend on a config existing for this country.
     */
    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var viewModelFactory: RestaurantInfoViewModelFactory

    @Inject
    lateinit var ratingEndpoints: RatingEndpoints

    @Inject
    lateinit var iconFactory: IconFactory

    @Inject
    lateinit var picasso: Picasso

    @Inject
    lateinit var crashLogger: CrashReporter

    /**
     * Read once in observeViewModel, so its answer fixes isFsaEnabled for this activity instance.
     */
    @Inject
    lateinit var featureFlagManager: FeatureFlagChecker

    @Inject
    lateinit var eventLogger: EventConsumer

    /**
     * Built at most once per activity instance; the isInitialized check in injectComponent keeps a
     * second call from building another.
     */
    private lateinit var restaurantInfoComponent: RestaurantInfoComponent

    private lateinit var toolbar: Toolbar
    /**
     * Receives each lifecycle callback from the matching activity method. Its expanded flag
     * follows mapState, and it holds the scroll view reference set in initLocationViews.
     */
    private lateinit var mapView: WrappedMap
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var expandMapFab: FloatingActionButton
    private lateinit var contentAbout: ViewGroup
    private lateinit var showMoreButton: Button
    private lateinit var aboutDescriptionTextView: TextView
    private lateinit var scrollingContent: ViewGroup
    private lateinit var contentOpeningTimes: ViewGroup
    private lateinit var contentOpeningTimesLoading: ViewGroup
    private lateinit var contentLocation: ConstraintLayout
    private lateinit var mapViewContainer: CardView
    private lateinit var aboutLoading: ShimmerLayout
    private lateinit var openingTimesLoadingLayout: OpeningTimesLayout
    private lateinit var openingTimesTabLayout: TabLayout
    private lateinit var locationLoading: ShimmerLayout
    private lateinit var addressLine1TextView: TextView
    private lateinit var addressLine2TextView: TextView
    private lateinit var alcoholLicenceLoading: ShimmerLayout
    private lateinit var alcoholLicenceDescriptionTextView: TextView
    private lateinit var fsaLoadingShimmer: ShimmerLayout
    private lateinit var fsaImage: ImageView
    private lateinit var fsaDescriptionTextView: TextView
    private lateinit var fsaLastInpectionTextView: TextView
    private lateinit var fsaImageFallbackTextView: TextView
    private lateinit var fsaContent: View
    private lateinit var findOutAboutFsaButton: Button
    private lateinit var viewPager: ViewPager2
    private lateinit var contentAlcoholLicence: ViewGroup

    /**
     * Controls what back press and the FAB do, and whether a section that gets content while the
     * map is expanded is shown at once or only on collapse.
     */
    private var mapState = MAP_STATE_COLLAPSED
    /**
     * Line limit for the collapsed about text, set through setOpeningTimesVisibility. At
     * Int.MAX_VALUE no laid-out text can exceed it, so updateAboutTruncation never marks the text
     * truncated until a real limit arrives.
     */
    private var maxLines = Int.MAX_VALUE
    /**
     * Set from the feature flag in observeViewModel. collapseMap re-shows the FSA card only when
     * this is true.
     */
    private var isFsaEnabled: Boolean = false
    /**
     * These three flags start true and are cleared by the matching hide methods. collapseMap
     * checks them, so a section with no content stays hidden after the map collapses.
     */
    private var isAlcoholLicenceVisible: Boolean = true
    private var isOpeningTimesVisible: Boolean = true
    private var isAboutVisible: Boolean = true
    /**
     * True when the about text needs more lines than maxLines at its laid-out width.
     * toggleAboutText does nothing while this is false.
     */
    private var isAboutTruncated: Boolean = false
    /**
     * Placeholder camera target until moveMapCamera stores the real one. onMapReady reads these
     * two fields because it gets no position as an argument.
     */
    private var mapLatLng = LatLng(java.lang.Double.MIN_VALUE, java.lang.Double.MIN_VALUE)
    private var mapZoom = java.lang.Float.MIN_VALUE
    /**
     * Created through viewModelFactory on first access. The factory is a lateinit injected field,
     * so touching this before injectComponent throws.
     */
    private val viewModel: RestaurantInfoViewModel by viewModels { viewModelFactory }
    private lateinit var openingTimesAdapter: OpeningTimesAdapter
    /**
     * Read from the query of the launching Intent's data URI, falling back to an empty string when
     * the URI or the parameter is missing. It is reused for the restaurant key, the up navigation
     * and the retry after the error dialog.
     */
    private val restaurantSeoName: String by lazy { intent.data?.getQueryParameter("restaurantSeoName") ?: "" }
    /**
     * Null when the parameter is absent, which makes createRestaurantKey pick the DeepLink key
     * instead of Menu.
     */
    private val restaurantId: String? by lazy { intent.data?.getQueryParameter("restaurantId") }
    /**
     * Extra on the launching intent, false when absent; navigateBack only finishes the activity in
     * that case.
     */
    private val isDeepLink: Boolean by lazy {
        intent.getBooleanExtra("Dispatcher.DeepLink", false)
    }

    /**
     * Inflated lazily. onCreate sets its root as the content view, and collapseMap and expandMap
     * pass its contentLocation to ContentLocationConstraints.
     */
    private val binding by lazy {
        ActivityRestaurantInfoBinding.inflate(layoutInflater)
    }

    /**
     * The order matters. Injection comes before any use of viewModel, and mapState is restored
     * before the first layout pass that initViews listens for. mapView.onCreate can only run after
     * initViews assigns mapView, and the binder is attached before loadRestaurant starts the
     * query. A map-collapsed event is logged on every creation, including a recreation that
     * restores the expanded state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Advances ViewCompat's generated-ID counter ten times and discards the IDs, before any
        // view is created.
        repeat(10) {
            ViewCompat.generateViewId()
        }
        injectComponent()
        restoreMapState(savedInstanceState)

        setContentView(binding.root)

        initViews()
        mapView.onCreate(savedInstanceState)

        setupToolbar()
        attachInfoBinder()
        loadRestaurant()
        observeViewModel()

        eventLogger.log(mapCollapsedEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Only the home/up item is handled here, through navigateBack; the system back button goes
     * through onBackPressed instead.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            navigateBack()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Back first collapses an expanded map and only leaves the screen when the map is already
     * collapsed. A mapState outside the two constants does nothing.
     */
    override fun onBackPressed() {
        when (mapState) {
            MAP_STATE_COLLAPSED -> super.onBackPressed()
            MAP_STATE_EXPANDED -> collapseMap()
        }
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logDebug("onResume", "Global InfoActivity")
        mapView.onResume()
    }

    /**
     * Saves mapState so that restoreMapState can re-expand the map after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(MAP_STATE_BUNDLE_KEY, mapState)
    }

    /**
     * Only this two-argument overload forwards the bundle to mapView; the one-argument overload
     * above saves only mapState.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    /**
     * Shows the location shimmer. moveMapCamera and hideMapView hide it again.
     */
    override fun hideMap() {
        locationLoading.visibility = View.VISIBLE
    }

    override fun setFullAddress(address: String) {
        addressLine2TextView.visibility = View.VISIBLE
        addressLine2TextView.text = address
    }

    /**
     * Puts the given text in the first address line and shows it, even when the text is null.
     */
    override fun setRestaurantName(address: String?) {
        addressLine1TextView.visibility = View.VISIBLE
        addressLine1TextView.text = address
    }

    /**
     * The value is used as a line count. It becomes the collapsed about-text limit and is applied
     * at once. Example: passing 3 caps the about text at three lines, and updateAboutTruncation
     * then compares the laid-out line count against 3.
     */
    override fun setOpeningTimesVisibility(visibility: Int) {
        maxLines = visibility
        aboutDescriptionTextView.maxLines = maxLines
    }

    /**
     * Fills and enables the about section. While the map is expanded the section stays hidden, but
     * isAboutVisible is still set, so collapseMap reveals it later.
     */
    override fun setOpeningTimesText(aboutText: String) {
        if (isMapCollapsed()) {
            contentAbout.visibility = View.VISIBLE
        }

        isAboutVisible = true
        contentAbout.isEnabled = true
        aboutDescriptionTextView.text = aboutText
        aboutDescriptionTextView.visibility = View.VISIBLE
        aboutLoading.visibility = View.GONE

        // Truncation can only be measured once the TextView has its width, so it waits for the
        // next global layout. The listener removes itself first, so it runs once per call.
        val viewTreeObserver = aboutDescriptionTextView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                aboutDescriptionTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateAboutTruncation(aboutText)
            }
        })
    }

    /**
     * serviceTypes gives the tab labels by position. The mediator asks for one label per adapter
     * page, so the list needs an entry for every page or the index lookup throws. Each call
     * attaches a new mediator.
     */
    override fun showServices(serviceTypes: List<String>) {
        if (isMapCollapsed()) {
            contentOpeningTimes.visibility = View.VISIBLE
        }

        isOpeningTimesVisible = true

        TabLayoutMediator(openingTimesTabLayout, viewPager) { tab, position ->
            tab.text = serviceTypes[position]
        }.attach()
    }

    /**
     * Stores the result on the more-info button's tag, where openHygieneMoreInfo reads it back on
     * click.
     */
    override fun showRatingDetails(hygieneResult: HygieneResult) {
        fsaDescriptionTextView.setText(R.string.label_food_hygiene_description)
        fsaDescriptionTextView.background = null
        findOutAboutFsaButton.tag = hygieneResult

        // The analytics value comes from buildHygieneRatingSlug, e.g. "4" or
        // "awaiting_inspection".
        eventLogger.log(hygieneRatingShownEvent(buildHygieneRatingSlug(hygieneResult)))
    }

    /**
     * The URL is also kept in the image's tag. Picasso loads asynchronously and reports success or
     * failure to the callback the caller supplies.
     */
    override fun showInspectionImage(hygieneResult: HygieneResult, imageLoadingCallback: Callback) {
        fsaImage.tag = hygieneResult.imageUrl
        fsaImage.contentDescription = buildHygieneContentDescription(hygieneResult)

        picasso
            .load(hygieneResult.imageUrl)
            .into(fsaImage, imageLoadingCallback)
    }

    /**
     * Fills the alcohol licence section by inserting the id into the alcohol_license_text format.
     * The section is shown at once unless the map is expanded, and isAlcoholLicenceVisible lets
     * collapseMap show it later.
     */
    override fun setPhoneNumber(alcoholLicenseId: String) {
        if (isMapCollapsed()) {
            contentAlcoholLicence.visibility = View.VISIBLE
        }

        isAlcoholLicenceVisible = true
        alcoholLicenceDescriptionTextView.text = String.format(getString(R.string.alcohol_license_text), alcoholLicenseId)
        alcoholLicenceDescriptionTextView.visibility = View.VISIBLE
        alcoholLicenceLoading.visibility = View.GONE
    }

    /**
     * Replaces the rating with the country's default hygiene text and link from
     * bindFsaDescription, then hides the image, fallback text, inspection date and more-info
     * button.
     */
    override fun hideInspection() {
        bindFsaDescription()
        fsaImage.visibility = View.GONE
        fsaImageFallbackTextView.visibility = View.GONE
        fsaLastInpectionTextView.visibility = View.GONE
        findOutAboutFsaButton.visibility = View.GONE
    }

    override fun hideInspectionProgress() {
        fsaLoadingShimmer.stopShimmerAnimation()
    }

    /**
     * Only logs an analytics event and changes no views; observeViewModel also calls it when the
     * FSA flag is off.
     */
    override fun hideInspectionBadge() {
        eventLogger.log(hygieneDisabledEvent())
    }

    /**
     * Clears the image background; setAddressText does the same on the fallback path.
     */
    override fun onImageLoaded() {
        fsaImage.background = null
    }

    /**
     * Shows the text in place of the hygiene image. The image is made INVISIBLE rather than GONE,
     * so it still takes up its layout space.
     */
    override fun setAddressText(text: String?) {
        fsaImageFallbackTextView.text = text
        fsaImageFallbackTextView.visibility = View.VISIBLE
        fsaImage.visibility = View.INVISIBLE
        fsaImage.background = null
    }

    override fun setInspectionDate(formattedInspectionDate: String) {
        fsaLastInpectionTextView.visibility = View.VISIBLE
        fsaLastInpectionTextView.background = null
        fsaLastInpectionTextView.text = getString(R.string.last_inspection_date, formattedInspectionDate)
    }

    /**
     * Fills the opening-times loading layout with placeholder rows, one for each name in the
     * weekdays array.
     */
    override fun hideRatingInfo() {
        openingTimesLoadingLayout.showLoadingItems(resources.getStringArray(R.array.weekdays).asList())
    }

    /**
     * background is used as the zoom level. Both values are stored before getMapAsync because
     * onMapReady reads them from the fields; a later call overwrites them and requests the map
     * again.
     */
    override fun moveMapCamera(latLong: LatLng, background: Float) {
        locationLoading.visibility = View.GONE
        mapLatLng = latLong
        mapZoom = background
        mapView.getMapAsync(this)
        mapViewContainer.visibility = View.VISIBLE
        expandMapFab.show()
    }

    /**
     * A null map is ignored. Otherwise it applies the raw style resource, turns off the map
     * toolbar, moves the camera without animation to the stored position and zoom, and adds a
     * marker there.
     */
    override fun onMapReady(map: GoogleMap?) {
        map?.let {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.maps_style_json))
            map.uiSettings.isMapToolbarEnabled = false
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLatLng, mapZoom))
            map.addMarker(MarkerOptions().position(mapLatLng))
        }
    }

    /**
     * Hides the about section and clears isAboutVisible, so collapseMap keeps it hidden.
     */
    override fun hideDeliveryTimes() {
        isAboutVisible = false
        contentAbout.visibility = View.GONE
    }

    /**
     * Hides the alcohol licence section and clears its flag, so collapseMap keeps it hidden.
     */
    override fun hidePhoneNumber() {
        isAlcoholLicenceVisible = false
        contentAlcoholLicence.visibility = View.GONE
    }

    /**
     * Hides the opening-times section and clears its flag, so collapseMap keeps it hidden.
     */
    override fun hideServices() {
        isOpeningTimesVisible = false
        contentOpeningTimes.visibility = View.GONE
    }

    /**
     * Only hides the opening-times loading container; showServices shows contentOpeningTimes
     * itself.
     */
    override fun showServicesSection() {
        contentOpeningTimesLoading.visibility = View.GONE
    }

    /**
     * Shows the about shimmer and disables the about container, so taps on it stop toggling the
     * text until setOpeningTimesText enables it again.
     */
    override fun hideMapCard() {
        aboutLoading.visibility = View.VISIBLE
        contentAbout.isEnabled = false
    }

    /**
     * Removes both the map card and its shimmer.
     */
    override fun hideMapView() {
        mapViewContainer.visibility = View.GONE
        locationLoading.visibility = View.GONE
    }

    /**
     * When the error dialog ends, the restaurant is requested again by SEO name alone, even if the
     * first request also carried an id. Events with any other tag are ignored.
     */
    override fun onEventEnded(tag: String?, bundle: Bundle?) {
        if (tag == ERROR_DIALOG_TAG) {
            viewModel.handleEvent(MatchedSection.SeoNameSelected(restaurantSeoName))
        }
    }

    /**
     * Example: restaurantSeoName=abc&restaurantId=42 gives Menu("abc", "42"); without restaurantId
     * it gives DeepLink("abc"); with neither it gives DeepLink with an empty name.
     */
    private fun createRestaurantKey(): RestaurantNavigation {
        val id = restaurantId
        return if (id == null) {
            RestaurantNavigation.DeepLink(restaurantSeoName)
        } else {
            RestaurantNavigation.Menu(restaurantSeoName, id)
        }
    }

    private fun injectComponent() {
        if (!::restaurantInfoComponent.isInitialized) {
            restaurantInfoComponent = DaggerRestaurantInfoComponent.builder()
                .context(applicationContext)
                .appComponent(coreComponentOf(application) as AppComponent)
                .build()
        }
        restaurantInfoComponent.inject(this)
    }

    /**
     * Reads the bundle only on recreation, and a missing key falls back to collapsed. This only
     * sets the field; the actual expansion happens on the first layout pass set up in initViews.
     */
    private fun restoreMapState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            mapState = savedInstanceState.getInt(MAP_STATE_BUNDLE_KEY, MAP_STATE_COLLAPSED)
        }
    }

    private fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        nestedScrollView = findViewById(R.id.nestedScrollView)
        // expandMap scrolls and applies constraints, so a restored expanded state is applied on
        // the first global layout. The listener removes itself, so later layouts do not expand the
        // map again.
        nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                nestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)

                if (mapState == MAP_STATE_EXPANDED) {
                    expandMap()
                }
            }
        })

        scrollingContent = findViewById(R.id.scrollingContent)

        // These initialisers look up views and set listeners. nestedScrollView is assigned above
        // because initLocationViews hands it to mapView.
        initFsaViews()
        initLocationViews()
        initAboutViews()
        initAlcoholLicenceViews()
        initOpeningTimesViews()
    }

    private fun initLocationViews() {
        contentLocation = findViewById(R.id.contentLocation)
        mapViewContainer = findViewById(R.id.mapViewContainer)
        mapView = findViewById(R.id.mapView)
        mapView.nestedScrollView = nestedScrollView
        expandMapFab = findViewById(R.id.expandMapFab)
        expandMapFab.setOnClickListener { onExpandMapClicked(it) }
        locationLoading = findViewById(R.id.locationLoading)
        addressLine1TextView = findViewById(R.id.addressLine1TextView)
        addressLine2TextView = findViewById(R.id.addressLine2TextView)
    }

    private fun initAboutViews() {
        contentAbout = findViewById(R.id.contentAbout)
        aboutLoading = findViewById(R.id.aboutLoading)
        showMoreButton = findViewById(R.id.showMoreButton)
        aboutDescriptionTextView = findViewById(R.id.aboutDescriptionTextView)

        // Both the whole section and the show-more button toggle the text.
        contentAbout.setOnClickListener { toggleAboutText() }
        showMoreButton.setOnClickListener { toggleAboutText() }

        // Small chevron tinted with the theme's jetInteractivePrimary colour, placed on the
        // button's right-hand side.
        val expandDrawable = iconFactory
            .createDrawable(
                com.renvalio.app.design.R.drawable.iconography_chevron_down,
                IconFactory.IconographySize.SMALL,
                resolveColorAttribute(com.privomex.style.R.attr.jetInteractivePrimary),
                this
            )
        showMoreButton.setCompoundDrawablesWithIntrinsicBounds(null, null, expandDrawable, null)
    }

    private fun initAlcoholLicenceViews() {
        contentAlcoholLicence = findViewById(R.id.contentAlcoholLicence)
        alcoholLicenceLoading = findViewById(R.id.alcoholLicenceLoading)
        alcoholLicenceDescriptionTextView = findViewById(R.id.alcoholLicenceDescriptionTextView)
    }

    private fun initOpeningTimesViews() {
        openingTimesLoadingLayout = findViewById(R.id.openingTimesLoadingLayout)
        contentOpeningTimesLoading = findViewById(R.id.contentOpeningTimesLoading)
        contentOpeningTimes = findViewById(R.id.contentOpeningTimes)
        openingTimesTabLayout = findViewById(R.id.serviceTypeTabLayout)
        // Created once here. onOpeningTimesChanged feeds it, and showServices labels its pages as
        // tabs.
        openingTimesAdapter = OpeningTimesAdapter(this)
        viewPager = findViewById(R.id.openingTimesPager)
        viewPager.adapter = openingTimesAdapter
    }

    private fun initFsaViews() {
        fsaContent = findViewById(R.id.contentFsa)
        fsaImage = findViewById(R.id.fsaImage)
        fsaImageFallbackTextView = findViewById(R.id.fsaImageFallbackTextView)
        fsaLoadingShimmer = findViewById(R.id.fsaLoadingShimmer)
        fsaLastInpectionTextView = findViewById(R.id.fsaLastInspectionTextView)
        fsaDescriptionTextView = findViewById(R.id.fsaDescriptionTextView)
        findOutAboutFsaButton = findViewById(R.id.findOutAboutFsaButton)
        // The click handler reads the HygieneResult that showRatingDetails stored on this button's
        // tag.
        findOutAboutFsaButton.setOnClickListener { openHygieneMoreInfo(it) }
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)

        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
        }
    }

    private fun attachInfoBinder() {
        infoBinder.attach(this)
    }

    /**
     * Up from a deep-link launch opens the menu for restaurantSeoName; otherwise the activity
     * finishes.
     */
    private fun navigateBack() {
        if (isDeepLink) {
            RestaurantMenuNavigator(this, restaurantSeoName).navigate()
        } else {
            finish()
        }
    }

    /**
     * The observers are tied to this activity's lifecycle. Null values from the first two streams
     * are dropped, but a null hygiene result is passed on to infoBinder.
     */
    private fun observeViewModel() {
        viewModel.restaurantViewState.observe(this) { state ->
            state?.let {
                onOpeningTimesChanged(it)
            }
        }

        viewModel.restaurantInfo.observe(this) { state ->
            state?.let {
                onInfoChanged(it)
            }
        }

        // The flag is read once here. When it is off, hygieneResultData is never observed, the FSA
        // card is hidden and its shimmer is stopped.
        isFsaEnabled = featureFlagManager.isEnabled(Feature.GLOBAL_MENU_FSA)

        if (isFsaEnabled) {
            viewModel.hygieneResultData.observe(this) { result ->
                onHygieneChanged(result)
            }
        } else {
            fsaContent.visibility = View.GONE
            hideInspectionBadge()
            hideInspectionProgress()
        }
    }

    /**
     * Each new DisplayRestaurant first updates the pager's per-service times, then goes to
     * infoBinder.
     */
    private fun onOpeningTimesChanged(info: DisplayRestaurant) {
        openingTimesAdapter.setDailyOpeningTimes(info.info.openingTimesByService)
        infoBinder.bindRestaurantInfo(this, info)
    }

    private fun onInfoChanged(event: RepositoryError) {
        // Missing hygiene reaches the screen as a null hygiene result (onHygieneChanged), not as
        // an event.
        showEvent(event)
    }

    /**
     * Shows the repository error in a dialog through supportFragmentManager, with a new helper for
     * each error.
     */
    private fun showEvent(event: RepositoryError) {
        ErrorDialogHelper(this, supportFragmentManager).showError(event)
    }

    /**
     * The key comes from the launch URI; see createRestaurantKey.
     */
    private fun loadRestaurant() {
        viewModel.handleQuery(createRestaurantKey())
    }

    /**
     * Toggles the map, logs the matching event and changes the FAB's content description to
     * describe its next action.
     */
    private fun onExpandMapClicked(view: View) {
        when (mapState) {
            MAP_STATE_COLLAPSED -> {
                expandMap()
                eventLogger.log(mapExpandedEvent())
                view.contentDescription = getString(R.string.collapse_map_content_description)
            }
            MAP_STATE_EXPANDED -> {
                collapseMap()
                eventLogger.log(mapCollapsedEvent())
                view.contentDescription = getString(R.string.expand_map_content_description)
            }
        }
    }

    private fun onHygieneChanged(result: HygieneResult?) {
        infoBinder.bindHygiene(this, result)
    }

    /**
     * Looks up the country's FSA config (getValue throws if there is none), puts its default URL
     * into the description and makes links clickable. Any link click opens the default URL through
     * launchFsaUrl, whatever the tapped link points to.
     */
    fun bindFsaDescription() {
        val hygieneConfig = ratingEndpoints.fsaConfigs.getValue(countryCode)
        fsaDescriptionTextView.text = getString(R.string.label_default_food_hygiene_text, hygieneConfig.defaultFsaUrl)
        fsaDescriptionTextView.background = null
        fsaDescriptionTextView.setLinksClickable(true)
        fsaDescriptionTextView.movementMethod = BetterLinkMovementMethod.linkify(1, fsaDescriptionTextView).setOnLinkClickListener { _, _ ->
            launchFsaUrl()
        }
    }

    /**
     * Does nothing until showRatingDetails has put a HygieneResult on the tag; the cast throws if
     * the tag holds anything else.
     */
    private fun openHygieneMoreInfo(view: View) {
        view.tag?.let {
            it as HygieneResult
            // The viewer is opened before the event is logged. If no activity handles ACTION_VIEW,
            // startActivity throws and nothing is logged.
            openUrl(Uri.parse(it.moreInfoUrl))
            eventLogger.log(hygieneMoreInfoClickedEvent(it.rating))
        }
    }

    /**
     * Example: rating "5" with alternative text "Very good" gives "<label>. 5. Very good". An
     * empty rating, or one longer than one character such as "Exempt", drops the middle part.
     * Locale.UK keeps the formatting the same on every device locale.
     */
    private fun buildHygieneContentDescription(result: HygieneResult): String {
        return if (!StringUtils.isNullOrEmpty(result.rating) && result.rating.length <= 1) {
            String.format(Locale.UK, "%s. %s. %s",
                getString(R.string.label_food_hygiene_rating),
                result.rating, result.alternativeText
            )
        } else {
            String.format(Locale.UK, "%s. %s",
                getString(R.string.label_food_hygiene_rating),
                result.alternativeText
            )
        }
    }

    /**
     * Uses the rating when the status contains "Rated" in any letter case, and the status
     * otherwise; it then lowercases and swaps spaces for underscores. Example: status "Awaiting
     * Inspection" gives "awaiting_inspection"; status "Rated" with rating "4" gives "4".
     */
    private fun buildHygieneRatingSlug(result: HygieneResult): String {
        return (if (result.status.contains("Rated", true)) result.rating else result.status)
            .lowercase(Locale.ROOT).replace(" ", "_")
    }

    private fun openUrl(uri: Uri) = startActivity(
        Intent(Intent.ACTION_VIEW, uri)
    )

    /**
     * Switches the TextView between the collapsed limit maxLines and unlimited.
     * beginDelayedTransition runs before each maxLines change so the resize is animated.
     * Collapsing brings back the show-more button and expanding hides it, so the button only shows
     * while text is cut off.
     */
    private fun toggleAboutText() {
        if (isAboutTruncated) {
            if (aboutDescriptionTextView.maxLines == Int.MAX_VALUE) {
                // Collapsing the TextView
                TransitionManager.beginDelayedTransition(scrollingContent)
                aboutDescriptionTextView.maxLines = maxLines
                showMoreButton.visibility = View.VISIBLE
            } else if (aboutDescriptionTextView.maxLines == maxLines) {
                // Expanding the TextView
                TransitionManager.beginDelayedTransition(scrollingContent)
                aboutDescriptionTextView.maxLines = Int.MAX_VALUE
                hideShowMoreButton()
            }
        }
    }

    /**
     * Measures the full text with a StaticLayout at the TextView's current width and paint,
     * regardless of the TextView's own maxLines. Example: with maxLines 3, text that wraps to 5
     * lines shows the button and marks the text truncated; 3 lines or fewer hides it.
     */
    private fun updateAboutTruncation(text: String) {
        val desiredWidth = aboutDescriptionTextView.width
        val paint = aboutDescriptionTextView.paint
        val lineCount = buildStaticLayout(text, desiredWidth, paint).lineCount
        if (lineCount > maxLines) {
            showShowMoreButton()
            isAboutTruncated = true
        } else {
            hideShowMoreButton()
            isAboutTruncated = false
        }
    }

    private fun hideShowMoreButton() {
        showMoreButton.visibility = View.GONE
    }

    private fun showShowMoreButton() {
        showMoreButton.visibility = View.VISIBLE
    }

    /**
     * Restores only the sections whose flags are set, since hide methods may have run while the
     * map was expanded. It then applies the collapsed constraints, rounds the card's corners by
     * grid_8 and shows the expand icon.
     */
    private fun collapseMap() {
        mapState = MAP_STATE_COLLAPSED
        mapView.expanded = false

        if (isFsaEnabled) {
            fsaContent.visibility = View.VISIBLE
        }

        if (isAboutVisible) {
            contentAbout.visibility = View.VISIBLE
        }

        if (isAlcoholLicenceVisible) {
            contentAlcoholLicence.visibility = View.VISIBLE
        }

        if (isOpeningTimesVisible) {
            contentOpeningTimes.visibility = View.VISIBLE
        }

        ContentLocationConstraints.createCollapsedConstraints(binding.contentLocation).applyTo(contentLocation)
        mapViewContainer.radius = resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_8).toFloat()
        expandMapFab.setImageDrawable(
            ResourcesCompat.getDrawable(resources, com.renvalio.app.design.R.drawable.iconography_controls_expanded, theme)
        )
    }

    /**
     * Scrolls to the top and hides the FSA, about and opening-times sections, leaving the alcohol
     * licence card as it is. It then applies constraints built against the scroll view and shows
     * the contract icon.
     */
    private fun expandMap() {
        mapState = MAP_STATE_EXPANDED
        nestedScrollView.scrollTo(0, 0)
        mapView.expanded = true

        fsaContent.visibility = View.GONE
        contentAbout.visibility = View.GONE
        contentOpeningTimes.visibility = View.GONE

        ContentLocationConstraints
            .createExpandedConstraints(binding.contentLocation, binding.nestedScrollView)
            .applyTo(contentLocation)

        expandMapFab.setImageDrawable(
            ResourcesCompat.getDrawable(resources, com.renvalio.app.design.R.drawable.iconography_controls_contracted, theme)
        )
    }

    private fun isMapExpanded(): Boolean = (mapState == MAP_STATE_EXPANDED)

    /**
     * True for any mapState other than MAP_STATE_EXPANDED.
     */
    private fun isMapCollapsed(): Boolean = !isMapExpanded()

    /**
     * Opens the country's default FSA URL and logs the click. It returns true so the link listener
     * in bindFsaDescription reports the click as handled.
     */
    private fun launchFsaUrl(): Boolean {
        openUrl(Uri.parse(
            ratingEndpoints.fsaConfigs.getValue(countryCode).defaultFsaUrl
        ))
        eventLogger.log(fsaLinkClickedEvent())

        return true
    }
}

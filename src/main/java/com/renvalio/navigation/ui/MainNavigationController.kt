/*
 * Runs an activity's navigation drawer. It sets up the toolbar and drawer toggle, shows menu items
 * and header details that depend on the login state, and turns menu taps into activity launches,
 * login or logout. Call `setDrawerEnabled` and `setSecondaryColor` before `initialize`, since
 * `initialize` builds the toggle through `setupToolbar` and reads both values only then.
 * `initialize` injects the auth dependencies, registers the lifecycle and back-press hooks, finds
 * the views and subscribes to auth events. The auth UI is refreshed on every resume, on each auth
 * event and after a successful login result. `checkedItemId`, the optional badge and the back
 * callback's enabled flag are the state shared across these paths.
 */
package com.renvalio.navigation.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import app.di5.AppComponent
import auth.AuthComponent
import app.auth.di.AuthDependencies
import app.auth.currentState
import resources.compat.ColorResolver
import com.google.android.material.navigation.NavigationView
import com.renvalio.app.design.R as DesignR
import com.renvalio.authstateprovider.AuthState
import com.renvalio.dispatcher.Dispatcher
import com.renvalio.app.R
import com.renvalio.widget.TextBadgeDrawable
import app.config.Country
import app.destination.AccountDestination
import app.checkout.di4.ContextIntentSource
import app.checkout.di4.DebugRoute
import app.checkout.di4.DispatcherTargets
import app.checkout.di4.ToggleNavigator
import app.checkout.di4.FeedbackRoute
import app.checkout.di4.GiftCardsRoute
import app.checkout.di4.NotificationPreferencesTarget
import app.checkout.di4.OffersNavigator
import app.checkout.di4.OrdersTarget
import app.utils.android.ColorBlendMode
import app.utils.android.setBlendModeFilter
import app.config2.CountryEnvironment
import app.flags.FeatureFlag2
import app.dagger.order.FeatureFlagChecker
import app.features2.BraneNexFeature
import app.features2.GiftCardsFlags
import app.features2.GrowthVouchersFeature
import app.features2.PermanentOffersInboxFeature
import kotlinx.coroutines.launch
import session.LoginAction
import app.prefs.AppPreferences
import app.navigation2.Navigator
import app.injection.MobileServicesChecker
import app.analytics.tracking.OffersNavigationTracker

/**
 * The activity is cast to `FragmentActivity`, `AppCompatActivity` and `LifecycleOwner` in
 * different places, so it must be all three or a `ClassCastException` is thrown.
 */
class MainNavigationController(
    private val activity: Activity,
    private val eventLogger: OffersNavigationTracker,
    private val preferences: AppPreferences,
    private val featureFlagManager: FeatureFlagChecker,
    private val offerListDispatcher: OffersNavigator,
    private val giftCardsDispatcher: GiftCardsRoute,
    private val homeDispatcher: ToggleNavigator,
    private val ordersDispatcher: OrdersTarget,
    private val debugDispatcher: DebugRoute,
    private val settingsDispatcher: ContextIntentSource,
    private val helpDispatcher: DispatcherTargets,
    private val feedbackDispatcher: FeedbackRoute,
    private val braneNexDispatcher: Dispatcher.DalveTro,
    private val notificationPreferencesDispatcher: NotificationPreferencesTarget,
    private val growthOfferFeature: GrowthVouchersFeature,
    private val permanentOffersInboxFeature: PermanentOffersInboxFeature,
    private val environment: CountryEnvironment,
    private val countryCode: Country,
    private val giftCardFeature: GiftCardsFlags,
    private val mobileServicesChecker: MobileServicesChecker,
    private val braneNexFeature: BraneNexFeature,
    private val navigator: Navigator
) : NavigationView.OnNavigationItemSelectedListener {

    private val fragmentActivity = activity as FragmentActivity
    /**
     * Its members are usable only after `injectDependencies` has run, which is why `initialize`
     * calls that first.
     */
    private val authDependencies = AuthDependencies()

    /**
     * Assigned in `findNavHeaderViews` and written by `showLoggedInView` and `showLoggedOutView`.
     */
    private lateinit var navHeaderContainer: ViewGroup
    private lateinit var navHeaderName: TextView
    private lateinit var navHeaderEmail: TextView
    /**
     * Non-null only when the toggle was built while `OFFERS_FIRST_TIME_CUSTOMER` was enabled;
     * otherwise `updateOffersBadge` does nothing.
     */
    private var offersBadge: TextBadgeDrawable? = null
    /**
     * Stays null until `setupNavigationDrawer` creates it, so `onConfigurationChanged` and the
     * drawer icon getters are no-ops or null before then.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null

    /** The toolbar's drawer (hamburger) icon, once the drawer is set up. */
    val drawerIcon get() = drawerToggle?.drawerArrowDrawable
    /**
     * Read when the toggle is built and in `onHomeSelected`; it must be true before `setupToolbar`
     * runs, or no toggle is created.
     */
    private var drawerEnabled = false
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var navView: NavigationView
    /**
     * A tap on the item with this id is ignored by `onNavigationItemSelected`; `restoreState` can
     * overwrite it.
     */
    private var checkedItemId = R.id.find_restaurants
    /**
     * Read only when the toggle is built, to tint its arrow; changing it afterwards leaves an
     * existing toggle's tint as it was.
     */
    private var secondaryColorRes = DesignR.color.theme_secondary
    /**
     * Invoked first on a logout tap, before the logout use case is launched; the default does
     * nothing.
     */
    private var logoutAction: () -> Unit = {}

    // Only enabled while the drawer is open, so that back closes the drawer first.
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        // The toggle's open and close callbacks switch this callback on and off, so back presses
        // reach it only while the drawer is open.
        override fun handleOnBackPressed() {
            if (isDrawerOpen) {
                closeDrawer()
            }
        }
    }

    /**
     * Builds the auth component from this activity and the app-wide component, then fills
     * `authDependencies`.
     */
    private fun injectDependencies() {
        AuthComponent.builder()
            .activity(activity)
            .appComponent(AppComponent.get())
            .build()
            .inject(authDependencies)
    }

    /**
     * Ties the Google API client's connection to start and stop, and refreshes the login-dependent
     * menu on every resume.
     */
    private fun registerLifecycleObserver() {
        (activity as LifecycleOwner).lifecycle.addObserver(
            object : androidx.lifecycle.LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                fun onResume() {
                    updateAuthUi()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_START)
                fun onStart() {
                    authDependencies.safeGoogleApiClient.connect()
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onStop() {
                    authDependencies.safeGoogleApiClient.disconnect()
                }
            })
    }

    /**
     * Opens the drawer once: the preference is cleared right after opening, so later starts skip
     * it. Both the preference and the feature flag must be true.
     */
    private fun showFirstTimeCustomerDrawer() {
        if (preferences.shouldShowNavDrawerOnAppStart() &&
            featureFlagManager.isEnabled(FeatureFlag2.OFFERS_FIRST_TIME_CUSTOMER)
        ) {
            drawerLayout.openDrawer(navView)
            preferences.setShouldShowNavDrawerOnAppStart(false)
        }
    }

    /**
     * Has two independent parts: menu wiring, which needs `navView`, and toggle creation, which
     * needs `drawerLayout`, `drawerEnabled` and a support action bar. A part whose condition fails
     * is skipped silently.
     */
    private fun setupNavigationDrawer(toolbar: Toolbar) {
        if (::navView.isInitialized) {
            navView.setNavigationItemSelectedListener(this)
            if (braneNexFeature.isEnabled) {
                // The country switch title is the localized label followed by a space and the enum
                // name of `countryCode`.
                navView.menu.findItem(R.id.country_switch).apply {
                    isVisible = true
                    title =
                        activity.resources.getString(R.string.title_main_nav_country_switch) + " " +
                                countryCode.name
                }
                navView.menu.findItem(R.id.country_switch).isVisible = true
            }
            updateAuthUi()
        }
        // With no support action bar, no toggle is created and `offersBadge` stays null.
        if (::drawerLayout.isInitialized && drawerEnabled) {
            (activity as AppCompatActivity).supportActionBar?.let { supportActionBar ->
                val drawerToggle = createDrawerToggle(toolbar)
                this.drawerToggle = drawerToggle
                drawerLayout.addDrawerListener(drawerToggle)
                // The badge drawable replaces the toggle's home-as-up indicator and is kept so
                // `updateOffersBadge` can show or hide its dot.
                if (featureFlagManager.isEnabled(FeatureFlag2.OFFERS_FIRST_TIME_CUSTOMER)) {
                    val themedContext = supportActionBar.themedContext
                    TextBadgeDrawable(themedContext).apply {
                        drawerToggle.setHomeAsUpIndicator(this)
                        offersBadge = this
                    }
                }
                // The secondary colour is resolved against the activity theme and applied to the
                // arrow with SRC_ATOP.
                val color =
                    ColorResolver.resolve(
                        (activity as AppCompatActivity).resources,
                        secondaryColorRes,
                        (activity as AppCompatActivity).theme
                    )
                drawerToggle.drawerArrowDrawable.setBlendModeFilter(color, ColorBlendMode.SRC_ATOP)

                supportActionBar.apply {
                    setDisplayHomeAsUpEnabled(true)
                    setHomeButtonEnabled(true)
                    setHomeActionContentDescription(
                        R.string.navigation_drawer_button_content_description
                    )
                }
                // The badge is updated and the drawer possibly opened before `syncState`, so the
                // indicator matches the real drawer state. The back callback is then enabled if
                // the drawer is already open.
                updateOffersBadge()
                showFirstTimeCustomerDrawer()
                drawerToggle.syncState()
                onBackPressedCallback.isEnabled = isDrawerOpen
            }
        }
    }

    /**
     * Runs in the activity's `lifecycleScope`, so the update is dropped if the activity is
     * destroyed before it runs.
     */
    private fun showLoggedInView(state: AuthState.LoggedIn) {
        (activity as AppCompatActivity).lifecycleScope.launch {
            val showOffers =
                featureFlagManager.isEnabled(FeatureFlag2.OFFERS_FIRST_TIME_CUSTOMER)
            val hasGrowthOffer = growthOfferFeature.isEnabled()
            val userDetails = state.userDetails
            navView.menu.apply {
                findItem(R.id.logout).isVisible = true
                findItem(R.id.login).isVisible = false
                // Offers show when either the flag or the growth offer is on, through
                // `isOfferVisible`.
                findItem(R.id.offers).isVisible =
                    isOfferVisible(showOffers, hasGrowthOffer)
                findItem(R.id.gift_cards).isVisible = giftCardFeature.isEnabled()
                // For UK, notification preferences and feedback are shown and settings is hidden;
                // every other country gets the reverse for settings, with both of the others
                // hidden.
                findItem(R.id.notification_preferences).isVisible = countryCode == Country.UK
                findItem(R.id.settings).isVisible = countryCode != Country.UK
                findItem(R.id.feedback).isVisible = countryCode == Country.UK
            }
            navHeaderContainer.visibility = View.VISIBLE
            // The header container is shown either way; name and email appear only when user
            // details exist.
            if (userDetails != null) {
                navHeaderName.visibility = View.VISIBLE
                navHeaderName.text = userDetails.userGivenName
                navHeaderEmail.visibility = View.VISIBLE
                navHeaderEmail.text = userDetails.userEmail
            } else {
                navHeaderName.visibility = View.GONE
                navHeaderEmail.visibility = View.GONE
            }
        }
    }

    /**
     * Also launched in `lifecycleScope`; it hides gift cards, notification preferences and the
     * whole header.
     */
    private fun showLoggedOutView() {
        (activity as AppCompatActivity).lifecycleScope.launch {
            val showOffers =
                featureFlagManager.isEnabled(FeatureFlag2.OFFERS_FIRST_TIME_CUSTOMER)
            val hasGrowthOffer = growthOfferFeature.isEnabled()
            val hasInboxEnabled = permanentOffersInboxFeature.isEnabled()
            navView.menu.apply {
                findItem(R.id.login).isVisible = true
                findItem(R.id.logout).isVisible = false
                // A logged-out user needs the growth offer and the inbox together. For example,
                // flag false, growth true and inbox false hides offers, while any case with the
                // flag true shows them.
                findItem(R.id.offers).isVisible =
                    isOfferVisible(showOffers, hasGrowthOffer && hasInboxEnabled)
                findItem(R.id.gift_cards).isVisible = false
                findItem(R.id.notification_preferences).isVisible = false
                findItem(R.id.settings).isVisible = countryCode != Country.UK
                findItem(R.id.feedback).isVisible = countryCode == Country.UK
            }
            navHeaderContainer.visibility = View.GONE
        }
    }

    /**
     * Both the badge dot and the offers item's action view follow the same preference, so tapping
     * Offers, which clears it, removes both.
     */
    private fun updateOffersBadge() {
        val badge = offersBadge
        if (featureFlagManager.isEnabled(FeatureFlag2.OFFERS_FIRST_TIME_CUSTOMER) && badge != null) {
            badge.isBadgeVisible = preferences.shouldShowNavDrawerBadge()
            if (preferences.shouldShowNavDrawerBadge()) {
                navView.menu.findItem(R.id.offers)
                    .setActionView(R.layout.item_menu_badge)
            } else {
                navView.menu.findItem(R.id.offers).setActionView(null)
            }
        }
    }

    /**
     * Registered with the activity as lifecycle owner, so the dispatcher drops it when the
     * activity is destroyed.
     */
    private fun registerBackPressedCallback() {
        (activity as AppCompatActivity).onBackPressedDispatcher.addCallback(
            activity as LifecycleOwner,
            onBackPressedCallback
        )
    }

    /**
     * The header views are looked up inside the first header view of the navigation view.
     */
    private fun findNavHeaderViews() {
        navView.getHeaderView(0).apply {
            navHeaderContainer = findViewById(R.id.header_container)
            navHeaderName = findViewById(R.id.header_name)
            navHeaderEmail = findViewById(R.id.header_email)
        }
    }

    /**
     * Opening also logs a navigation screen view. Both callbacks keep the back callback's enabled
     * flag equal to the drawer's open state.
     */
    private fun createDrawerToggle(toolbar: Toolbar) =
        object : ActionBarDrawerToggle(activity, drawerLayout, toolbar, 0, 0) {

            override fun onDrawerOpened(drawerView: View) {
                eventLogger.trackNavigationScreenView()
                super.onDrawerOpened(drawerView)
                onBackPressedCallback.isEnabled = true
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onBackPressedCallback.isEnabled = false
            }
        }

    /**
     * Pads the navigation view's top by the status bar inset, still passes the insets to the
     * drawer layout, and returns them unconsumed.
     */
    private fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(drawerLayout) { v, insets ->
            navView.setPadding(0, insets.systemWindowInsetTop, 0, 0)
            ViewCompat.onApplyWindowInsets(v, insets)
            insets
        }
    }

    /**
     * False before `initialize` assigns the views.
     */
    val isDrawerOpen: Boolean
        get() = ::navView.isInitialized && drawerLayout.isDrawerOpen(navView)

    /**
     * Request code 1001 is matched in `onActivityResult` to refresh the auth UI after a successful
     * login.
     */
    fun launchLogin() {
        navigator.navigateForResult(activity, AccountDestination(), 1001)
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    /**
     * Acts only on the home item while the drawer is enabled, and flips the drawer between open
     * and closed.
     */
    fun onHomeSelected(item: MenuItem) {
        if (item.itemId == android.R.id.home && drawerEnabled) {
            if (drawerLayout.isDrawerOpen(navView)) {
                drawerLayout.closeDrawer(navView)
            } else {
                drawerLayout.openDrawer(navView)
            }
        }
    }

    /**
     * A no-op before `initialize` has assigned the drawer layout.
     */
    fun openDrawer() {
        if (::drawerLayout.isInitialized) {
            drawerLayout.openDrawer(navView)
        }
    }

    /**
     * A null bundle yields 0, replacing the default `find_restaurants` id.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        checkedItemId = savedInstanceState?.getInt("ICICLE_MENU_CHECKED_ITEM_ID") ?: 0
    }

    /**
     * Uses the same key that `restoreState` reads.
     */
    fun saveState(outState: Bundle) {
        outState.putInt("ICICLE_MENU_CHECKED_ITEM_ID", checkedItemId)
    }

    fun setSecondaryColor(@ColorRes secondaryColor: Int) {
        this.secondaryColorRes = secondaryColor
    }

    fun setDrawerEnabled(enabled: Boolean) {
        drawerEnabled = enabled
    }

    /**
     * Needs `navView`, so call it only after `initialize`; the stored id is what
     * `onNavigationItemSelected` compares taps against.
     */
    fun setCheckedItem(checkedItem: Int) {
        checkedItemId = checkedItem
        navView.setCheckedItem(checkedItem)
    }

    /**
     * A no-op before `navView` is assigned; states other than `LoggedIn` and `LoggedOut` leave the
     * menu as it is.
     */
    fun updateAuthUi() {
        if (::navView.isInitialized) {
            val state = authDependencies.authStateProvider.currentState
            if (state is AuthState.LoggedIn) {
                showLoggedInView(state)
            } else if (state == AuthState.LoggedOut) {
                showLoggedOutView()
            }
        }
    }

    /**
     * The drawer is closed first, even for a repeated tap. Only branches that set `intent` lead to
     * tracking and a launch; login and logout act directly. It always returns true.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        drawerLayout.closeDrawer(navView)
        var intent: Intent? = null
        var finish = false
        when {
            checkedItemId == menuItem.itemId -> return true
            menuItem.itemId == R.id.debug_settings ->
                intent = debugDispatcher.createDebugIntent(activity)
            // The badge preference is cleared before `updateOffersBadge`, so the dot and the
            // action view disappear at once.
            menuItem.itemId == R.id.offers -> {
                preferences.setShouldShowNavDrawerBadge(false)
                updateOffersBadge()
                eventLogger.trackOffersNavigationClick()
                intent = offerListDispatcher.createOffersListIntent(activity)
            }
            menuItem.itemId == R.id.gift_cards -> {
                eventLogger.trackGiftCardsNavigation()
                intent = giftCardsDispatcher.createGiftCardsIntent(activity)
            }
            menuItem.itemId == R.id.help -> {
                eventLogger.trackHelpContactTap()
                intent =
                    when (countryCode) {
                        Country.UK -> helpDispatcher.createHomeIntent(activity)
                        else -> helpDispatcher.createTargetIntent(activity, null, null)
                    }
            }
            menuItem.itemId == R.id.login -> {
                eventLogger.trackSettingsLoginTap()
                launchLogin()
            }
            // The steps run in this order: the local logout action, the asynchronous logout use
            // case, then Google cleanup only when mobile services exist. Auto sign-in is disabled
            // only when the API client is connected, but Google sign-out runs either way.
            menuItem.itemId == R.id.logout -> {
                eventLogger.trackSettingsLogoutTap()
                logoutAction()
                fragmentActivity.lifecycleScope.launch {
                    authDependencies.logoutUseCase.onLogout()
                }
                if (mobileServicesChecker.isAvailable()) {
                    if (authDependencies.safeGoogleApiClient.isConnected) {
                        val googleApiClient =
                            authDependencies.safeGoogleApiClient.googleApiClient
                        authDependencies.credentialsApiWrapper
                            .disableAutoSignIn(googleApiClient)
                    }
                    authDependencies.lazyGoogleSignInClient.get().signOut()
                }
            }
            menuItem.itemId == R.id.settings ->
                intent = settingsDispatcher.createIntent(activity)
            menuItem.itemId == R.id.recent_orders -> {
                intent =
                    ordersDispatcher
                        .createOrderIntent(
                            activity,
                            null,
                            null,
                            Country.fromKey(countryCode.name),
                            environment,
                            false,
                            false
                        )
                // The current activity is finished unless it is the restaurant search screen. For
                // example, with `checkedItemId` set to settings, orders replaces that screen
                // instead of stacking on it.
                finish = checkedItemId != R.id.find_restaurants
            }
            menuItem.itemId == R.id.find_restaurants -> {
                intent = homeDispatcher.createToggleIntent(activity, false)
            }
            menuItem.itemId == R.id.feedback -> {
                intent = feedbackDispatcher.createFeedbackIntent(activity)
            }
            menuItem.itemId == R.id.notification_preferences -> {
                intent = notificationPreferencesDispatcher.createPreferencesIntent(activity)
            }
            menuItem.itemId == R.id.country_switch -> {
                intent = braneNexDispatcher.createSwitchIntent(activity)
            }
        }
        // The menu item's title text is used as the tracking label before launching.
        if (intent != null) {
            eventLogger.trackSidebarLinkClick(menuItem.title.toString())
            activity.startActivity(intent)
            if (finish) {
                activity.finish()
            }
        }
        return true
    }

    /**
     * A no-op before `initialize` has assigned the drawer layout.
     */
    fun closeDrawer() {
        if (::drawerLayout.isInitialized) {
            drawerLayout.closeDrawer(navView)
        }
    }

    /**
     * Makes the toolbar the support action bar, sets its elevation and content description, then
     * sets up the drawer against it.
     */
    fun setupToolbar(toolbar: Toolbar) {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.apply {
            elevation = activity.resources.getDimension(DesignR.dimen.shadow_app_bar)
            setHomeActionContentDescription(R.string.navigation_drawer_button_content_description)
        }
        setupNavigationDrawer(toolbar)
    }

    /**
     * Returns the same drawable as the `drawerIcon` property.
     */
    fun getDrawerIcon(): Drawable? = drawerToggle?.drawerArrowDrawable

    /**
     * Only a successful result for the login request made by `launchLogin` refreshes the auth UI.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            updateAuthUi()
        }
    }

    /**
     * The order matters: injection comes before the lifecycle observer, whose start hook uses the
     * injected client, and the views are assigned before the insets, header lookup and toolbar
     * setup that read them. A missing toolbar skips toolbar and drawer setup.
     */
    fun initialize(
        @IdRes drawerLayout: Int,
        @IdRes toolbar: Int
    ) {
        injectDependencies()
        registerLifecycleObserver()
        registerBackPressedCallback()
        this.drawerLayout = activity.findViewById(drawerLayout)
        this.navView = activity.findViewById(R.id.navigation_view)
        setupWindowInsets()
        findNavHeaderViews()
        activity.findViewById<Toolbar>(toolbar)
            ?.let { setupToolbar(it) }
        updateAuthUi()
        // Observed with the activity as owner, so events arrive only while it is started. Each
        // event refreshes the auth UI; `SignUp` shows a short toast and `Start` a long one.
        authDependencies.authEventDispatcher
            .authStates
            .asLiveData()
            .observe(fragmentActivity) { authEvent ->
                updateAuthUi()
                when (authEvent) {
                    is LoginAction.SignUp ->
                        Toast.makeText(activity, R.string.dialog_logout_ok, Toast.LENGTH_SHORT)
                            .show()
                    is LoginAction.Start ->
                        Toast.makeText(
                            activity,
                            R.string.logout_error_generic_title,
                            Toast.LENGTH_LONG
                        ).show()
                    else -> Unit
                }
            }
    }

    /**
     * A plain OR: for example, false and true gives true, and only false and false hides offers.
     */
    companion object {
        fun isOfferVisible(
            featureFlag: Boolean,
            hasGrowthOffer: Boolean
        ) = featureFlag || hasGrowthOffer
    }
}

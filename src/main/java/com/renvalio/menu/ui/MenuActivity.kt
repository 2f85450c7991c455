/*
 * Hosts the menu screen by building the dependency component its fragments inject from. It reads
 * the launching intent into restaurant, location, deep-link and dish-variation values and adds the
 * landing page fragment with them. When back is pressed while the search fragment is visible, it
 * also reports a search-cancel event.
 */
package com.renvalio.menu.ui

import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics4.EventConsumer
import app.crashlog.CrashReporter
import app.di5.componentOf
import app.di5.lazyWith
import app.menu.dialogs.MenuTypeResolver
import app.menu.tracking.MenuTrackingEvents
import app.menu3.DaggerMenuComponent
import app.menu3.MenuComponent
import com.renvalio.menu.R
import com.renvalio.menu.model.GeoLocationInfo
import com.renvalio.menu.model.LocationInfo
import javax.inject.Inject

class MenuActivity : AppCompatActivity() {

    /**
     * Built lazily on first access from the application's dependencies and this activity.
     * FreeItemFragment injects through it as well.
     */
    val component: MenuComponent by lazyWith { DaggerMenuComponent.builder().menuDependencies(componentOf(application)).activity(this).build() }

    @Inject
    lateinit var crashLogger: CrashReporter

    @Inject
    lateinit var menuTypeResolver: MenuTypeResolver

    @Inject
    lateinit var eventLogger: EventConsumer

    private lateinit var locationInfo: LocationInfo

    private lateinit var restaurantSeoName: String

    private lateinit var dishVariationId: String

    private var deepLink: Boolean = false

    companion object

    private fun hasLocationExtras() = intent.hasExtra("latitude") && intent.hasExtra("longitude")

    private fun resolveIntentData() {
        val name = intent.getStringExtra("restaurant_name")
        crashLogger.logDebug("resolveIntentData", "Global MenuActivity restaurant name: $name")
        // If the intent has no data or no such query parameter, the name falls back to empty.
        restaurantSeoName = intent.data?.getQueryParameter("restaurantSeoName") ?: ""
        deepLink = intent.extras?.getBoolean("Dispatcher.DeepLink") ?: false
        locationInfo = buildLocationInfo()

        val fromFavourites = intent?.extras?.getBoolean("from_favourites")

        dishVariationId = intent.getStringExtra("dish_variation_id") ?: ""
    }

    private fun buildLocationInfo(): LocationInfo {
        val isSearchLocation: Boolean = intent.extras?.getBoolean("is_search_location") ?: false
        // The menu type comes from menuTypeResolver using the search-location flag, and a missing
        // area id becomes empty. Geo data is null unless both coordinates are present; for
        // example, latitude alone gives null.
        return LocationInfo(menuTypeResolver.resolveMenuType(isSearchLocation), intent.extras?.getString("area_id")
                ?: "", if (hasLocationExtras()) GeoLocationInfo(intent.extras?.getDouble("latitude")
                ?: 0.0, intent.extras?.getDouble("longitude") ?: 0.0) else null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_menu)
        // Injection must come before resolveIntentData, which reads crashLogger and
        // menuTypeResolver; a lateinit field throws if it is read earlier.
        component.injectMenuActivity(this)
        resolveIntentData()
        window.statusBarColor = Color.TRANSPARENT
        // On recreation the fragment manager restores the landing page under this tag, so it is
        // added only on a fresh start.
        if (supportFragmentManager.findFragmentByTag("tag_landing_page") == null) {
            val landingPageFragment = MenuLandingPageFragment.newInstance(restaurantSeoName, locationInfo, deepLink, dishVariationId)
            supportFragmentManager.beginTransaction().add(R.id.menu_container, landingPageFragment, "tag_landing_page").commit()
        }
    }

    override fun onResume() {
        super.onResume()
        crashLogger.logDebug("onResume", "Global MenuActivity")
    }

    override fun onBackPressed() {
        val searchFragment = supportFragmentManager.findFragmentByTag("MenuSearchFragment")

        // Logs only when the search fragment is present and visible; back handling then continues
        // as usual.
        if (searchFragment?.isVisible == true) {
            eventLogger.handle(MenuTrackingEvents.cancelMenuSearch())
        }

        super.onBackPressed()
    }
}

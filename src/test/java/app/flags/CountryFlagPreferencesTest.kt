/*
 * Checks the debug preference lists that CountryFlagPreferences builds from the bundled flag file.
 * There are two filters: PER_COUNTRY lists the flags a country sets itself, and DEFAULT lists the
 * default flags the country does not set. `preferences` casts every built preference to
 * ListPreference, so a preference of any other type fails the test with a ClassCastException.
 */
package app.flags

import android.app.Application
import android.preference.ListPreference
import app.config.Country
import com.renvalio.configuration.api.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountryFlagPreferencesTest {

    private val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The flags are re-read from R.raw.features on each call, so the two tests share no state.
     */
    private fun preferences(country: Country, filter: CountryFlagPreferences.PreferenceFilter) =
        CountryFlagPreferences(country, FlagsFactory.getFlags(application.resources, R.raw.features))
            .buildPreferences(application, filter)
            .map { it as ListPreference }

    @Test
    fun listsACountrysOwnFlagsAsOverridesLeftUnset() {
        val flags = preferences(Country.IE, CountryFlagPreferences.PreferenceFilter.PER_COUNTRY)

        // Ireland sets exactly these three flags, in this order.
        assertEquals(listOf("home_open", "test_flag", "global_reset_password"), flags.map { it.key })
        assertEquals("HOME_OPEN", flags[0].title)
        // distinct() collapses the values, so this asserts that every listed flag starts at
        // DISABLED rather than only the first one.
        assertEquals(listOf("DISABLED"), flags.map { it.value }.distinct())
        // The entry shown for the first flag is the not-overridden label.
        assertEquals("Not overridden", flags[0].entry)
    }

    @Test
    fun theDefaultListLeavesOutFlagsTheCountrySetsAndSaysSo() {
        // Under DEFAULT, the list omits the keys the UK sets itself; test_flag still appears
        // because the UK leaves it to the default.
        val flags = preferences(Country.UK, CountryFlagPreferences.PreferenceFilter.DEFAULT)

        assertEquals(
            listOf(
                "jet_feature_management", "recommended_restaurants", "dish_recommendations_on_home",
                "home_repository_kong_migration", "test_flag", "menu_age_verification_prompt", "address_book", "checkout_marketing_consent",
                "orders_brand_signup", "serp_predictive_dish_search", "active_basket_finder_on_serp",
                "prepopulate_new_addresses", "menu_free_item", "menu_offers", "serp_impressions_analytics_data", "menu_dine_in", "gift_cards", "data_consent",
                "account_new_login", "global_registration"
            ),
            flags.map { it.key }
        )
        // Building the DEFAULT list also shows a toast that names the country; ShadowToast returns
        // the most recent one.
        assertEquals("Default flags: those UK does not set itself", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Covers the confirmation step of a country switch and the analytics sent by the two trackers.
 * ConfirmArgsParser, built for UK as the current country, turns the parcelable under "EXTRA_ARGS"
 * into a configuration holding the current and target countries, plus the link for a deep link.
 * ConfirmScreenTracker turns screen events into analytics according to that configuration, and
 * SwitcherTracker does the same for the country list. `labels` reduces each event to its
 * screenName, eventAction and eventLabel.
 */
package appsettings

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.clock.AnalyticsEvent
import app.config.Country
import app.store.ConfirmScreenEvent
import app.store.ConfirmScreenTracker
import app.store.SwitcherTracker
import app.store.SwitcherTrackingEvent
import com.renvalio.dispatcher.Dispatcher
import dalvetro.confirm.ConfirmArgsParser
import model.ConfirmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountrySwitchConfirmationTest {

    /**
     * UK is the current country that every parsed configuration starts from.
     */
    private val parser = ConfirmArgsParser(Country.UK)
    private val events = mutableListOf<AnalyticsEvent>()

    /**
     * A null value still stores the key, with null under it.
     */
    private fun args(value: Dispatcher.DalveTro.Args?) = Bundle().apply { putParcelable("EXTRA_ARGS", value) }

    private fun labels() = events.map { listOf(it.data["screenName"], it.data["eventAction"], it.data["eventLabel"]) }

    @Test
    fun aPickedCountryOrAForeignDeepLinkIsConfirmedAndTrackedByItsOrigin() {
        val generic = parser.parseArguments(args(Dispatcher.DalveTro.Args.Generic(Country.IE)))
        // Generic arguments give the current country first and then the picked one.
        assertEquals(ConfirmConfiguration.GenericConfiguration(Country.UK, Country.IE), generic)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.ie/menu"))
        val deepLink = parser.parseArguments(args(Dispatcher.DalveTro.Args.FromDeepLink(Country.IE, link)))
        assertEquals(ConfirmConfiguration.DeepLinkConfiguration(Country.UK, Country.IE, link), deepLink)

        // The expected list has three events from four calls: the generic Start adds nothing, so
        // only the Confirm is tracked.
        ConfirmScreenTracker({ events += it }, generic).apply {
            track(ConfirmScreenEvent.Start)
            track(ConfirmScreenEvent.Confirm(Country.IE))
        }
        ConfirmScreenTracker({ events += it }, deepLink).apply {
            track(ConfirmScreenEvent.Start)
            track(ConfirmScreenEvent.Cancel)
        }
        // the generic start was already tracked by the country list; labels name the current country
        assertEquals(
            listOf(
                listOf("/settings/countries", "form_country_picker", "confirm_UK"),
                listOf("/home", "form_country_picker_deeplink", "start"),
                listOf("/home", "form_country_picker_deeplink", "cancel")
            ),
            labels()
        )
    }

    @Test
    fun argumentsMustNameAnotherCountry() {
        // An empty bundle is rejected, and so is a deep link that names UK, the country the app is
        // already in.
        assertThrows(IllegalArgumentException::class.java) { parser.parseArguments(Bundle()) }
        assertThrows(IllegalArgumentException::class.java) {
            parser.parseArguments(args(Dispatcher.DalveTro.Args.FromDeepLink(Country.UK, Intent())))
        }
    }

    @Test
    fun theCountryListTracksItsStartAndEachPick() {
        SwitcherTracker { events += it }.apply {
            track(SwitcherTrackingEvent.SwitcherStart)
            // The click label ends with the picked country's code, here click_NZ.
            track(SwitcherTrackingEvent.Click(Country.NZ))
        }

        assertEquals(
            listOf(
                listOf("/settings", "form_country_picker", "start"),
                listOf("/settings/countries", "form_country_picker", "click_NZ")
            ),
            labels()
        )
    }
}

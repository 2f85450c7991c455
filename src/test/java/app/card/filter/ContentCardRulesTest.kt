/*
 * Checks the filters that keep or drop content cards, and the merge of the two home carousels.
 * Cards are short news cards whose extras get the card type added before conversion with
 * toContentCard. Collaborators are interface proxies built with stub. The crash reporter stub
 * collects each exception passed to its record or log method, so a test can count the errors
 * reported.
 */
package app.card.filter

import address2.RecentSearch
import app.auth.SessionProvider
import app.crashlog.CrashReporter
import app.featureflags2.HomeNotificationTextCardFeature
import app.flags.FeatureFlag2
import app.home.promotions.mergeCards
import com.appboy.models.cards.ShortNewsCard
import com.google.gson.Gson
import com.renvalio.location.api.model.domain.AddressType
import contentcards.BrazeCard
import contentcards.toContentCard
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

/** The rules that decide which delivered content cards the home carousels and the offers banner keep. */
class ContentCardRulesTest {

    /**
     * JUnit makes a new instance for each test, so this count starts at zero every time.
     */
    private val recorded = mutableListOf<Throwable>()

    /**
     * Keeps the first argument of either reporting method; every other call returns null.
     */
    private val crashReporter = stub<CrashReporter> { name, args -> if (name == "recordException" || name == "logException") recorded += args[0] as Throwable; null }

    /**
     * The type overrides any custom_card_type already in extras, because the right side of + wins
     * for a duplicate key.
     */
    private fun card(
        type: String = "home_promotion_1",
        extras: Map<String, String> = emptyMap(),
        url: String = "https://www.example.com/offers",
        description: String = "d",
    ): BrazeCard = ShortNewsCard("id", url, extras + ("custom_card_type" to type), 0, "t", description, null).toContentCard()!!

    private fun signedIn(authenticated: Boolean) = stub<SessionProvider> { name, _ -> if (name == "isAuthenticated") authenticated else null }

    /**
     * The nearby case below drops the card for a search left at these MAX_VALUE coordinates.
     */
    private fun search(postcode: String, latitude: Double = Double.MAX_VALUE, longitude: Double = Double.MAX_VALUE) =
        RecentSearch(postcode = postcode, latitude = latitude, longitude = longitude, addressType = AddressType.POSTCODE)

    @Test
    fun displayTimesOpenOnlyInsideTheirWindow() {
        // A Tuesday, 12:00 UTC
        val filter = ScheduleCardFilter(Clock.fixed(Instant.parse("2026-12-15T12:00:00Z"), ZoneOffset.UTC), Gson(), crashReporter)
        // A missing JSON extra becomes an empty map, and such a card is shown.
        fun shown(json: String?) = filter.filter(card(extras = json?.let { mapOf("display_times_json" to it) }.orEmpty())) != null

        assertEquals(true, shown(null))
        assertEquals(true, shown("""{"Tue":[{"Start":"11:00","End":"13:00"}]}"""))
        assertEquals(false, shown("""{"Mon":[{"Start":"11:00","End":"13:00"}]}"""))
        assertEquals(false, shown("""{"Any":[{"Start":"12:00","End":"13:00"}]}"""))
        assertEquals(true, shown("""{"Any":[{"Start":"10:00","End":"11:00"}],"Tue":[{"Start":"11:30","End":"12:30"}]}"""))
        // Unparseable JSON keeps the card, while an unparseable time below hides it; these two
        // parse failures account for the two recorded exceptions.
        assertEquals(true, shown("not json"))
        assertEquals(false, shown("""{"Tue":[{"Start":"noon","End":"13:00"}],"Any":[{"Start":"01:00","End":"02:00"}]}"""))
        assertEquals(2, recorded.size)
    }

    @Test
    fun memberOnlyAndHiddenCardsAreDropped() {
        val members = card(extras = mapOf("offer_auth_required" to "TRUE"))
        assertNull(AuthCardFilter(signedIn(false)).filter(members))
        assertNotNull(AuthCardFilter(signedIn(true)).filter(members))
        // A value of no leaves the card for signed-out users too.
        assertNotNull(AuthCardFilter(signedIn(false)).filter(card(extras = mapOf("offer_auth_required" to "no"))))

        assertNull(ActiveCardFilter().filter(card(extras = mapOf("is_visible" to "false"))))
        // An unrecognised value such as maybe keeps the card; false drops it.
        assertNotNull(ActiveCardFilter().filter(card(extras = mapOf("is_visible" to "maybe"))))
    }

    @Test
    fun locationPlaceholdersNeedAMatchingSearch() {
        // The listed SW1A 1AA matches the search sw1a1aa, so case and spacing do not stop a match;
        // no recent search at all drops the card.
        val local = card(extras = mapOf("location" to "EC4M 7RF, SW1A 1AA"), url = "dispatcher://serp?postcode=\$LOCATION\$")
        assertNotNull(RecentSearchCardFilter { search("sw1a1aa") }.filter(local))
        assertNull(RecentSearchCardFilter { search("N1 9GU") }.filter(local))
        assertNull(RecentSearchCardFilter { null }.filter(local))

        val nearby = card(url = "dispatcher://serp?lat=\$LAT\$&lon=\$LON\$")
        assertNull(RecentSearchCardFilter { search("N1 9GU") }.filter(nearby))
        // A coordinate placeholder needs a search that carries a position.
        assertNotNull(RecentSearchCardFilter { search("N1 9GU", 51.5, -0.1) }.filter(nearby))
    }

    @Test
    fun notificationCardsReplaceTheSecondCarouselOnlyWhenItIsEmptyAndTheFeatureIsOn() {
        fun feature(on: Boolean) = HomeNotificationTextCardFeature(featureFactory(FeatureFlag2.HOME_NOTIFICATION_CARD, running = on))
        val promotions = listOf(card("home_promotion_2"))
        val notifications = listOf(card("home_notification"))

        // The notification list takes an empty second carousel's place only with the feature on; a
        // non-empty promotion list is kept as it is.
        assertEquals(notifications, mergeCards(emptyList(), notifications, feature(on = true)))
        assertEquals(emptyList<BrazeCard>(), mergeCards(emptyList(), notifications, feature(on = false)))
        assertEquals(promotions, mergeCards(promotions, notifications, feature(on = true)))
    }
}

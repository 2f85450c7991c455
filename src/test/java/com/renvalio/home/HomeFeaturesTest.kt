/*
 * Checks Home's flag-gated features end to end. FeaturesInstall sets the country and saves a
 * datafile that rolls every listed flag out before the app starts. backend then waits, up to about
 * 10 s, for the experiment manager to report them all enabled. Tests seed the backend store or
 * Braze content cards, open HomeActivity, and poll with await until the expected view appears,
 * laying the feed out tall so that lower sections get views. After each test the known Braze cards
 * are removed and the app process ends.
 */
package com.renvalio.home

import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard
import com.braze.Braze
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.home.valrenia.view.ValreNiaDialogFragment
import com.renvalio.offers.R as OffersR
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * Home's features behind flags: the recent-order feedback prompt, the Braze promotion carousels, the post-order
 * card, the open variant and the signed-in user's favourite restaurants. Their local flags are on for the UK in
 * the bundled features.json; a saved datafile rolls out their experiments, as the app would have fetched them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeFeaturesTest.FeaturesInstall::class)
class HomeFeaturesTest {

    /** The app started in the UK with [FEATURES] rolled out in a saved datafile. */
    class FeaturesInstall : LocalApplication() {
        /**
         * Everything here happens before super.onCreate, so the app starts with the country and
         * the datafile already stored.
         */
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            // Starts from the bundled datafile resource and appends to its featureFlags and
            // rollouts arrays.
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            for ((id, key) in FEATURES) {
                val variables = VARIABLES[key].orEmpty().entries
                // Declares each variable as a string with an empty default; its id joins a fixed
                // prefix and the variable name.
                val declared = variables.joinToString(",") { (name, _) -> """{ "id": "xp06$name", "key": "$name", "type": "string", "defaultValue": "" }""" }
                // The variation gives each declared variable its test value, matched by the same
                // id.
                val values = variables.joinToString(",") { (name, value) -> """{ "id": "xp06$name", "value": "$value" }""" }
                // A flag with no experiments whose only rule is the rollout added next.
                datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                    """{ "id": "fp06$id", "key": "$key", "rolloutId": "rp06$id", "experimentIds": [], "variables": [ $declared ] }"""
                ))
                // A single running rule with no audiences and one traffic allocation pointing at
                // the only variation, "on", which has the feature enabled.
                datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                    """{ "id": "rp06$id", "experiments": [ { "id": "ep06$id", "key": "ep06$id", "layerId": "rp06$id", "status": "Running",
                      "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "vp06$id", "endOfRange": 10000 } ],
                      "variations": [ { "id": "vp06$id", "key": "on", "featureEnabled": true, "variables": [ $values ] } ] } ] }"""
                ))
            }
            // Saved under the SDK id from the app's resources, so the datafile handler holds it
            // when the app starts.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    companion object {
        /**
         * Each short tag only keeps the generated ids unique per flag key.
         */
        val FEATURES = listOf(
            "v" to "feature_home_recent_order_feedback_v2", "p" to "feature_home_promotion_feature", "o" to "feature_post_order_promotion_card",
            "s" to "feature_home_promotion_2", "n" to "feature_home_notification_text_only_card", "h" to "feature_open_home",
            "r" to "feature_recommended_restaurants", "e" to "feature_home_promotion_card_euro_2020",
            "a" to "feature_recommended_restaurants_see_all", "f" to "feature_favourites_2",
        )
        /**
         * String variable values for flags that need them; flags not listed get none through
         * orEmpty.
         */
        val VARIABLES = mapOf(
            "feature_home_promotion_card_euro_2020" to mapOf(
                "promotion_card_euro_2020_title" to "Final night deals", "promotion_card_euro_2020_subtitle" to "Order in for the final",
                "promotion_card_euro_2020_cta_button_title" to "See the deals", "promotion_card_euro_2020_cta_button_url" to "https://www.example.com/final",
            ),
        )
    }

    @Before
    fun backend() {
        BackendServer.shared().store().reset()
        // The experiment manager starts from the saved datafile on its own thread.
        val component = AppComponent.get()
        for (i in 0 until 200) {
            // Stops once every flag reads enabled. After 200 rounds of roughly 50 ms it continues
            // anyway, so a late datafile shows up as a failing test.
            if (FEATURES.all { component.experimentManager.isFeatureEnabled2(it.second) }) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        component.featureStore.clear()
    }

    @After
    fun endProcess() {
        // Removes every content card id the tests use, whether or not this test added it.
        listOf("promo", "note", "after-order").forEach(Braze.getInstance(RuntimeEnvironment.getApplication())::removeContentCard)
        LocalApplication.endProcess()
    }

    /** Ada, signed in, with a completed delivery from Bella Napoli two days ago. */
    private fun signedInWithAPastOrder() {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val store = BackendServer.shared().store()
        // Two days before now, in whole seconds.
        val placed = Instant.now().truncatedTo(ChronoUnit.SECONDS).minus(2, ChronoUnit.DAYS)
        store.add("orders", JsonObject().apply {
            // Ties the order to the only account, the one just created.
            add("consumerId", store.collection("accounts")[0].asJsonObject["id"])
            addProperty("restaurantId", "10001")
            addProperty("serviceType", "delivery")
            addProperty("status", "COMPLETED")
            addProperty("placedDate", placed.toString())
            add("customer", JsonObject().apply { addProperty("firstName", "Ada"); addProperty("lastName", "Lovelace") })
            add("products", JsonArray().apply { add(JsonObject().apply { addProperty("productId", "i-10001-1"); addProperty("quantity", 1) }) })
            add("deals", JsonArray())
        })
    }

    @Test
    fun homeAsksAboutTheLastCompletedOrder() {
        signedInWithAPastOrder()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.findFragmentByTag(HomeFragment.TAG)!!
        var dialog: ValreNiaDialogFragment? = null
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s of wall-clock time until the feedback dialog exists in Home's child
        // fragments and has a view.
        while (dialog?.view == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            dialog = fragment.childFragmentManager.findFragmentByTag(ValreNiaDialogFragment.TAG) as ValreNiaDialogFragment?
            Thread.sleep(20)
        }

        // The dialog shows the order's restaurant and greets the customer by the first name on the
        // order.
        assertEquals("Bella Napoli", dialog!!.requireView().findViewById<TextView>(R.id.restaurantName).text.toString())
        assertEquals("Hi Ada, how was the delivery time of your order?", dialog.requireView().findViewById<TextView>(R.id.firstQuestionLabel).text.toString())
        // asked once: the order is the one Home skips from now on
        val orderId = BackendServer.shared().store().collection("orders")[0].asJsonObject["id"].asString
        assertEquals(orderId, AppPreferences.getInstance(home).recentOrderIdDeliveryTimeFeedbackForm)
    }

    @Test
    fun theFeedbackPromptOpenWhenHomeIsRecreatedStillAsksItsQuestion() {
        signedInWithAPastOrder()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Waits until the dialog shows, so recreation covers a dialog that is already open.
        await { (controller.get().supportFragmentManager.findFragmentByTag(HomeFragment.TAG)!!.childFragmentManager.findFragmentByTag(ValreNiaDialogFragment.TAG))?.view }

        // Recreates the activity as a configuration change would; its fragments come back from
        // saved state.
        controller.recreate()

        // controller.get() now returns the new activity instance.
        val home = controller.get().supportFragmentManager.findFragmentByTag(HomeFragment.TAG)!!
        val dialog = await { home.childFragmentManager.findFragmentByTag(ValreNiaDialogFragment.TAG)?.view }
        assertEquals("Hi Ada, how was the delivery time of your order?", dialog.findViewById<TextView>(R.id.firstQuestionLabel).text.toString())
    }

    private fun find(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aPromotionCardFromBrazeShowsInTheHomeFeed() {
        // The extras set the card's custom type and its button text; the id is one that endProcess
        // removes.
        Braze.getInstance(RuntimeEnvironment.getApplication()).addContentCard(ShortNewsCard(
            "promo", "https://www.example.com/offers", mapOf("custom_card_type" to "home_promotion_1", "button_1" to "Order now"), 0, "Pizza week", "Two for one", null
        ))
        // Home is opened with a saved postcode through homeAt.
        val feed = homeAt("N1 0PQ").window.decorView
        await { find(feed, "Pizza week") }

        assertEquals("Two for one", find(feed, "Two for one")?.text?.toString())
        assertEquals("Order now", find(feed, "Order now")?.text?.toString())
    }

    /**
     * Adds an address, then waits up to 5 s for the repository to report it as selected. Only then
     * is Home built, so Home starts with that postcode.
     */
    private fun homeAt(postcode: String): HomeActivity {
        val addresses = AppComponent.get().savedAddressRepository
        addresses.addAddress(null, "14 Upper Street", "", "", "London", postcode, 51.537, -0.1035) {}
        val wait = System.currentTimeMillis() + 5_000
        while (addresses.getSelectedAddress()?.postcode != postcode && System.currentTimeMillis() < wait) Thread.sleep(10)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** The home feed, laid out tall enough to hold every section, each time it is looked at. */
    private fun HomeActivity.feed(): RecyclerView = findViewById<RecyclerView>(R.id.recyclerView).apply {
        // 6000 px tall, so the RecyclerView binds sections far down the feed that a 1920 px screen
        // would leave unbound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 6000)
    }

    /**
     * Collects all TextView texts depth-first, for await's timeout message.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Calls find every round for up to 10 s, pumping 50 ms of looper time each round, and returns
     * the first non-null view. On timeout it fails, listing the texts under shown, or null when
     * none was given.
     */
    private fun <T : View> await(shown: View? = null, find: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            find()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("not shown: " + shown?.let(::texts))
    }

    @Test
    fun aPostOrderCardFromBrazeShowsOnHome() {
        Braze.getInstance(RuntimeEnvironment.getApplication()).addContentCard(TextAnnouncementCard(
            "after-order", "https://www.example.com/offers",
            mapOf("custom_card_type" to "post_order_content_card", "headline" to "Thanks for ordering", "button_1" to "Rate it"), 0, "", "How was your food?"
        ))

        // Home is opened with no saved address, and the post-order card is looked up directly in
        // the activity.
        val card = Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<View>(OffersR.id.order_promotion_card)
        await { find(card, "Thanks for ordering") }

        // The card view itself must be visible, not merely contain the text.
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals("How was your food?", card.findViewById<TextView>(OffersR.id.text_view_body_title_secondary).text.toString())
        assertEquals("Rate it", card.findViewById<TextView>(OffersR.id.text_view_body_cta_secondary).text.toString())
    }

    @Test
    fun aNotificationCardFromBrazeTakesTheSecondCarousel() {
        Braze.getInstance(RuntimeEnvironment.getApplication()).addContentCard(ShortNewsCard(
            "note", "https://www.example.com/offers", mapOf("custom_card_type" to "home_notification", "button_1" to "See why"), 0, "Kitchen closing soon", "Orders until 10pm", null
        ))
        val home = homeAt("N1 0PQ")

        // Passing the decor view makes a timeout print every text on the screen.
        val title = await(home.window.decorView) { find(home.feed(), "Kitchen closing soon") }

        // The title sits in the notification item's own view, which shows which carousel took the
        // card.
        assertEquals(OffersR.id.home_notification_item_title_text_view, title.id)
        assertEquals("See why", find(home.feed(), "See why")?.text?.toString())
    }

    @Test
    fun withASavedPostcodeHomeTurnsOpenAndItsSearchButtonOpensTheResults() {
        val home = homeAt("N1 0PQ")
        // Once a postcode is saved, Home is expected to put OpenHomeFragment under the same tag;
        // await retries until that fragment and its list exist.
        val feed = await { (home.supportFragmentManager.findFragmentByTag(HomeFragment.TAG) as? OpenHomeFragment)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        // as on the classic Home, the location box shows and the toolbar is the action bar with the drawer button
        val open = feed.parent as View
        assertTrue(open.findViewById<View>(com.renvalio.location.R.id.location_input_edit_text).isShown)
        // The toolbar shows the same drawable instance as the navigation controller's drawer icon.
        assertSame(home.navigationController.drawerIcon, open.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        // The search button is the feed's last section.
        val search = await {
            // Scrolls to the last item each round so that the search button's view gets created;
            // an empty adapter skips the scroll.
            feed.adapter!!.itemCount.takeIf { it > 0 }?.let { feed.scrollToPosition(it - 1) }
            // isShown makes the wait last until the button is laid out visibly, not merely bound.
            feed.findViewById<View>(R.id.home_show_all_restaurants)?.takeIf { it.isShown }
        }

        search.performClick()
        // Drains started intents in order until one whose data authority is serp. first throws if
        // the queue runs out.
        val serp = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .mapNotNull { it.data }.first { it.authority == "serp" }
        assertEquals("N1 0PQ", serp.getQueryParameter("postcode"))
    }

    private fun restaurantName(view: View, name: String): TextView? = when {
        // Matches only the recommended tile's name view, so the same name in other sections is
        // ignored; the cast assumes that id belongs to a TextView.
        view.id == R.id.recommended_restaurant_name && (view as TextView).text.toString() == name -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { restaurantName(view.getChildAt(it), name) }
        else -> null
    }

    @Test
    fun recommendedRestaurantSetsShowNearTheSavedAddressAndATapOpensTheMenu() {
        // Sets the first restaurant's rating count inside the store's locked block, so the tile
        // has a known number to show.
        BackendServer.shared().store().locked { it.getAsJsonArray("restaurants")[0].asJsonObject.addProperty("ratingCount", 23) }
        val home = homeAt("N1 0PQ")
        // The rows come after the cuisines and dishes.
        var tile: View = await(home.window.decorView) { home.feed().let { feed -> find(feed, "Top rated")?.let { restaurantName(feed, "Bella Napoli") } } }
        // Once the name is found inside the "Top rated" set, the tile root is the first ancestor
        // holding the click overlay.
        while (tile.findViewById<View>(R.id.recommend_restaurant_click_overlay) == null) tile = tile.parent as View
        assertEquals("23", tile.findViewById<TextView>(R.id.recommended_restaurant_ratings_count).text.toString())
        tile.findViewById<View>(R.id.recommend_restaurant_click_overlay).performClick()

        // Drains started intents until one whose data host is menu.
        val menu = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .first { it.data?.host == "menu" }
        // The menu link carries the restaurant's slug.
        assertTrue(menu.dataString, menu.dataString!!.contains("bella-napoli-islington"))
        // the card's name reaches the menu as the restaurant's name, and the searched postcode as its area
        assertEquals("Bella Napoli" to "N1 0PQ", menu.getStringExtra("restaurant_name") to menu.getStringExtra("area_id"))
    }

    @Test
    fun aRecommendedRestaurantsTileGivesItsDistanceAsTheSearchDoes() {
        val home = homeAt("EC1V 4JJ")
        var tile: View = await(home.window.decorView) { home.feed().let { feed -> find(feed, "Top rated")?.let { restaurantName(feed, "Clerkenwell Burger Co") } } }
        // Climbs to the tile root. The distance checked below comes from 0.3 km, about 0.19 miles,
        // shown rounded to 0.2.
        while (tile.findViewById<View>(R.id.recommend_restaurant_click_overlay) == null) tile = tile.parent as View
        // 0.3 km from the middle of the district's restaurants
        assertEquals("0.2 miles", tile.findViewById<TextView>(R.id.recommended_restaurant_focus_property_2).text.toString())
    }

    @Test
    fun signedOutWithNoCarouselHomeShowsTheMatchDayPromotionFromItsExperiment() {
        // Signed out and without a Braze card, so the promotion shown is the one configured by the
        // rollout variables above.
        val feed = homeAt("N1 0PQ").window.decorView

        val title = await { find(feed, "Final night deals") }

        assertEquals("Order in for the final", find(feed, "Order in for the final")?.text?.toString())
        var card: View = title
        // Climbs to the card's clickable ancestor.
        while (!card.hasOnClickListeners()) card = card.parent as View
        card.performClick()
        // The click opens the rollout's cta_button_url variable.
        assertEquals("https://www.example.com/final", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.data.toString())
    }

    @Test
    fun aRecommendedSetsSeeAllOpensTheResultsWithItsSearch() {
        val home = homeAt("N1 0PQ")
        val seeAll = await(home.window.decorView) {
            // The see-all button sits in the same parent as the "Top rated" heading and counts
            // only once shown.
            home.feed().let { feed -> find(feed, "Top rated") }?.let { (it.parent as View).findViewById<View>(R.id.recommended_restaurants_see_more) }?.takeIf { it.isShown }
        }

        seeAll.performClick()
        val serp = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .mapNotNull { it.data }.first { it.authority == "serp" }
        assertEquals("N1 0PQ", serp.getQueryParameter("postcode"))
        // The results open with the set's sort order as sortOrder.
        assertEquals("avg_rating", serp.getQueryParameter("sortOrder"))
    }

    @Test
    fun aSignedInUsersFavouriteRestaurantsShowOnHomeAndATapOpensTheMenu() {
        signedInWithAPastOrder()
        val home = homeAt("N1 0PQ")

        val name = await(home.window.decorView) {
            // The name is read from the favourites section that holds the heading.
            home.feed().let { feed -> find(feed, "Your favourites")?.let { (it.parent as View).findViewById<TextView>(R.id.favourite_restaurant_name) } }
        }
        assertEquals("Bella Napoli", name.text.toString())
        var card: View = name
        // Climbs by id to the favourite card root, which handles the click.
        while (card.id != R.id.favorite_card) card = card.parent as View
        card.performClick()

        val menu = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .mapNotNull { it.data }.first { it.host == "menu" }
        assertTrue(menu.toString(), menu.toString().contains("bella-napoli-islington"))
    }

    @Test
    fun aFavouriteRestaurantsCuisinesAreDrawnInTheThemesColours() {
        signedInWithAPastOrder()
        val home = homeAt("N1 0PQ")

        val cuisines = await(home.window.decorView) {
            home.feed().let { feed -> find(feed, "Your favourites")?.let { (it.parent as View).findViewById<TextView>(R.id.favourite_restaurant_cuisines) } }
        }
        // The cuisines text must be a Spanned carrying colour spans; plain text fails the cast.
        val text = cuisines.text as Spanned
        assertEquals("Pizza • Italian", text.toString())
        // "Pizza", its bullet and "Italian" in the design theme's opaque colours, not transparent
        assertEquals(listOf(0xFF, 0xFF, 0xFF), text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { Color.alpha(it.foregroundColor) })
    }
}

/*
 * Sets up AppComponent for the UK with Firebase started first, then adds Braze content cards and
 * renders the sections that consume them. `deliver` records every card id it adds, and `tearDown`
 * removes those ids from the shared Braze instance, so cards do not leak from one test into the
 * next. `render` turns a ContentDescriptionProvider into a bound and laid-out view. Several tests
 * call the use cases directly, or swap controller fields, to check rules and variants without a
 * screen.
 */
package app.home.promotions

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.card.filter.featureFactory
import app.checkout.di4.OffersDispatcher
import app.di5.AppComponent
import app.config.Country
import app.config2.CountryEnvironment
import app.feed.ContentDescription
import app.feed.ContentDescriptionProvider
import app.featureflags2.CountryPromotionCardFeature
import app.featureflags2.HomeNotificationTextCardFeature
import app.featureflags2.PromotionCardFeature
import app.flags.FeatureFlag2
import app.home.promotions.HomePromotionCarouselController.CarouselVariant
import app.mivitia.MiviTiaCardBinder
import app.mivitia.MiviTiaCardViewModel
import app.offers.ContentCardsProviders
import app.offers.banner.OffersBannerAdapterDelegate
import app.offers.banner.OffersBannerDelegateFactory
import app.offers.banner.OffersBannerVisibilityUseCase
import app.tracking.OffersEventTracker
import app.ui.injection.DaggerAppComponent as PostOrderCardComponent
import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard
import com.braze.Braze
import com.google.firebase.provider.FirebaseInitProvider
import com.renvalio.offers.R
import com.renvalio.offers.ui.postordercontentcards.MiviTiaCardView
import contentcards.HeadlineCard
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import javax.inject.Provider

/** Content cards delivered through Braze reach the home promotion carousel, the offers banner and the post-order card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomePromotionCarouselTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use reads Braze.getInstance for the current application.
     */
    private val braze get() = Braze.getInstance(app)
    /**
     * Any card added without its id recorded here stays in Braze after the test.
     */
    private val delivered = mutableListOf<String>()

    @Before
    fun setUp() {
        // The Firebase provider is set up before AppComponent.create, which builds on it.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        AppComponent.create(app, Country.UK, CountryEnvironment.LOCAL, isDebug = true, isMockMode = false)
    }

    @After
    fun tearDown() = delivered.forEach(braze::removeContentCard)

    /**
     * Every card is a ShortNewsCard. `type` becomes the custom_card_type extra, and because `+`
     * gives the right-hand pair priority, it overrides any custom_card_type inside `extras`.
     */
    private fun deliver(
        id: String,
        type: String,
        extras: Map<String, String> = emptyMap(),
        title: String = "title $id",
        description: String = "description $id",
        url: String? = "https://www.example.com/offers",
    ) {
        delivered += id
        braze.addContentCard(ShortNewsCard(id, url, extras + ("custom_card_type" to type), 0, title, description, null))
    }

    /**
     * Binds every value the description's data emits to one view holder, and idles the main looper
     * so LiveData delivers. It then measures and lays out at 1080×1920, so nested RecyclerViews
     * create their rows.
     */
    private fun render(section: ContentDescriptionProvider<*>): View {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = FrameLayout(activity).also(activity::setContentView)
        // ContentDescription's data type is not known here, so it is cast to Any to bind any
        // emitted value.
        @Suppress("UNCHECKED_CAST")
        val description = section.getContentDescription() as ContentDescription<Any>
        val holder = description.viewHolderFactory.createViewHolder(parent)
        parent.addView(holder.itemView)
        description.data.observeForever { holder.bind(it) }
        shadowOf(Looper.getMainLooper()).idle()
        parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1080, 1920)
        return holder.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun promotionCardDeliveredByBrazeShowsInTheHomeCarousel() {
        // The notification card is delivered as well, but it must not reach the first carousel.
        deliver("promo", "home_promotion_1", mapOf("button_1" to "Order now", "background_color" to "#FFE0B2"), "Pizza week", "Two for one")
        deliver("note", "home_notification")

        val sections = mutableListOf<ContentDescriptionProvider<Any>>()
        // single() below requires exactly one section to be added.
        HomePromotionCarouselController().addPromotion1Cards(null, sections)

        val carousel = render(sections.single())
        assertEquals("Pizza week", carousel.text(R.id.home_promotions_item_title_text_view))
        assertEquals("Two for one", carousel.text(R.id.home_promotions_item_subtitle_text_view))
        assertEquals("Order now", carousel.text(R.id.home_promotions_item_cta_text_view))
    }

    @Test
    fun everyPromotionCardShowsInTheCarousel() {
        deliver("pizza", "home_promotion_1", title = "Pizza week", description = "Two for one")
        deliver("curry", "home_promotion_1", title = "Curry night", description = "Free naan")

        val sections = mutableListOf<ContentDescriptionProvider<Any>>()
        HomePromotionCarouselController().addPromotion1Cards(null, sections)

        // Two promotion cards give the inner carousel two items.
        val carousel = render(sections.single()).findViewById<RecyclerView>(R.id.home_promotions_carousel)
        assertEquals(2, carousel.adapter!!.itemCount)
    }

    @Test
    fun notificationCardTakesTheSecondCarouselWhenItHasNoPromotion() {
        deliver("note", "home_notification", mapOf("button_1" to "See why"), "Kitchen closing soon", "Orders until 10pm")
        val component = AppComponent.get()
        val braze = ContentCardsProviders.braze(component)
        val handlers = ContentCardsProviders.cardHandlers(component)
        val filters = ContentCardsProviders.cardFilters(component)
        val notifications = HomeNotificationTextCardFeature(featureFactory(FeatureFlag2.HOME_NOTIFICATION_CARD))
        // promotion2UseCase is replaced with one built from the component's Braze, card handlers
        // and filters, plus a notification feature flagged by HOME_NOTIFICATION_CARD.
        val controller = HomePromotionCarouselController().apply {
            promotion2UseCase = Provider {
                HomePromotionSecondaryCarouselUseCase(braze, handlers, filters, HomeNotificationUseCase(braze, handlers, filters), notifications)
            }
        }

        val sections = mutableListOf<ContentDescriptionProvider<Any>>()
        // No promotion 2 card exists, so the second carousel shows the notification card.
        controller.addPromotion2Cards(null, sections)

        val carousel = render(sections.single())
        assertEquals("Kitchen closing soon", carousel.text(R.id.home_notification_item_title_text_view))
        assertEquals("Orders until 10pm", carousel.text(R.id.home_notification_item_subtitle_text_view))
        assertEquals("See why", carousel.text(R.id.home_notification_item_cta_text_view))
    }

    @Test
    fun cardsFailingTheirRulesStayOffTheCarousel() {
        // The first four cards each break one rule: hidden, needs sign-in, has a URL with no host,
        // or has a display window of zero length.
        deliver("hidden", "home_promotion_1", mapOf("is_visible" to "false"))
        deliver("members", "home_promotion_1", mapOf("offer_auth_required" to "true"))
        deliver("no-host", "home_promotion_1", url = "https://")
        deliver("closed", "home_promotion_1", mapOf("display_times_json" to """{"Any":[{"Start":"00:00","End":"00:00"}]}"""))
        deliver("second", "home_promotion_1", mapOf("order" to "2", "deduplication_key" to "lunch"))
        deliver("first", "home_promotion_1", mapOf("order" to "1", "deduplication_key" to "dinner"))
        // "same-group" shares the deduplication key "dinner" with "first", so only one of them can
        // remain.
        deliver("same-group", "home_promotion_1", mapOf("order" to "3", "deduplication_key" to "dinner"))

        val component = AppComponent.get()
        val cards = HomePromotion1UseCase(
            ContentCardsProviders.braze(component), ContentCardsProviders.cardHandlers(component), ContentCardsProviders.cardFilters(component)
        ).invoke()

        // Only "second" and "first" survive, and "second" comes first in the result.
        assertEquals(listOf("second", "first"), cards.map { it.id })
    }

    @Test
    fun carouselVariantFollowsTheCardsAndTheirFlags() {
        val preferences = AppComponent.get().sharedPreferences
        val controller = HomePromotionCarouselController().apply {
            promotion1Feature = PromotionCardFeature(preferences, featureFactory(FeatureFlag2.HOME_PROMOTION_CARD))
            promotion2Feature = CountryPromotionCardFeature(Country.UK, preferences, featureFactory(FeatureFlag2.HOME_PROMOTION_CARD_2))
        }
        // With no cards, neither carousel is chosen.
        assertEquals(CarouselVariant.NONE, controller.resolveCarouselVariant(null))
        deliver("second", "home_promotion_2")
        // A promotion 2 card alone selects V2.
        assertEquals(CarouselVariant.V2, controller.resolveCarouselVariant(null))
        deliver("first", "home_promotion_1")
        // Once a promotion 1 card exists, V1 takes priority over V2.
        assertEquals(CarouselVariant.V1, controller.resolveCarouselVariant(null))

        // A factory given no flag turns the promotion 1 feature off, so the choice falls back to
        // V2 even though its card is still present.
        controller.promotion1Feature = PromotionCardFeature(preferences, featureFactory())
        assertEquals(CarouselVariant.V2, controller.resolveCarouselVariant(null))
    }

    @Test
    fun offersBannerShowsOnceAVoucherArrivesAndOpensTheOffersList() {
        // No voucher card exists, so the banner stays hidden.
        assertFalse(OffersBannerVisibilityUseCase().isBannerVisible())
        deliver("voucher", "voucher", mapOf("voucher_code" to "SAVE5"))
        assertTrue(OffersBannerVisibilityUseCase().isBannerVisible())

        // The banner is rendered through the same `render` path as the carousels.
        val banner = render(OffersBannerDelegateFactory(OffersBannerAdapterDelegate(OffersDispatcher(), OffersEventTracker(AppComponent.get().eventConsumer))))
        banner.findViewById<View>(R.id.view_offers_button).performClick()

        val opened: Intent = shadowOf(app).nextStartedActivity
        // Only the part before '?' is compared, so the query parameters are left out.
        assertEquals("dispatcher://offers-list", opened.data.toString().substringBefore('?'))
    }

    @Test
    fun postOrderCardFillsTheCardView() {
        // The card is added directly rather than through `deliver`, so its id is recorded here for
        // tearDown.
        delivered += "after-order"
        braze.addContentCard(
            TextAnnouncementCard(
                "after-order", "https://www.example.com/offers",
                mapOf("custom_card_type" to "post_order_content_card", "headline" to "Thanks for ordering", "button_1" to "Rate it", "footer" to "Takes a minute"),
                0, "", "How was your food?"
            )
        )
        val binder = MiviTiaCardBinder()
        // The component injects the binder's viewModelFactory and postOrderCardViewBinder before
        // they are used.
        PostOrderCardComponent.builder().appComponent(AppComponent.get()).build().inject(binder)
        var card: HeadlineCard? = null
        binder.viewModelFactory.create(MiviTiaCardViewModel::class.java).miviTiaCardData.observeForever { card = it }
        // Idling the main looper delivers the card to the observer; otherwise `card` stays null
        // and `card!!` below throws.
        shadowOf(Looper.getMainLooper()).idle()

        val view = MiviTiaCardView(Robolectric.buildActivity(Activity::class.java).setup().get(), null)
        // Both click callbacks are no-ops; the test checks only the bound text and layout.
        binder.postOrderCardViewBinder.bindCard(card!!, {}, {}, view)

        // This card fills the secondary layout and hides the primary one.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.layout_secondary).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.layout_primary).visibility)
        assertEquals("Thanks for ordering", view.text(R.id.text_view_header_title_secondary))
        assertEquals("How was your food?", view.text(R.id.text_view_body_title_secondary))
        assertEquals("Takes a minute", view.text(R.id.text_view_body_description_secondary))
        assertEquals("Rate it", view.text(R.id.text_view_body_cta_secondary))
    }
}

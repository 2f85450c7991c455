/*
 * Builds analytics events for offers screens and content cards and hands each one to the
 * EventConsumer. Fixed engagement actions use the SimpleV2 event type with set screen, category
 * and action keys; card events use the BrazeContent type, starting from a shared builder that
 * fills card identity, position and deeplink, to which click, view and dismiss add voucher code or
 * call-to-action keys. Every builder is finished with build() and passed to handle() in the same
 * call, so nothing is kept between calls.
 */
package app.tracking

import android.net.Uri
import app.analytics4.EventConsumer
import app.braze.ContentIdHasher
import app.clock.AnalyticsEvent
import app.clock.AnalyticsEvent.AnalyticsEventBuilder
import contentcards.BrazeCard
import contentcards.IconImageCard
import contentcards.VoucherCard
import java.net.MalformedURLException
import java.net.URL

class OffersEventTracker(private val eventLogger: EventConsumer) {
    private val contentEvent = "BrazeContent"
    private val simpleEvent = "SimpleV2"
    private val screenEvent = "Screen"

    /**
     * Uses the Screen type and sends the name under both screen and screenName keys.
     */
    fun logScreenView(screenName: String) {
        eventLogger.handle(
            createEvent(screenEvent)
                .put("screen", screenName)
                .put("screenName", screenName)
                .build()
        )
    }

    fun logBannerOffersClick() {
        sendEvent(
            createEvent(simpleEvent)
                .put("screen", "/home")
                .put("eventCategory", "engagement")
                .put("eventAction", "banner_offers_promotion")
                .put("eventLabel", "click_banner_home")
        )
    }

    fun logFindRestaurantsClick() {
        sendEvent(
            createEvent(simpleEvent)
                .put("screen", "/account/offers")
                .put("eventCategory", "engagement")
                .put("eventAction", "click_find_restaurants_freedelivery")
        )
    }

    /**
     * Puts the name under screenName, not screen like the other fixed engagement events.
     */
    fun logLoginOffersClick(screenName: String) {
        sendEvent(
            createEvent(simpleEvent)
                .put("screenName", screenName)
                .put("eventCategory", "engagement")
                .put("eventAction", "click_login_offers")
        )
    }

    fun logTelleniaNoCards() {
        sendEvent(
            createEvent(simpleEvent)
                .put("screen", "/account/tellenia")
                .put("eventCategory", "engagement")
                .put("eventAction", "view_tellenia")
                .put("eventLabel", "no_cards")
        )
    }

    fun logTelleniaLoggedOut() {
        sendEvent(
            createEvent(simpleEvent)
                .put("screen", "/account/tellenia")
                .put("eventCategory", "engagement")
                .put("eventAction", "view_tellenia")
                .put("eventLabel", "logged_out")
        )
    }

    fun logMenuClick(customCard: BrazeCard, screenName: String) {
        sendEvent(
            buildContentEvent(customCard, Action.Click, screenName)
                .put("braze_contentCTA", "menu")
        )
    }

    /**
     * A VoucherCard adds its code when non-null and the voucher call-to-action; an IconImageCard
     * gets the menu call-to-action; any other card is sent with no call-to-action key.
     */
    fun logClick(customCard: BrazeCard, screenName: String) {
        val builder = buildContentEvent(customCard, Action.Click, screenName)

        if (customCard is VoucherCard) {
            customCard.voucherCode?.let {
                builder.put("braze_customVoucherCode", it)
            }
            builder.put("braze_contentCTA", Action.Voucher)
        } else if (customCard is IconImageCard) {
            builder.put("braze_contentCTA", "menu")
        }

        sendEvent(builder)
    }

    /**
     * Defaults the screen to /account/offers; unlike logClick, no call-to-action is added.
     */
    fun logView(customCard: BrazeCard, screenName: String = "/account/offers") {
        val builder = buildContentEvent(customCard, Action.View, screenName)
        if (customCard is VoucherCard) {
            customCard.voucherCode?.let {
                builder.put("braze_customVoucherCode", it)
            }
        }
        sendEvent(builder)
    }

    fun logSwipeDismiss(customCard: BrazeCard, screenName: String) {
        val builder = buildContentEvent(customCard, Action.SwipeDismiss, screenName)

        if (customCard is VoucherCard) {
            customCard.voucherCode?.let {
                builder.put("braze_customVoucherCode", it)
            }
        }

        sendEvent(builder)
    }

    /**
     * Content id is the hash of deliveryMenuStatus from ContentIdHasher and the title is
     * menuGroupId; position is added only when restaurantPhoneNumber is non-null.
     */
    private fun buildContentEvent(
        customCard: BrazeCard,
        action: String,
        screenName: String
    ): AnalyticsEventBuilder {
        val builder = createEvent()
            .put("screenName", screenName)
            .put("braze_contentAction", action)
            .put("braze_contentCategory", "ADVERTISING")
            .put("braze_contentType", "contentCard")
            .put("braze_contentId", ContentIdHasher.hash(customCard.deliveryMenuStatus))
            .put("braze_contentTitle", customCard.menuGroupId)

        customCard.restaurantPhoneNumber?.let {
            builder.put("braze_contentPosition", it)
        }

        // Only the URL constructor in the else branch can raise MalformedURLException, for
        // instance on a link with no protocol; the builder is then still returned, just without a
        // deeplink.
        try {
            val link = customCard.itemDetailsUrl
            val url = Uri.parse(link)
            val isCallback = url.scheme?.startsWith("example-app-") == true
            if (isCallback) {
                val deeplink =
                    "${url.host}${url.path.orEmpty()}${if (url.query.isNullOrEmpty()) "" else "?${url.query}"}"
                builder.put("braze_contentDeeplink", deeplink)
            } else {
                builder.put("braze_contentDeeplink", URL(link).file)
            }
        } catch (ignored: MalformedURLException) {
            // A link that is not a valid URL is left out of the event
        }

        return builder
    }

    /**
     * Defaults to BrazeContent, the type every card event uses.
     */
    private fun createEvent(eventType: String = contentEvent): AnalyticsEventBuilder {
        return AnalyticsEvent.builder(eventType)
    }

    private fun sendEvent(builder: AnalyticsEventBuilder) {
        eventLogger.handle(builder.build())
    }

    /**
     * String values put into events: the first three are braze_contentAction values, Voucher is a
     * braze_contentCTA value.
     */
    object Action {
        const val SwipeDismiss = "swipe_dismiss"
        const val Click = "click"
        const val View = "view"
        const val Voucher = "voucher"
    }
}

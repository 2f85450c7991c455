package com.renvalio.offers.ui.contentcards

import com.appboy.models.cards.Card

/**
 * The app's kinds of Braze content card, read from the card's "custom_card_type" extra.
 * [index] is the list view type; [trackable] says whether impressions/clicks are logged.
 */
enum class ContentCardType(val key: String, val trackable: Boolean) {
    VOUCHER("voucher", true),
    PROMOTION_1("promotion_1", true),
    PROMOTION_2("promotion_2", true),
    RESTAURANT_FTC_OFFER("restaurant_ftc_offer", true),
    TERMS_AND_CONDITIONS("terms_and_conditions", false),
    TERMS_AND_CONDITIONS_V2("terms_and_conditions_v2", false),
    SECTION_HEADER("section_header", false),
    ANNIVERSARY("anniversary", true),
    HOME_PROMOTION_1("home_promotion_1", true),
    HOME_PROMOTION_2("home_promotion_2", true),
    HOME_NOTIFICATION("home_notification", true),
    POST_ORDER_CONTENT_CARD("post_order_content_card", true),
    STAMP_CARD("stamp_card", true),
    STAMP_CARD_PROMOTION_CARD_1("stamp_card_promotion_card_1", true),
    STAMP_CARD_ALL_PARTICIPATING_RESTAURANTS_CARD("stamp_card_all_participating_restaurants_card", true);

    val index: Int get() = ordinal

    companion object {
        const val TYPE_EXTRA = "custom_card_type"

        /** Null when the card has no type extra or one the app does not know. */
        @JvmStatic
        fun fromCard(card: Card): ContentCardType? =
            card.extras[TYPE_EXTRA]?.let { key -> values().firstOrNull { it.key == key } }

        @JvmStatic
        fun fromIndex(index: Int): ContentCardType = values()[index]
    }
}

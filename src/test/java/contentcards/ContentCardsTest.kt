/*
 * Checks how Braze (com.appboy) cards become the app's own card types and how lists of them are
 * filtered and deduplicated. Cards are built straight from the library constructors, so no SDK or
 * app setup runs. The tests expect toContentCard to choose the app class from the custom_card_type
 * extra and to return null for a type it does not know. filterByTypes and distinctByGroup work on
 * the raw cards.
 */
package contentcards

import com.appboy.models.cards.ShortNewsCard
import com.appboy.models.cards.TextAnnouncementCard
import com.renvalio.offers.ui.contentcards.ContentCardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ContentCardsTest {

    /**
     * Derives the url, title and image from id, giving an image of "img-<id>". It adds
     * custom_card_type to any extras given; because map plus lets the right-hand pair win, this
     * type replaces any custom_card_type already in extras.
     */
    private fun news(id: String, type: String, extras: Map<String, String> = emptyMap(), created: Long = 0, description: String = id) =
        ShortNewsCard(id, "https://x/$id", extras + ("custom_card_type" to type), created, "t-$id", description, "img-$id")

    @Test
    fun homePromotionCardsBecomeCarouselCardsByType() {
        val cards = listOf(
            news("a", "home_promotion_1", mapOf("icon_1" to "ic")),
            news("b", "home_promotion_2"),
            TextAnnouncementCard("c", null, mapOf("custom_card_type" to "home_notification"), 0, "t-c", "d-c"),
            news("d", "unknown"),
        )
        val converted = cards.map { it.toContentCard() }
        assertEquals("ic", (converted[0] as BrazeIconCard).icon1)
        assertEquals("img-b", (converted[1] as BrazeNewsCard).imageUrl)
        assertTrue(converted[2] is BrazeTextCard)
        assertNull((converted[2] as BrazeTextCard).imageUrl)
        assertEquals("", converted[2]!!.url)
        // The card of unknown type converts to null rather than throwing, so callers must handle a
        // null entry.
        assertNull(converted[3])
        // Only the two promotion cards pass the filter, and they keep their input order; the text
        // card and the unknown card are dropped.
        assertEquals(listOf("a", "b"), cards.filterByTypes(setOf(ContentCardType.HOME_PROMOTION_1, ContentCardType.HOME_PROMOTION_2)).map { it.id })
    }

    @Test
    fun groupsKeepLowestOrderThenNewest() {
        val cards = listOf(
            news("late", "voucher", mapOf("order" to "2", "deduplication_key" to "g1")),
            news("first", "voucher", mapOf("order" to "1", "deduplication_key" to "g1")),
            news("old", "voucher", mapOf("deduplication_key" to "g2"), created = 1),
            news("new", "voucher", mapOf("deduplication_key" to "g2"), created = 5),
        )
        // In group g1 the orders are 2 and 1, so "first" wins on the lowest order. Group g2 has no
        // order, so the later created time (5 over 1) keeps "new". One card remains per
        // deduplication_key.
        assertEquals(listOf("first", "new"), cards.distinctByGroup().map { it.id })
    }
}

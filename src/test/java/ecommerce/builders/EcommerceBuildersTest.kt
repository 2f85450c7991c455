/*
 * Checks how the product and promotion builders turn their fields into hit parameters: each
 * field's short code takes the caller's prefix, custom dimensions and metrics carry their index,
 * and a field set twice keeps only its last value.
 */
package ecommerce.builders

import org.junit.Assert.assertEquals
import org.junit.Test

class EcommerceBuildersTest {

    @Test
    fun productFieldsGetTheListPrefixAndCustomFieldsTheirIndexedNames() {
        val product = ProductBuilder()
            .setId("P1").setName("Margherita").setPrice(8.5).setQuantity(2)
            .setCustomDimension(3, "veg").setCustomMetric(4, 7)

        assertEquals(
            mapOf(
                "pr1id" to "P1", "pr1nm" to "Margherita", "pr1pr" to "8.5", "pr1qt" to "2",
                "pr1cd3" to "veg", "pr1cm4" to "7"
            ),
            product.toParameters("pr1")
        )
        // The expected string has the unprefixed codes in key order (cd3, cm4, id, nm, pr, qt),
        // not in the order they were set.
        assertEquals("{cd3=veg, cm4=7, id=P1, nm=Margherita, pr=8.5, qt=2}", product.toString())
    }

    @Test
    fun aLaterValueReplacesAnEarlierOneForTheSameField() {
        val promotion = PromotionBuilder().setId("A").setName("Deal").setId("B").setPosition("top")

        assertEquals(mapOf("promo2id" to "B", "promo2nm" to "Deal", "promo2ps" to "top"), promotion.toParameters("promo2"))
    }
}

/*
 * Checks RestaurantsImpressionsParamsExtractor, which turns a tag map into an event name plus a
 * Bundle of params, or a ServiceResult failure. The tag helper builds an impressions string that
 * separates restaurants with "||" and key==value fields with "##". It adds mapping entries for the
 * item id and index, the list name, and the action used as the event name.
 */
package analytics.gtm

import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import result.ServiceResult
import result.valueOrNull

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImpressionsParamsTest {

    /**
     * With the default index mapping, r1's rst==1 becomes index 1, and r2, which has no rst, gets
     * index 0.
     */
    private fun tag(impressions: String, indexMapping: String = "rst.0") = mapOf<String, Any>(
        "impressions" to impressions,
        "restaurant.item_id.String" to "oid.none",
        "restaurant.index.Integer" to indexMapping,
        "ecommerce.list" to "serp",
        "action" to "view_item_list"
    )

    @Test
    fun eachImpressedRestaurantBecomesAnItemWithMappedTypedFieldsAndDefaults() {
        val (eventName, params) = RestaurantsImpressionsParamsExtractor
            .parse(tag("type==restaurant##oid==r1##rst==1||type==restaurant##oid==r2"))
            .valueOrNull()!!

        assertEquals("view_item_list", eventName)
        assertEquals("serp", params.getString("item_list"))
        @Suppress("DEPRECATION")
        val items = params.getParcelableArrayList<Bundle>("items")!!
        // Items keep the order of the restaurants in the impressions string.
        assertEquals(listOf("r1", "r2"), items.map { it.getString("item_id") })
        assertEquals(listOf(1, 0), items.map { it.getInt("index") })
    }

    @Test
    fun aValueThatDoesNotFitItsTypeFailsTheWholeEvent() {
        // "first" cannot be read as the Integer the index mapping asks for. The whole parse fails
        // with a NumberFormatException, and no event is produced even for the valid fields.
        val result = RestaurantsImpressionsParamsExtractor.parse(tag("oid==r1##rst==first"))

        assertTrue((result as ServiceResult.Failure).a is NumberFormatException)
        assertNull(result.valueOrNull())
    }

    @Test
    fun aTagWithoutAnActionFails() {
        // Removing only the action key is enough to fail the parse.
        val tag = tag("oid==r1##rst==1") - "action"

        assertTrue(RestaurantsImpressionsParamsExtractor.parse(tag) is ServiceResult.Failure)
    }
}

/*
 * Checks CuisineTypeDiffCallback's rules for list updates. Items match by cuisine. A selection
 * change on a cuisine that has restaurants is a content change, and its payload is the new
 * selection. A change in count alone is not a content change.
 */
package app.cuisine3

import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CuisineTypeDiffCallbackTest {

    private val callback = CuisineTypeDiffCallback()

    /**
     * seoName fills both name fields, and the fifth argument is always false.
     */
    private fun cuisine(id: Int, seoName: String, count: Int, selected: Boolean) =
        DisplayCuisineType(id, seoName, seoName, count, false, selected)

    @Test
    fun onlyASelectionChangeOnACountedCuisineRebindsWithTheNewSelectionAsPayload() {
        val pizza = cuisine(76, "pizza", 12, selected = false)
        val selectedPizza = cuisine(76, "pizza", 12, selected = true)

        assertTrue(callback.areItemsTheSame(pizza, selectedPizza))
        assertFalse(callback.areContentsTheSame(pizza, selectedPizza))
        assertEquals(true, callback.getChangePayload(pizza, selectedPizza))
        assertTrue(callback.areContentsTheSame(pizza, cuisine(76, "pizza", 3, selected = false)))
    }

    @Test
    fun theFiltersItemAndEmptyCuisinesNeverRebind() {
        // Changes in selection and count are ignored for the filters item, and also when the new
        // count is zero, as in the curry case.
        assertTrue(callback.areContentsTheSame(cuisine(-4, "filters", 0, false), cuisine(-4, "filters", 5, true)))
        assertTrue(callback.areContentsTheSame(cuisine(8, "curry", 4, false), cuisine(8, "curry", 0, true)))
    }
}

/*
 * Feeds the basket presenter successful results with different item counts and flags, plus one
 * failure, and records the view calls it makes in order. present clears the record and builds a
 * new result for each case, so each assertion sees exactly one presentation.
 */
package app.basket4

import app.livedata.SingleLiveEvent
import app.result.Result2
import org.junit.Assert.assertEquals
import org.junit.Test
import velrevo.BravaNiaResult
import velrevo.DomainRestaurant
import velrevo.Host
import velrevo.LocationInfo2
import velrevo.ZalleFenQuery

class BasketResultPresenterTest {

    private val calls = mutableListOf<String>()
    private val view = object : BasketView {
        override fun showBasketUpdated() { calls += "cleared" }
        override fun hideError() { calls += "hide" }
        override fun showError(basketSize: Int) { calls += "show $basketSize" }
        override fun showBasket(basket: BravaNiaResult) { calls += "sheet" }
    }

    private fun present(items: Int, hide: Boolean = false, open: Boolean = false, cleared: Boolean = false): List<String> {
        calls.clear()
        // open and cleared are passed as one-shot events. hide and items decide whether the
        // indicator shows at all.
        val result = BravaNiaResult(
            ZalleFenQuery(Host.SERP, LocationInfo2("EC1V 4PW", null, null, false)),
            DomainRestaurant("10004", "sushi-kaizen-clerkenwell", "Sushi Kaizen", null),
            items, 9.0, hide, SingleLiveEvent(open), SingleLiveEvent(cleared),
        )
        BasketResultPresenter().present(view, Result2.Success(result))
        return calls.toList()
    }

    @Test
    fun theIndicatorShowsOnlyAVisibleBasketWithItemsAndOpeningTheSheetWinsOverTheClearedNotice() {
        assertEquals(listOf("show 2", "sheet"), present(2, open = true, cleared = true))
        // A hidden basket only hides the indicator, even though it has two items.
        assertEquals(listOf("hide"), present(2, hide = true))
        // An empty basket hides the indicator first and then reports the clearing.
        assertEquals(listOf("hide", "cleared"), present(0, cleared = true))

        calls.clear()
        // A failure does nothing but hide the indicator.
        BasketResultPresenter().present(view, Result2.Failure(Unit))
        assertEquals(listOf("hide"), calls)
    }
}

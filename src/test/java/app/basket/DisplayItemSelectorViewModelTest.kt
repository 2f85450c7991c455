/*
 * Tests the item selector view model, built with real mappers and one shared SelectionRules. Its
 * navigation feedback and basket commands are collected into lists. Each test builds an item from
 * variation helpers and calls start. It then sends picks, quantity changes and close or exit
 * events, and reads back the listed items, the button data and the last command. start attaches
 * every observer before starting the selector, including empty ones on buttonData and items, so
 * live data that only updates while observed has values for the test to read.
 */
package app.basket

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.analytics4.EventConsumer
import app.basket.event.AddToBasketEvent
import app.basket.event.BasketFeedbackEvent
import app.basket.event.BasketUpdateEvent
import app.basket.event.CloseEvent
import app.basket.event.DismissFeedbackEvent
import app.basket.event.DismissMinimumOrderEvent
import app.basket.event.ExitEvent
import app.basket.event.IncompleteBasketMissingItemReminderEvent
import app.basket.event.ClearBasketUpdateEvent
import app.basket.event.QuantityChangedEvent
import app.basket.event.SelectDisplayItemEvent
import app.basket.event.UpdateBasketEvent
import app.menu.DisplayItemMapper
import app.schedule.BasketItem
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItem
import menu.display.DisplayItemSelectorItem
import menu.mapper.DisplayItemButtonMapper
import menu.mapper.DisplayItemMapper2
import menu.mapper.SelectionRules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The item selector's branches: offline picks, deal-group limits, edits of a basket line, the missing-choice reminder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DisplayItemSelectorViewModelTest {

    /**
     * One rules instance goes to the mapper, the button mapper and the view model, so all three
     * judge selections by the same rules.
     */
    private val rules = SelectionRules()
    private val selector = DisplayItemSelectorViewModel(
        SavedStateHandle(), DisplayItemMapper2(rules), SelectionQuantityUpdater(EventConsumer { }), DisplayItemMapper(),
        DisplayItemButtonMapper(rules), rules, EventConsumer { }
    )
    /**
     * Both lists are filled by the observers attached in start. Tests compare either their whole
     * content or their last entry.
     */
    private val feedback = mutableListOf<BasketFeedbackEvent>()
    private val commands = mutableListOf<BasketUpdateEvent>()

    private fun variation(id: String, selected: Boolean, offline: Boolean = false, groups: List<DisplayItemSelectorModifierGroup> = emptyList(),
                          deals: List<DisplayItemSelectorDealGroup> = emptyList()) =
        DisplayItemSelectorVariation(id, id, 10.0, selected, true, offline, groups, deals)

    /**
     * The third argument is "v1" when inBasket holds an id and null otherwise. The basket-edit
     * test relies on this. All other arguments are fixed test data.
     */
    private fun item(vararg variations: DisplayItemSelectorVariation, inBasket: List<String> = emptyList()) =
        DisplayItemSelectorItem(
            "i", inBasket, inBasket.firstOrNull()?.let { "v1" }, "menuitem", false, "Meal", null, 10.0, 1, emptyList(), false,
            variations.toList(), false, false, false, true, "10001", emptyList()
        )

    /**
     * Cola, Lemonade and Water at 0.5 each, with the number of choices passed in. The offline test
     * passes 2.
     */
    private fun drinks(choices: Int) = DisplayItemSelectorDealGroup(
        "d", "Drinks", choices, 0, false, false,
        listOf("Cola", "Lemonade", "Water").map { DisplayItemSelectorDealVariation(it, "d", it, "", 0.5, 0, 1, 0, true, false, emptyList()) }
    )

    private fun start(item: DisplayItemSelectorItem) {
        // peekContent reads each navigation event's content without consuming it, so other readers
        // of the event are unaffected.
        selector.navigationEvents.observeForever { it.peekContent().let(feedback::add) }
        selector.commands.observeForever { commands += it }
        selector.buttonData.observeForever { }
        selector.items.observeForever { }
        selector.start(item, DisplayItemSelectorOffers(false, false))
    }

    /**
     * Sends as a selection the first listed variation, deal variation or modifier with that name.
     * It throws if items has no value or if no name matches.
     */
    private fun pick(name: String) = selector.onEvent(SelectDisplayItemEvent(selector.items.value!!.first {
        (it is DisplayItem.Variation && it.name == name) || (it is DisplayItem.DealVariation && it.name == name) ||
            (it is DisplayItem.Modifier && it.name == name)
    }))

    @Test
    fun offlineChoicesAndFullDealGroupsAreRefused() {
        start(item(variation("v1", true, deals = listOf(drinks(2))), variation("v2", false, offline = true)))

        // v2 is offline, so the pick produces nothing but a dismiss.
        pick("v2")
        assertEquals(listOf<BasketFeedbackEvent>(DismissFeedbackEvent), feedback)

        // Only one Cola and the Water stay selected. The repeated Cola is not counted, and
        // Lemonade, which would be a third choice in a group of two, is refused with
        // DismissMinimumOrderEvent.
        pick("Cola")
        pick("Cola")
        pick("Water")
        pick("Lemonade")
        assertEquals(DismissMinimumOrderEvent, feedback.last())
        val picked = selector.items.value!!.filterIsInstance<DisplayItem.DealVariation>().associate { it.name to it.quantity }
        assertEquals(mapOf("Cola" to 1, "Lemonade" to 0, "Water" to 1), picked)
        // The variation's 10.0 plus two drinks at 0.5 each gives 11.0.
        assertEquals(11.0, selector.buttonData.value!!.totalPrice, 0.001)
    }

    @Test
    fun aBasketLineIsUpdatedUnlessItsVariationChanges() {
        start(item(variation("v1", true), variation("v2", false), inBasket = listOf("bp-1")))
        // Closing an edit of line bp-1 with no changes clears the pending basket update instead of
        // sending one.
        selector.onEvent(CloseEvent)
        assertEquals(ClearBasketUpdateEvent, commands.last())

        // A change of quantity alone updates the same line in place, so the update carries id bp-1
        // and quantity 2.
        selector.onEvent(QuantityChangedEvent(2))
        selector.onEvent(CloseEvent)
        val update = commands.last() as UpdateBasketEvent
        assertEquals("bp-1" to 2, update.basketChanges.id to update.basketChanges.quantity)

        // A different variation cannot update the existing line. Close instead adds a v2 product
        // and lists bp-1 for removal.
        pick("v2")
        selector.onEvent(CloseEvent)
        val add = commands.last() as AddToBasketEvent
        assertEquals(listOf("bp-1"), add.basketProductIdsToRemove)
        assertEquals("v2", (add.basketChanges as BasketItem.Product2).basketProduct.id)
    }

    @Test
    fun leavingWithARequiredChoiceMissingFlagsItAndPointsAtIt() {
        // v1 carries this Sauce group with a single Mayo modifier, and nothing selects it. The
        // test relies on the group counting as a required choice.
        val sauce = DisplayItemSelectorModifierGroup(
            "g", "Sauce", 1, 1, 0, false, listOf(DisplayItemSelectorModifier("m", "g", null, "Mayo", false, 0, 1, 0, 0.0)), false
        )
        start(item(variation("v1", true, groups = listOf(sauce)), variation("v2", false)))
        // Exiting with the group unmet sends a reminder command rather than leaving, and the
        // group's header is flagged to show its error prompt.
        selector.onEvent(ExitEvent)
        assertTrue(commands.last() is IncompleteBasketMissingItemReminderEvent)
        val header = selector.items.value!!.filterIsInstance<DisplayItem.ModifierHeader>().single()
        assertTrue(header.showErrorPrompt)
    }
}

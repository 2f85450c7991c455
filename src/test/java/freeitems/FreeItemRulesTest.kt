/*
 * Runs the free-item flow on real mappers without an app graph. A basket parsed from service-style
 * JSON offers product ids at 100% discount. FreeDomainItemResolver matches those ids against two
 * menu items, and DomainFreeItemMapper then DisplayFreeItemMapper turn the match into a
 * FreeItemState. Further tests cover selecting one item, remembering a decline per basket id, and
 * turning a chosen item into basket lines. Failures the mappers and selector report go to a proxy
 * CrashReporter that only records them.
 */
package freeitems

import android.app.Application
import app.basket6.Basket
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import app.schedule.DomainItem
import app.schedule.DomainItemModifier
import app.schedule.DomainItemModifierGroup
import app.schedule.DomainItemVariation
import com.google.gson.Gson
import com.renvalio.menu.model.FreeItemsDecision.DecisionType
import app.schedule.BasketItem
import app.schedule.BasketModifier
import app.schedule.BasketModifierGroup
import freeitem.DisplayFreeItemMapper
import freeitem.FreeItemCardMapper
import menu.display.DomainFreeItem
import freeitem.DomainFreeItemMapper
import freeitem.prefs.FreeItemStatePrefs
import freeitem.prefs.LastBasketIdPrefs
import menu.display.FreeItemState
import menu.menuTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FreeItemRulesTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with an empty list.
     */
    private val recorded = mutableListOf<Throwable?>()
    /**
     * recordException appends its first argument; any other call does nothing and returns null.
     */
    private val crashReporter = Proxy.newProxyInstance(CrashReporter::class.java.classLoader, arrayOf(CrashReporter::class.java)) { _, method, args ->
        if (method.name == "recordException") recorded += args[0] as Throwable?
        null
    } as CrashReporter

    private val toppings = DomainItemModifierGroup(
        "mg-1", "Extra toppings", 1, 2,
        listOf(DomainItemModifier("m-1", "Olives", 0, 1, 0.8), DomainItemModifier("m-2", "Rocket", 0, 1, 0.6))
    )
    /**
     * Both variations carry the toppings group. The name Margherita shows the variation name being
     * appended.
     */
    private val pizza = DomainItem(
        "i-1", "menuitem", "Margherita", null, 9.5, emptyList(), true,
        listOf(DomainItemVariation("v-small", "Small", 9.5, true, listOf(toppings), emptyList()),
            DomainItemVariation("v-large", "Large", 12.0, true, listOf(toppings), emptyList())),
        emptyList(), false
    )
    /**
     * Its only variation has an empty name, and the expected display name is the item's name
     * alone.
     */
    private val bread = DomainItem(
        "i-2", "menuitem", "Garlic Bread", null, 4.25, emptyList(), false,
        listOf(DomainItemVariation("v-bread", "", 4.25, true, emptyList(), emptyList())), emptyList(), false
    )

    /** A basket as the basket service sends it, offering the given product ids for free. */
    private fun basketOffering(vararg productIds: String): Basket = Gson().fromJson(
        """{"BasketId":"b-1","RestaurantId":10001,"MenuGroupId":"10001","ServiceType":"delivery","IsOrderable":true,
           "BasketSummary":{"Adjustments":[],"CategoryOffers":[],"RestaurantOffers":[],"DeliveryCharge":1.99,
             "Prompts":{"Offers":[],"InvalidProducts":[],"OfflineProducts":[],"RequiresOther":false,"RefreshMenu":false,
               "Restrictions":[],"ItemDiscounts":[{"Title":"Free side","Header":"h","Description":"Pick one on us",
                 "OfferId":"offer-7","ItemDiscounts":[${productIds.joinToString(",") { discount(it) }}]}]}}}""",
        Basket::class.java
    )

    /** The discount of one product; the large pizza comes with the toppings the offer chose. */
    private fun discount(productId: String) = if (productId == "v-large") {
        """{"ProductId":"v-large","DiscountPercentage":100,"ModifierGroups":[{"ModifierGroupId":"mg-1",
           "Modifiers":[{"ModifierId":"m-2","Quantity":1},{"ModifierId":"m-1","Quantity":0}]}]}"""
    } else {
        """{"ProductId":"$productId","DiscountPercentage":100}"""
    }

    /**
     * Returns null as soon as the resolver gives null, as it does for a null basket. "10001" is
     * the restaurant id the single state later reports.
     */
    private fun freeItemState(basket: Basket?): FreeItemState? {
        val resolved = FreeDomainItemResolver(menuTracker()).resolve(listOf(pizza, bread), basket) ?: return null
        val domain = DomainFreeItemMapper(DomainItemTitleFormatter()).toDomainItem(resolved, "10001").domainFreeItem
        return DisplayFreeItemMapper(crashReporter).toDisplayItem(domain)
    }

    @Test
    fun discountedProductsOfTheMenuBecomeFreeItemsNamedByTheirVariation() {
        // v-unknown is not on the menu and is dropped. The two products left make a multiple
        // state.
        val state = freeItemState(basketOffering("v-large", "v-bread", "v-unknown")) as FreeItemState.MultipleFreeItemsState

        assertEquals("Free side" to "Pick one on us", state.title to state.subtitle)
        assertEquals("offer-7", state.offerId)
        // The unknown product is dropped; a variation that differs from the item's name is appended.
        assertEquals(listOf("Margherita - Large", "Garlic Bread"), state.freeItems.map { it.name })
        val largePizza = state.freeItems.first()
        assertTrue(largePizza.complex)
        // The offer's own modifiers win, without those it picked none of.
        assertEquals(listOf("v-large"), largePizza.products.map { it.id })
        // The discount lists m-2 with quantity 1 and m-1 with quantity 0, and only m-2 survives.
        assertEquals(listOf("m-2"), largePizza.products.single().modifierGroups.single().modifiers.map { it.id })
        // Without modifiers on the discount, the item's variation is taken with its groups' minimum choices.
        assertEquals(listOf("v-bread"), state.freeItems[1].products.map { it.id })
    }

    @Test
    fun oneFreeItemIsASingleStateAndNoneIsEmptyAndReported() {
        val single = freeItemState(basketOffering("v-bread")) as FreeItemState.SingleFreeItemState
        assertEquals("10001", single.restaurantId)
        assertEquals("Garlic Bread", single.freeItem.name)

        // An offer with no product on the menu gives the empty state and records exactly one
        // exception.
        assertSame(FreeItemState.EmptyFreeItemState, freeItemState(basketOffering("v-unknown")))
        assertEquals(1, recorded.size)
        // A null basket yields null without recording anything more; the count was already checked
        // at 1.
        assertNull(freeItemState(null))
    }

    @Test
    fun selectingAFreeItemKeepsOnlyThatOneSelectedAndAStrangerChangesNothing() {
        val items = (freeItemState(basketOffering("v-large", "v-bread")) as FreeItemState.MultipleFreeItemsState).freeItems
        val selector = FreeItemSelector(crashReporter)

        // Each selection returns a new list. Selecting the second item clears the first one's
        // selection.
        val first = selector.selectFreeItem(items, items[0])
        val second = selector.selectFreeItem(first, items[1])
        assertEquals(listOf(false, true), second.map { it.selected })

        val stranger = items[0].copy(id = "i-9")
        // An item whose id is in no list returns the very same list and records one exception.
        assertSame(second, selector.selectFreeItem(second, stranger))
        assertEquals(1, recorded.size)
    }

    @Test
    fun aDeclineHoldsOnlyForTheBasketItWasMadeFor() {
        // The preferences come from Robolectric's application, so the saves and reads go through
        // real SharedPreferences.
        val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        val lastBasket = LastBasketIdPrefs(prefs)
        val lastState = FreeItemStatePrefs(prefs)
        val saver = FreeItemStateSaver(lastBasket, lastState)
        val checker = FreeItemDeclineChecker(lastBasket, lastState)

        saver.saveState("b-1", DecisionType.DECLINED)
        assertTrue(checker.isDeclined("b-1"))
        // A decline is tied to the basket id saved with it, so another basket is not declined.
        assertFalse(checker.isDeclined("b-2"))

        // A later decision for the same basket replaces the decline.
        saver.saveState("b-1", DecisionType.ADD_FREE_ITEM_TO_BASKET)
        assertFalse(checker.isDeclined("b-1"))
    }

    @Test
    fun aChosenFreeItemGoesToTheBasketOneLinePerProductWithOnlyItsChosenOptions() {
        val modifiers = listOf(
            DomainFreeItem.ModifierGroup("g-1", listOf(DomainFreeItem.Modifier("m-1", 1), DomainFreeItem.Modifier("m-2", 0))),
            DomainFreeItem.ModifierGroup("g-2", listOf(DomainFreeItem.Modifier("m-3", 0)))
        )
        val free = DomainFreeItem.FreeItem(
            "f", "Free dip", "Dips", true, emptyList(), 2,
            listOf(DomainFreeItem.Product2("p-1", modifiers), DomainFreeItem.Product2("p-2", emptyList()))
        )
        // One card per product, each taking the free item's quantity of 2. The name comes from the
        // "Dips" field rather than "Free dip". Modifiers with quantity 0 are dropped, so g-2,
        // whose only modifier has 0, disappears and p-2 has no groups.
        val cards = FreeItemCardMapper().toCards(listOf(free)).map { it as BasketItem.Product2 }
        assertEquals(listOf("p-1" to 2, "p-2" to 2), cards.map { it.id to it.quantity })
        assertEquals(listOf(BasketModifierGroup("g-1", listOf(BasketModifier("m-1", 1)))), cards[0].basketProduct.modifierGroups)
        assertEquals("Dips", cards[0].name)
    }
}

package menu.mapper

import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItemSelectorItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The item selector's rules for when an item's options are complete and how far to scroll to the first gap. */
class SelectionRulesTest {

    private val rules = SelectionRules()

    private fun modifier(id: String, quantity: Int) =
        DisplayItemSelectorModifier(id, "g", null, id, false, 0, 1, quantity, 0.5)

    private fun group(id: String, min: Int, vararg quantities: Int, hasError: Boolean = false) = DisplayItemSelectorModifierGroup(
        id, id, min, 3, quantities.sum(), false,
        quantities.mapIndexed { i, q -> modifier("$id-$i", q) }, hasError
    )

    private fun variation(selected: Boolean, groups: List<DisplayItemSelectorModifierGroup> = emptyList(),
                          deals: List<DisplayItemSelectorDealGroup> = emptyList()) =
        DisplayItemSelectorVariation("v", "Large", 10.0, selected, true, false, groups, deals)

    private fun item(vararg variations: DisplayItemSelectorVariation, complex: Boolean = true, deal: Boolean = false) =
        DisplayItemSelectorItem(
            "i", emptyList(), null, "menuitem", deal, "Pizza", null, 10.0, 1, emptyList(), false,
            variations.toList(), false, false, false, complex, "10001", emptyList()
        )

    private fun dealGroup(choices: Int, vararg quantities: Int) = DisplayItemSelectorDealGroup(
        "d", "Drinks", choices, quantities.sum(), false, false,
        quantities.mapIndexed { i, q ->
            DisplayItemSelectorDealVariation("dv-$i", "d", "Cola", "", 0.0, 0, 2, q, true, false, emptyList())
        }
    )

    @Test
    fun requiredModifierGroupsMustReachTheirMinimumAndOptionalOnesNeverBlock() {
        assertTrue(rules.isComplete(item(variation(false), complex = false)))
        // A complex item with nothing chosen is not complete.
        assertTrue(rules.isRequired(item(variation(false, listOf(group("a", 1, 0))))))

        assertFalse(rules.isComplete(item(variation(true, listOf(group("a", 2, 1, 0), group("b", 0, 0))))))
        assertTrue(rules.isComplete(item(variation(true, listOf(group("a", 2, 1, 1), group("b", 0, 0))))))
    }

    @Test
    fun aDealGroupOfSeveralChoicesNeedsExactlyThatManyPicks() {
        assertFalse(rules.isComplete(item(variation(true, deals = listOf(dealGroup(2, 1, 0))), deal = true)))
        assertTrue(rules.isComplete(item(variation(true, deals = listOf(dealGroup(2, 1, 1))), deal = true)))
        assertFalse(rules.isComplete(item(variation(true, deals = listOf(dealGroup(2, 2, 1))), deal = true)))
        // One choice is met by any picked variation.
        assertTrue(rules.isComplete(item(variation(true, deals = listOf(dealGroup(1, 0, 1))), deal = true)))
    }

    @Test
    fun stepsCountUpToTheFirstRequiredGroupInError() {
        // Nothing chosen: the selector stays on its first step.
        assertEquals(1, rules.countSteps(item(variation(false), variation(false))))
        // Two variations start at 3; required groups a (3 modifiers) and b (2) precede c in error.
        val chosen = variation(true, listOf(group("a", 1, 1, 0, 0), group("opt", 0, 0), group("b", 1, 1, 0), group("c", 1, 0, hasError = true)))
        assertEquals(3 + 2 + 3 + 2, rules.countSteps(item(chosen, variation(false))))
        // With no group in error there is no step to go to.
        assertEquals(0, rules.countSteps(item(variation(true, listOf(group("a", 1, 1))))))
    }
}

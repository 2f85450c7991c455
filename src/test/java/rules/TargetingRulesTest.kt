package rules

import campaign.Event
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TargetingRulesTest {

    @Test
    fun andRuleMatchesOnceEveryChildHasSeenItsEventAcrossEvents() {
        val orderPlaced = EventNameRule(Event("order_placed"))
        val helpOpened = EventNameRule(Event("help_opened"))
        val both = AndRule(arrayListOf(orderPlaced, helpOpened))
        val statuses = HashMap<String, String>()

        assertFalse(both.update(Event("order_placed"), statuses))
        // The first child stays matched, so the second event completes the AND
        assertTrue(both.update(Event("help_opened"), statuses))
        // Sticky until reset
        assertTrue(both.update(Event("anything"), statuses))
        both.reset()
        assertFalse(both.isMatched)

        assertTrue(both.containsEvent(Event("help_opened")))
        assertFalse(both.containsEvent(Event("app_opened")))
    }

    @Test
    fun andRuleStopsAtTheFirstUnmatchedChild() {
        val first = EventNameRule(Event("a"))
        val second = EventNameRule(Event("b"))
        val both = AndRule(arrayListOf(first, second))

        // "b" arrives while "a" is unmatched: the second child is never updated
        assertFalse(both.update(Event("b"), HashMap()))
        assertFalse(second.isMatched)
        // An AND with no children matches at once
        assertTrue(AndRule(arrayListOf()).update(Event("x"), HashMap()))
    }
}

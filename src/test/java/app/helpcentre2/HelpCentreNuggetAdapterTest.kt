/*
 * Checks two help-centre adapters. HelpCentreNuggetAdapter's filter must keep every non-article
 * row and keep only the articles whose title or body contains the query, ignoring case.
 * HelpItemAdapter.updateItems must report its change in size to registered observers. The `search`
 * helper waits for the asynchronous Filter and then maps each row's view type back to
 * HelpCentreItemType by ordinal. That mapping relies on the adapter using the enum ordinal as its
 * view type.
 */
package app.helpcentre2

import android.app.Application
import android.os.Looper
import app.helpcentre.inject.GarleRenCallbacks
import app.helpcentre4.ArticleItem
import app.helpcentre4.HeaderItem
import app.helpcentre4.HelpCentreItem
import app.helpcentre4.HelpCentreItem.HelpCentreItemType.ARTICLE
import app.helpcentre4.HelpCentreItem.HelpCentreItemType.HEADER
import app.helpcentre4.PersonalisedHelpButtonsItem
import app.helpcentre4.PersonalisedHelpLoginItem
import app.helpcentre4.PersonalisedHelpNoOrderItem
import app.helpcentre.presenter.HelpCentreContract
import androidx.recyclerview.widget.RecyclerView
import helpcentre.content.Article
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * Runs under Robolectric so the Filter's results can be delivered through the main looper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HelpCentreNuggetAdapterTest {

    /**
     * Every test article is put in section 1, "Orders", with no extra data.
     */
    private fun article(id: Long, title: String, body: String) =
        ArticleItem(Article(id, title, body, 1, "Orders", emptyList()))

    /** The rows left after the search, as their item types. */
    private fun HelpCentreNuggetAdapter.search(query: String): List<HelpCentreItem.HelpCentreItemType> {
        // The completion listener sets `done`. The loop then sleeps 5 ms and idles the main looper
        // until it does, or until 5 s have passed.
        var done = false
        filter.filter(query) { done = true }
        val until = System.currentTimeMillis() + 5000
        while (!done && System.currentTimeMillis() < until) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // After a timeout, this reads whatever rows the adapter holds at that moment.
        return (0 until itemCount).map { HelpCentreItem.HelpCentreItemType.values()[getItemViewType(it)] }
    }

    @Test
    fun `search keeps other rows and only the articles whose title or body holds the query in any case`() {
        // Every callback method answers null; the filter tests never touch the callbacks.
        val callbacks = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GarleRenCallbacks::class.java)) { _, _, _ -> null } as GarleRenCallbacks
        val adapter = HelpCentreNuggetAdapter(callbacks)
        adapter.setSource(listOf(HeaderItem("Help"), article(1, "Where is my order?", "Track it live"),
            article(2, "Refunds", "Money back to your card"), article(3, "Allergens", "Ask the restaurant")))

        // "REFUND" matches the title "Refunds" even though the case differs. The header is always
        // kept.
        assertEquals(listOf(HEADER, ARTICLE), adapter.search("REFUND"))
        // "track" matches only the body "Track it live", so a match in the body is enough.
        assertEquals(listOf(HEADER, ARTICLE), adapter.search("track"))
        // No article contains "pizza"; only the header is left.
        assertEquals(listOf(HEADER), adapter.search("pizza"))
        // An empty query brings back all four rows.
        assertEquals(listOf(HEADER, ARTICLE, ARTICLE, ARTICLE), adapter.search(""))
    }

    @Test
    fun `swapping a guest's log-in row for two order rows reports the list's new size`() {
        // Every contract method answers false, which this test uses to stand for a guest user.
        val guest = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HelpCentreContract::class.java)) { _, _, _ -> false } as HelpCentreContract
        val adapter = HelpItemAdapter(null, null, guest, null, null, null, null)
        adapter.setSource(mutableListOf(PersonalisedHelpLoginItem(), HeaderItem("Help")))
        // `seen` starts at 2: the log-in row and the header.
        var seen = adapter.itemCount
        // onChanged re-reads the count, while inserts and removals adjust it. `seen` therefore
        // ends equal to the real count whether the adapter sends a full change or ranged notices.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { seen = adapter.itemCount }
            override fun onItemRangeInserted(start: Int, count: Int) { seen += count }
            override fun onItemRangeRemoved(start: Int, count: Int) { seen -= count }
        })
        // The log-in row is swapped for two order rows: 2 − 1 + 2 = 3 rows in total.
        adapter.updateItems(listOf(PersonalisedHelpNoOrderItem(), PersonalisedHelpButtonsItem()))
        assertEquals(3, adapter.itemCount)
        assertEquals(adapter.itemCount, seen)
    }
}

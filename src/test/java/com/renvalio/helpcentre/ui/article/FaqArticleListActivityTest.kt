/*
 * Opens the FAQ list through HelpDispatcher from a plain activity and checks that the started
 * intent resolves to FaqArticleListActivity. It then builds that activity against the reset
 * backend store. waitFor pumps the looper and lays out the list until it is visible with the
 * expected row count, and titles reads each row as a TextView. A search query then filters the
 * four articles down to one.
 */
package com.renvalio.helpcentre.ui.article

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.HelpDispatcher
import backend.BackendServer
import com.renvalio.helpcentre.R
import com.renvalio.widget.JESearchOverlay
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The FAQ list, opened by its route (dispatcher://help_faq_list): it lists the help server's
// articles, and typing in the search narrows them.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class FaqArticleListActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Treats every child of the list as a single TextView; any other row type fails the cast.
     */
    private fun titles(list: RecyclerView): List<String> =
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    /**
     * Tries up to 100 times, advancing 50 ms of looper time and sleeping 50 ms on each try. It
     * returns silently on timeout, leaving the assertion that follows to report the miss.
     */
    private fun waitFor(list: RecyclerView, n: Int) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Measuring and laying out force the RecyclerView to create views for its bound rows;
            // without this, childCount would stay zero.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            if (list.visibility == View.VISIBLE && list.childCount == n) return
            Thread.sleep(50)
        }
    }

    @Test
    fun listsArticlesAndSearchNarrowsThem() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only the dispatcher call is exercised; the intent it starts is captured rather than
        // followed.
        HelpDispatcher().openHelpFaqList(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(FaqArticleListActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(FaqArticleListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.StubIds.faq_article_list)
        waitFor(list, 4)
        assertEquals(4, titles(list).size)
        // submit false applies the query as typed text without submitting it.
        activity.findViewById<JESearchOverlay>(R.StubIds.search_overlay).searchView.setQuery("refund", false)
        waitFor(list, 1)
        assertEquals(listOf("When will I get my refund?"), titles(list))
    }
}

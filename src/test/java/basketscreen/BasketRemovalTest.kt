package basketscreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.renvalio.menu.ui.MenuActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// A basket line taken out: "Remove from order" in the item selector, and a swipe with its undo.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class BasketRemovalTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    // the menus opened, closed at the end so that answers arriving late touch no view of an ended test
    private val opened = mutableListOf<ActivityController<MenuActivity>>()

    @After
    fun end() {
        opened.forEach { runCatching { it.close() } }
        LocalApplication.endProcess()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun labelled(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelled(view.getChildAt(it), text) }
        else -> null
    }

    private fun clickable(view: View): View {
        var v = view
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }

    // Steps frames (the selector's dots keep the Choreographer busy) until [done] holds, up to a minute on a loaded
    // machine. The looper's clock goes on about as fast as the real one, so a snackbar waited for is still showing.
    private fun until(done: () -> Boolean): Boolean {
        val end = System.nanoTime() + 60_000_000_000L
        while (System.nanoTime() < end) {
            frames(3)
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    // Clicks [view] of the item selector [sheet] and waits until the selector's price shows the change.
    private fun choose(sheet: android.app.Dialog, view: View) {
        val price = { sheet.findViewById<TextView>(com.renvalio.menu.R.id.priceTotalTextView).text.toString() }
        val before = price()
        view.performClick()
        assertTrue(until { price() != before })
    }

    private val sheet get() = ShadowDialog.getLatestDialog()

    // Opens the menu as a SERP card does, adds a Margherita with Olives through the item selector and opens the basket from the tray.
    private fun openBasket(): MenuActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=bella-napoli-islington"))
            .setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        ShadowChoreographer.setPaused(true)
        val root = { activity.window.decorView }
        assertTrue(until { "Pizzas" in texts(root()) && activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView).findViewHolderForAdapterPosition(0) != null })
        activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(until { "Diavola" in texts(root()) && labelled(root(), "Margherita") != null })
        var row: View = labelled(root(), "Margherita")!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        row.performClick()
        assertTrue(until { sheet != null && "Olives" in texts(sheet.window!!.decorView) })
        choose(sheet, clickable(labelled(sheet.window!!.decorView, "Olives")!!))
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        // The category page lies over the landing page: its own tray is the one on top.
        val tray = { top(activity).findViewById<View>(com.renvalio.menu.R.id.basketTray) }
        assertTrue(until { tray()?.isShown == true && "1" in texts(tray()) })
        tray().performClick()
        assertTrue(until { top(activity).findViewById<View>(com.renvalio.menu.R.id.basketToolbar)?.isShown == true })
        assertTrue(until { activity.basketLines().any { "Olives" in it } })
        return activity
    }

    private fun top(activity: MenuActivity) = activity.supportFragmentManager.fragments.last { it.view != null && it !is androidx.fragment.app.DialogFragment }.requireView()

    private fun MenuActivity.basketLines() = texts(top(this))

    private val products get() = BackendServer.shared().store().collection("baskets")[0].asJsonObject.getAsJsonArray("products")

    @Test
    fun removeFromOrderInTheSelectorTakesAToppedLineOutAndUndoPutsItBack() {
        val activity = openBasket()
        // A tap on the basket line opens it in the item selector, which offers to remove it.
        clickable(labelled(top(activity), "Margherita")!!).performClick()
        assertTrue(until { sheet?.isShowing == true && "Remove from order" in texts(sheet.window!!.decorView) })
        val selector = sheet
        clickable(labelled(selector.window!!.decorView, "Remove from order")!!).performClick()
        // The Margherita has a topping group but is no deal: the server drops it as a product line,
        // and the basket offers to undo.
        assertTrue(until { products.size() == 0 && "Margherita" !in activity.basketLines() && "Undo" in activity.basketLines() })
        clickable(labelled(top(activity), "Undo")!!).performClick()
        // The line comes back as it was chosen, topping included.
        assertTrue(until { products.size() == 1 && products[0].asJsonObject.getAsJsonArray("modifierGroups").size() > 0 && activity.basketLines().any { "Olives" in it } })
    }

    @Test
    fun undoAfterASwipePutsTheLineBack() {
        val activity = openBasket()
        // The line is swiped away to the start, as a finger does.
        val list = top(activity).findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView)
        assertTrue(until { list.findViewHolderForAdapterPosition(0) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val y = row.top + row.height / 2f
        val start = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, at: Long) = MotionEvent.obtain(start, start + at, action, x, y, 0).also { list.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, list.width - 10f, 0)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, list.width - 10f - step * list.width / 10f, step * 20L)
        touch(MotionEvent.ACTION_UP, -10f, 220)
        assertTrue(until { products.size() == 0 && "Undo" in activity.basketLines() && "Margherita" !in activity.basketLines() })
        clickable(labelled(top(activity), "Undo")!!).performClick()
        // The line comes back with its topping, on the server and on the screen.
        assertTrue(until { products.size() == 1 && products[0].asJsonObject.getAsJsonArray("modifierGroups").size() > 0 && activity.basketLines().any { "Olives" in it } })
    }
}

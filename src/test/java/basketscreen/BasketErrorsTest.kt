package basketscreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.gson.JsonObject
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

// Adding to the basket from the menu when the server refuses the restaurant or the item.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class BasketErrorsTest {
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

    // Opens the menu as a SERP card does, lets [change] alter the server's data once the menu is shown,
    // then adds a Margherita through the item selector and answers the texts of the dialog that follows.
    private fun addMargheritaAfter(change: (JsonObject) -> Unit): () -> List<String> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=bella-napoli-islington"))
            .setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        ShadowChoreographer.setPaused(true)
        val root = { activity.window.decorView }
        val categories = { activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView) }
        assertTrue(until { "Pizzas" in texts(root()) && categories()?.findViewHolderForAdapterPosition(0) != null })
        categories().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(until { "Diavola" in texts(root()) && labelled(root(), "Margherita") != null })
        BackendServer.shared().store().locked { change(it.getAsJsonArray("restaurants")[0].asJsonObject) }
        var row: View = labelled(root(), "Margherita")!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        row.performClick()
        assertTrue(until { ShadowDialog.getLatestDialog() != null && "Add to basket" in texts(ShadowDialog.getLatestDialog().window!!.decorView) })
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        return { ShadowDialog.getLatestDialog()?.takeIf { it !== sheet }?.window?.decorView?.let(::texts).orEmpty() }
    }

    @Test
    fun addingToARestaurantGoneOfflineShowsTheOfflineNotice() {
        val dialog = addMargheritaAfter { it.addProperty("isOpen", false) }
        assertTrue(until { "Restaurant offline" in dialog() })
        assertTrue(BackendServer.shared().store().collection("baskets").isEmpty)
    }

    @Test
    fun anItemGoneOfflineIsNamedAsUnavailable() {
        val dialog = addMargheritaAfter {
            it.getAsJsonObject("menu").getAsJsonArray("categories")[0].asJsonObject.getAsJsonArray("items")[0].asJsonObject
                .addProperty("isOffline", true)
        }
        // The category page names no line; back on the menu's first page, the line the server holds as offline is named.
        assertTrue(until { ShadowDialog.getLatestDialog()?.isShowing != true })
        opened.last().get().onBackPressedDispatcher.onBackPressed()
        assertTrue(until { "Not available for delivery" in dialog() })
        assertTrue(dialog().toString(), "Margherita" in dialog())
    }
}

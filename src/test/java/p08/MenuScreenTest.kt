package p08

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.renvalio.widget.JESearchOverlay
import com.renvalio.menu.ui.MenuActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The restaurant menu as SERP cards and deep links open it: dispatcher://menu?restaurantSeoName=...
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class MenuScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    // Opens the menu as a SERP card does (dispatcher://menu with the restaurant and area).
    private fun openMenu(): MenuActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=bella-napoli-islington"))
            .setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
        assertEquals(MenuActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(MenuActivity::class.java, intent).setup().get()
    }

    // The menu loads off the main thread: idles until [text] shows (up to 20 s) and returns the texts shown.
    private fun MenuActivity.waitFor(text: String): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shown = texts(window.decorView)
            if (text in shown) break
            Thread.sleep(100)
        }
        return shown
    }

    @Test
    fun menuShowsTheRestaurantsCategories() {
        val shown = openMenu().waitFor("Pizzas")
        assertTrue(shown.toString(), shown.containsAll(listOf("Bella Napoli", "Pizzas", "Sides", "Drinks")))
    }

    @Test
    fun categoryShowsItsItems() {
        val activity = openMenu()
        activity.waitFor("Pizzas")
        val list = activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val shown = activity.waitFor("Diavola")
        assertTrue(shown.toString(), shown.containsAll(listOf("Margherita", "Tomato, mozzarella and basil", "Diavola")))
    }

    @Test
    fun searchFindsMenuItems() {
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<View>(com.renvalio.menu.R.id.searchTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<JESearchOverlay>(com.renvalio.menu.R.id.searchOverlay).searchView.setQuery("garlic", false)
        val shown = activity.waitFor("Garlic Bread")
        assertTrue(shown.toString(), "Garlic Bread" in shown && "Margherita" !in shown)
    }
}

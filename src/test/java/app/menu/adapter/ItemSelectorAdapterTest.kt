package app.menu.adapter

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventConsumer
import app.basket.DisplayItemSelectorViewModel
import app.basket.SelectionQuantityUpdater
import app.basket.event.SelectDisplayItemEvent
import app.imageloading.ImageLoader
import app.menu.DisplayItemMapper
import basket.view.*
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.model.DisplayItemSelectorVariation
import iconography.IconFactory
import menu.display.DisplayItemSelectorItem
import menu.mapper.DisplayItemButtonMapper
import menu.mapper.DisplayItemMapper2
import menu.mapper.SelectionRules
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.util.Locale

/** The item selector's list: the selector's rows drawn by the adapter, and a tap on a row choosing it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ItemSelectorAdapterTest {

    @Test
    fun theRowsShowTheItemsChoicesAndATapPicksAnother() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.privomex.style.R.style.Theme_Jet)
        val rules = SelectionRules()
        val selector = DisplayItemSelectorViewModel(
            SavedStateHandle(), DisplayItemMapper2(rules), SelectionQuantityUpdater(EventConsumer { }), DisplayItemMapper(),
            DisplayItemButtonMapper(rules), rules, EventConsumer { }
        )
        val money = MoneyFormatter(Locale.UK)
        val binder = BasketItemBinder(
            MenuItemDetailsPresenter(money, context, IconFactory()), VariationHeaderBinder(money, context), VariationBinder(money),
            ModifierSingleBinder(money), ModifierMultipleBinder(money), ModifierHeaderBinder(money, context), BasketItemPresenter(money),
            DeletableBasketItemPresenter(money), QuantityModifierBinder(), MissedItemsReminderBinder(), RemoveItemBinder()
        )
        val images = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageLoader::class.java)) { _, _, _ -> null } as ImageLoader
        val adapter = ItemSelectorAdapter(context.resources, images, binder, {}, {}, {}, {}, {},
            { selector.onEvent(SelectDisplayItemEvent(it)) })
        selector.items.observeForever { adapter.submitItems(it) }
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val sauce = DisplayItemSelectorModifierGroup("g", "Sauce", 0, 1, 0, false,
            listOf(DisplayItemSelectorModifier("m", "g", null, "Mayo", false, 0, 1, 0, 0.5)), false)
        val small = DisplayItemSelectorVariation("s", "Small", 8.0, true, true, false, listOf(sauce), emptyList())
        val large = DisplayItemSelectorVariation("l", "Large", 11.0, false, true, false, emptyList(), emptyList())
        selector.buttonData.observeForever { }
        selector.start(
            DisplayItemSelectorItem("i", emptyList(), null, "menuitem", false, "Pizza", "Stone baked", 8.0, 1, emptyList(), false,
                listOf(small, large), false, false, true, true, "10001", emptyList()),
            DisplayItemSelectorOffers(false, false)
        )
        fun texts(): List<String> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            return (0 until list.childCount).flatMap { row ->
                listOf(R.id.nameTextView, R.id.header, R.id.variation, R.id.modifier, R.id.item).mapNotNull {
                    list.getChildAt(row).findViewById<TextView>(it)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()
                }
            }
        }

        assertEquals(listOf("Pizza", "Choose one", "Small", "Large", "Sauce", "Mayo"), texts())
        assertEquals("+£0.50", list.getChildAt(5).findViewById<TextView>(R.id.price).text.toString())

        list.getChildAt(3).performClick()
        assertEquals(11.0, selector.buttonData.value!!.totalPrice, 0.001)
        // The list adapter diffs the new rows off the main thread.
        for (i in 0 until 500) if (adapter.currentList !== selector.items.value) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(listOf("Pizza", "Choose one", "Small", "Large"), texts())
    }
}

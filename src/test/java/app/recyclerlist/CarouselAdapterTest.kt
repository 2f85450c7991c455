/*
 * Checks the description that createAdapter builds for a carousel row. Its view holder finds the
 * RecyclerView inside the row view and gives it a horizontal LinearLayoutManager and an adapter.
 * idProvider sets that adapter's item count, itemDataProvider supplies each item, and itemBinder
 * binds it. Binding null row data leaves the nested list with no items.
 */
package app.recyclerlist

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarouselAdapterTest {

    /**
     * Item holder whose whole view is the label, so itemBinder can set its text directly.
     */
    class LabelHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    @Test
    fun aCarouselRowFillsItsNestedListFromTheRowData() {
        val context: Application = RuntimeEnvironment.getApplication()
        val bound = mutableListOf<Any>()
        /**
         * idProvider caps the count at two, so only two of the three entries show, and
         * itemDataProvider upper-cases the entry at each index.
         */
        val description = createAdapter<List<String>, JubakoRecyclerViewHolder<List<String>, String, LabelHolder>, String, LabelHolder>(
            viewFactory = { parent -> FrameLayout(parent.context).apply { addView(RecyclerView(parent.context)) } },
            onBind = { bound += it },
            data = MutableLiveData(listOf("pizza", "sushi", "curry")),
            itemDataProvider = { data, index -> data[index].uppercase() },
            idProvider = { data -> minOf(2, data.size) },
            itemViewFactory = { parent -> LabelHolder(TextView(parent.context)) },
            itemBinder = { holder, item -> holder.label.text = item }
        )

        val holder = description.viewHolderFactory.createViewHolder(FrameLayout(context))
            as JubakoRecyclerViewHolder<List<String>, String, LabelHolder>
        holder.bind(description.data.value)

        val list = holder.recyclerView!!
        val adapter = list.adapter!!
        /**
         * onBind ran once, with the row holder itself.
         */
        assertEquals(listOf<Any>(holder), bound)
        assertEquals(2, adapter.itemCount)
        assertEquals(LinearLayoutManager.HORIZONTAL, (list.layoutManager as LinearLayoutManager).orientation)
        /**
         * Index 1 maps to "sushi", which itemDataProvider upper-cases to "SUSHI".
         */
        val second = adapter.createViewHolder(list, adapter.getItemViewType(1)) as LabelHolder
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<LabelHolder>).bindViewHolder(second, 1)
        assertEquals("SUSHI", second.label.text.toString())

        /**
         * With null data the adapter reports zero items rather than keeping the old ones.
         */
        holder.bind(null)
        assertEquals(0, list.adapter!!.itemCount)
    }
}

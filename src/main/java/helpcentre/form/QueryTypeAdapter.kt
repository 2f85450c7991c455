/*
 * Feeds a spinner of help query types, with a disabled hint row at position 0 asking the user to
 * select a query, and one row per query after it. Positions are shifted by one, so position n
 * shows queries[n - 1]. Views are reused through inflateView only when their tag matches the row's
 * view type.
 */
package helpcentre.form

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.LayoutRes
import app.helpcentre.binding.SingleTextBinding
import app.helpcentre.binding.TextPanelBinding
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.articles.HelpQueryType

class QueryTypeAdapter(private val queries: List<HelpQueryType>) : BaseAdapter() {

    /**
     * With two queries, positions 1 and 2 map to queries[0] and queries[1]; the hint at 0 has no
     * item.
     */
    override fun getItem(position: Int) = if (position == 0) null else queries[position - 1]

    override fun isEnabled(position: Int) = position > 0

    override fun getItemViewType(position: Int) = if (position == 0) 0 else 1

    override fun getCount() = queries.size + 1

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        if (position == 0) {
            view = inflateView(parent, convertView, position, R.layout.view_item_spinner_hint)
            val hint = TextPanelBinding.bind(view)
            bindHint(hint)
        } else {
            view = inflateView(parent, convertView, position, R.layout.view_item_spinner)
            val panel = SingleTextBinding.bind(view)
            // This is non-null here because getItem returns null only for position 0.
            bindQuery(getItem(position)!!, panel)
        }

        return view
    }

    private fun bindQuery(type: HelpQueryType, binding: SingleTextBinding) {
        binding.text.text = type.displayName
    }

    private fun bindHint(hint: TextPanelBinding) {
        hint.text.text = hint.text.resources.getText(R.string.help_form_hint_select_query)
    }

    private fun inflateView(
        parent: ViewGroup,
        convertView: View?,
        position: Int,
        @LayoutRes layoutId: Int
    ): View {
        val itemViewType = getItemViewType(position)
        return if (convertView != null && convertView.tag == itemViewType) {
            convertView
        } else {
            // New views are inflated against parent without being attached, so its layout params
            // apply. They are tagged with the view type for later reuse.
            val inflater = parent.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            inflater
                .inflate(layoutId, parent, false)
                .also { it.tag = itemViewType }
        }
    }
}

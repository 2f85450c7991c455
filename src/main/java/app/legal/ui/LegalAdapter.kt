/*
 * RecyclerView adapter that hands the item count and all row binding to a LegalItemPresenter. For
 * each position, the presenter receives the LegalViewHolder as the item view, together with the
 * click listener. The adapter itself only inflates rows.
 */
package app.legal.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.legal.R
import com.renvalio.legal.model.LegalItem
import legal.LegalItemPresenter

internal class LegalAdapter(
    private val binder: LegalItemPresenter,
    private val itemClickedListener: (LegalItem) -> Unit
) : RecyclerView.Adapter<LegalViewHolder>() {

    override fun getItemCount() = binder.getItemCount()

    override fun onBindViewHolder(holder: LegalViewHolder, position: Int) {
        binder.bindItem(position, holder, itemClickedListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LegalViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself. The cast requires the
        // root of item_legal to be a TextView, otherwise it throws ClassCastException.
        val v = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.item_legal, parent, false) as TextView
        return LegalViewHolder(v)
    }
}

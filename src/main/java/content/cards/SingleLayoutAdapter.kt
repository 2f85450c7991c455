/*
 * Shows a single static item inflated from one layout resource, binding nothing per position.
 */
package content.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * An [RecyclerView.Adapter] that displays a single layout resource.
 */
open class SingleLayoutAdapter(
    @LayoutRes
    private val layoutResId: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still lets layout params resolve.
        val view: View = inflater.inflate(layoutResId, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    /**
     * Always one row, whatever the data.
     */
    override fun getItemCount() = 1

    /**
     * Nothing to bind: the layout is static.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) = Unit
}

/*
 * Feeds a RecyclerView whose first row is a lookup form and whose other rows are the deep links of
 * the current DeepLinkContext. Row clicks arrive through ItemClickListener. Each click stores the
 * clicked link's URI and rebinds the lookup row so that its input shows that URI. The selection
 * listener is shared with the lookup holder, which reports filter changes and lookup requests. A
 * new context passed to setDeepLinkContext redraws every row.
 */
package bribefen

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.routes.DeepLink
import app.routes.DeepLinkContext
import branding.LogoResources
import branding.VariantImagePicker
import com.renvalio.app.design.R as DesignR
import com.renvalio.test_uitools.deeplink_tester.R

/**
 * A list of deeplinks from which you can choose.
 */
internal class DeepLinkAdapter(
    private val deepLinkSelectionListener: DeepLinkSelectionListener,
    private val variantImagePicker: VariantImagePicker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener {

    /**
     * Clears the listener's selection first, then rebinds row 0 so the lookup input shows the
     * chosen URI; the position counts the lookup row, and getDeepLink removes that offset.
     */
    override fun onItemClick(position: Int) {
        deepLinkSelectionListener.onSelectionCleared()
        selectedUri = getDeepLink(position).uri
        notifyItemChanged(0)
    }

    private val logoResources = LogoResources(
        DesignR.drawable.logo_just_eat,
        DesignR.drawable.logo_menulog
    )

    private var deepLinkContext = DeepLinkContext()
    /**
     * URI written into the lookup input on its next bind; it stays empty until a row is clicked.
     */
    private var selectedUri = ""
    /**
     * -1 marks a color not yet resolved; both colors are read once, from the first parent's
     * context, in onCreateViewHolder.
     */
    private var errorColor = -1
    private var defaultColor = -1

    override fun getItemCount(): Int {
        // The extra row is the lookup form, so an empty list still yields one item.
        return deepLinkContext.deeplinkList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) LOOKUP_VIEW else LINK_VIEW
    }

    /**
     * Adapter position 1 maps to list index 0; position 0 is the lookup row and would give index
     * -1.
     */
    fun getDeepLink(position: Int): DeepLink = deepLinkContext.deeplinkList[position - 1]

    fun setDeepLinkContext(deepLinkContext: DeepLinkContext) {
        this.deepLinkContext = deepLinkContext
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DeepLinkViewHolder) {
            holder.bind(getDeepLink(position))
        } else {
            if (holder is DeepLinkLookupViewHolder) {
                holder.bind(selectedUri, deepLinkContext)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (errorColor == -1) {
            errorColor = ContextCompat.getColor(parent.context, DesignR.color.text_color_error)
        }

        if (defaultColor == -1) {
            defaultColor = ContextCompat.getColor(parent.context, DesignR.color.text_color_default)
        }

        if (viewType == LOOKUP_VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_deeplink_lookup, parent, false)
            val imageView = view.findViewById<ImageView>(R.id.imageView)
            imageView.setImageDrawable(
                ContextCompat.getDrawable(
                    view.context, variantImagePicker.pick(logoResources)
                )
            )
            return DeepLinkLookupViewHolder(view, deepLinkSelectionListener)
        }

        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_deeplink, parent, false)
        return DeepLinkViewHolder(
            view, defaultColor, errorColor,
            this@DeepLinkAdapter
        )
    }

    companion object {
        private const val LOOKUP_VIEW = 0
        private const val LINK_VIEW = 1
    }
}

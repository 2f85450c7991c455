/*
 * Builds a ContentDescription from a holder factory. By default that factory is viewHolderFactory
 * over a view factory. createAdapter fills every created holder with binders, an item holder
 * factory, item data and count providers, lifecycle and layout manager. It then returns the holder
 * factory with the LiveData and adapter binder.
 */
package app.recyclerlist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.ContentDescription
import app.feed.createViewHolderFactory
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder

/**
 * Throws when no view factory is given or it returns null, so callers must pass either viewFactory
 * or their own holderFactory.
 */
internal fun <DATA, HOLDER : JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER>, ITEM_DATA, ITEM_HOLDER : RecyclerView.ViewHolder> viewHolderFactory(
    viewFactory: ((ViewGroup) -> View)? = null
): (ViewGroup) -> HOLDER =
    { parent ->
        viewFactory?.invoke(parent)?.let { view ->
            JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER>(view) as HOLDER
        } ?: throw Error("view is required with default viewHolder")
    }


internal fun <DATA, HOLDER : JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER>, ITEM_DATA, ITEM_HOLDER : RecyclerView.ViewHolder> createAdapter(
    viewFactory: ((ViewGroup) -> View)? = null,
    holderFactory: (ViewGroup) -> HOLDER = viewHolderFactory(viewFactory),
    viewType: Int = RecyclerView.INVALID_TYPE,
    onBind: (holder: HOLDER) -> Unit = {},
    data: LiveData<DATA>,
    itemDataProvider: (DATA, Int) -> ITEM_DATA,
    idProvider: (DATA) -> Int,
    itemViewFactory: (ViewGroup) -> ITEM_HOLDER,
    itemBinder: (ITEM_HOLDER, ITEM_DATA) -> Unit = { _, _ -> },
    layoutManagerFactory: ((Context) -> RecyclerView.LayoutManager) = { context ->
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    },
    adapterBinder: (ContentDescription<DATA>, Any?) -> Unit = { _, _ -> }
): ContentDescription<DATA> {
    return ContentDescription(
        createViewHolderFactory { parent ->
            holderFactory(parent).apply {
                this.onBind = onBind as (Any) -> Unit
                this.itemBinder = itemBinder
                itemViewHolderFactory = itemViewFactory
                this.viewType = viewType
                itemData = itemDataProvider
                // idProvider supplies the holder's item count for the given data.
                itemCount = idProvider
                // Lifecycle is null when the parent's context is not a LifecycleOwner.
                lifecycle = (parent.context as? LifecycleOwner)?.lifecycle
                this.layoutManagerFactory = layoutManagerFactory
            }
        },
        data,
        adapterBinder
    )
}

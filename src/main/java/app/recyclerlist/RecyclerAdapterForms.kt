/*
 * Gives the home feed's sections several signatures for building a row description whose nested
 * list is filled from LiveData. Each form leads to the seven-argument createAdapter at the top.
 * That form wraps the row-holder factory so every holder it creates gets recyclerViewId set before
 * it is returned. It then passes the data, the item extractor, the count, the item-holder factory
 * and the binder to the full createAdapter. The next two forms only reorder or rename those
 * arguments. recyclerViewDescription sets the id the same way and also turns onDataUpdated into
 * the adapter binder, so a reload payload runs on the description.
 */
package app.recyclerlist

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.feed.ContentDescription
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder

/**
 * The forms in which the home feed's sections call [createAdapter]: a row holder with a nested list
 * (found by [recyclerViewId]), the row's items and their holders. Each hands on to the full form.
 */
internal fun <DATA, HOLDER : JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER>, ITEM_DATA, ITEM_HOLDER : RecyclerView.ViewHolder> createAdapter(
    parentViewHolderFactory: (ViewGroup) -> HOLDER,
    recyclerViewId: Int,
    dataProvider: LiveData<DATA>,
    elementExtractor: (DATA, Int) -> ITEM_DATA,
    elementCountExtractor: (DATA) -> Int,
    childViewHolderFactory: (ViewGroup) -> ITEM_HOLDER,
    contentBinder: (ITEM_HOLDER, ITEM_DATA?) -> Unit
): ContentDescription<DATA> = createAdapter(
    holderFactory = { parent -> parentViewHolderFactory(parent).also { it.recyclerViewId = recyclerViewId } },
    data = dataProvider, itemDataProvider = elementExtractor, idProvider = elementCountExtractor,
    itemViewFactory = childViewHolderFactory, itemBinder = contentBinder
)

/**
 * Takes the same seven inputs, with the list id and the data first and the holder factories last.
 * Named arguments route them to the first form, so the nested-list id still lands on every row
 * holder. The Int sits at a different position in the two overloads, so a positional call picks
 * its overload by argument types.
 */
internal fun <DATA, HOLDER : JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER>, ITEM_DATA, ITEM_HOLDER : RecyclerView.ViewHolder> createAdapter(
    recyclerId: Int,
    dataSource: LiveData<DATA>,
    sharedKey: (DATA, Int) -> ITEM_DATA,
    itemCount: (DATA) -> Int,
    recyclerViewHolderFactory: (ViewGroup) -> HOLDER,
    itemViewHolderFactory: (ViewGroup) -> ITEM_HOLDER,
    itemViewHolderCallback: (ITEM_HOLDER, ITEM_DATA?) -> Unit
): ContentDescription<DATA> =
    createAdapter(
        parentViewHolderFactory = recyclerViewHolderFactory, recyclerViewId = recyclerId, dataProvider = dataSource, elementExtractor = sharedKey,
        elementCountExtractor = itemCount, childViewHolderFactory = itemViewHolderFactory, contentBinder = itemViewHolderCallback
    )

/**
 * Takes the first form's argument order under other names and passes each argument straight
 * through. Its rows therefore get the same recyclerViewId setup as the first form's.
 */
internal fun <DATA, HOLDER : JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER>, ITEM_DATA, ITEM_HOLDER : RecyclerView.ViewHolder> createAdapterWithDefaults(
    createViewHolder: (ViewGroup) -> HOLDER,
    recyclerViewId: Int,
    sourceLiveData: LiveData<DATA>,
    getItem: (DATA, Int) -> ITEM_DATA,
    getItemCount: (DATA) -> Int,
    createContentViewHolder: (ViewGroup) -> ITEM_HOLDER,
    bindContentViewHolder: (ITEM_HOLDER, ITEM_DATA?) -> Unit
): ContentDescription<DATA> =
    createAdapter(
        parentViewHolderFactory = createViewHolder, recyclerViewId = recyclerViewId, dataProvider = sourceLiveData, elementExtractor = getItem,
        elementCountExtractor = getItemCount, childViewHolderFactory = createContentViewHolder, contentBinder = bindContentViewHolder
    )

/**
 * As above, with [onDataUpdated] run on the description when the feed asks the row to reload.
 */
internal fun <DATA, HOLDER : JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER>, ITEM_DATA, ITEM_HOLDER : RecyclerView.ViewHolder> recyclerViewDescription(
    onCreateViewHolder: (ViewGroup) -> HOLDER,
    contentViewId: Int,
    initialData: LiveData<DATA>,
    onBindItem: (DATA, Int) -> ITEM_DATA,
    getItemCount: (DATA) -> Int,
    onCreateItemViewHolder: (ViewGroup) -> ITEM_HOLDER,
    onBindItemViewHolder: (ITEM_HOLDER, ITEM_DATA) -> Unit,
    onDataUpdated: ContentDescription<DATA>.(Any?) -> Unit
): ContentDescription<DATA> = createAdapter(
    holderFactory = { parent -> onCreateViewHolder(parent).also { it.recyclerViewId = contentViewId } },
    data = initialData, itemDataProvider = onBindItem, idProvider = getItemCount,
    itemViewFactory = onCreateItemViewHolder, itemBinder = onBindItemViewHolder,
    adapterBinder = { description, payload -> description.onDataUpdated(payload) }
)

package com.renvalio.jubako.extensions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.ContentViewHolder

/**
 * A feed row that shows its data as a nested list: the first RecyclerView in the row's view holds
 * one item per [itemCount], each made by [itemViewHolderFactory] and bound by [itemBinder] to the
 * value [itemData] gives for its position.
 */
open class JubakoRecyclerViewHolder<DATA, ITEM_DATA, ITEM_HOLDER : RecyclerView.ViewHolder>(itemView: View) :
    ContentViewHolder<DATA>(itemView) {

    /** Called with this holder on every bind, before the nested list is filled. */
    var onBind: (Any) -> Unit = {}
    var itemBinder: (ITEM_HOLDER, ITEM_DATA) -> Unit = { _, _ -> }
    lateinit var itemViewHolderFactory: (ViewGroup) -> ITEM_HOLDER
    var viewType: Int = RecyclerView.INVALID_TYPE
    /** The nested list's id; without one, the first RecyclerView in the row. */
    var recyclerViewId: Int = View.NO_ID
    lateinit var itemData: (DATA, Int) -> ITEM_DATA
    var itemCount: (DATA) -> Int = { 0 }
    var lifecycle: Lifecycle? = null
    var layoutManagerFactory: (Context) -> RecyclerView.LayoutManager = { context ->
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    val recyclerView: RecyclerView? by lazy { itemView.findViewById<RecyclerView>(recyclerViewId) ?: findRecyclerView(itemView) }

    override fun bind(item: DATA?) {
        onBind(this)
        val list = recyclerView ?: return
        if (list.layoutManager == null) {
            list.layoutManager = layoutManagerFactory(list.context)
        }
        list.adapter = ItemAdapter(item)
    }

    /** Asks the row's description to reload its data. */
    fun reload() {
        description?.let { it.onReload(it, null) }
    }

    private inner class ItemAdapter(private val data: DATA?) : RecyclerView.Adapter<ITEM_HOLDER>() {
        override fun getItemCount(): Int = data?.let(this@JubakoRecyclerViewHolder.itemCount) ?: 0
        override fun getItemViewType(position: Int): Int = viewType
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ITEM_HOLDER = itemViewHolderFactory(parent)
        override fun onBindViewHolder(holder: ITEM_HOLDER, position: Int) {
            @Suppress("UNCHECKED_CAST")
            itemBinder(holder, itemData(data as DATA, position))
        }
    }

    private fun findRecyclerView(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findRecyclerView(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }
}

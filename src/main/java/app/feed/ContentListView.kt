/*
 * Declares a view that binds one ContentList position and observes a content source under a
 * lifecycle.
 */
package app.feed

import androidx.lifecycle.LifecycleOwner

interface ContentListView {
    fun bind(lifecycle: LifecycleOwner, position:Int, content: ContentList)
    fun observe(lifecycleOwner: LifecycleOwner, source: AddressMapper.ContentSource, block: (Boolean) -> Boolean)
}

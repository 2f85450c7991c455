/*
 * Mutable list alias of content description providers, with an append helper.
 */
package app.recyclerlist

import app.feed.ContentDescriptionProvider

typealias ItemList = MutableList<ContentDescriptionProvider<Any>>

fun ItemList.addItem(item: ContentDescriptionProvider<Any>) {
    add(item)
}

/*
 * Reports whether any element of a list satisfies a predicate, using one shared Arrow ListK
 * foldable instance.
 */
package app.collections2

import arrow.core.ListK
import arrow.core.extensions.ListKFoldable

private val filterInstance = object : ListKFoldable {}

fun <A> filterList(ra: List<A>, filter: (A) -> Boolean): Boolean =
    with(foldable()) { ListK(ra).exists(filter) }

fun foldable(): ListKFoldable = filterInstance

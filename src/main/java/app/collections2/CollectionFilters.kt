package app.collections2

import arrow.core.ListK
import arrow.core.extensions.ListKFoldable as EitherFoldable

private val filterInstance = object : EitherFoldable {}

/**
 * True if any element matches filter; an empty list gives false.
 */
fun <A> filterList(ra: List<A>, filter: (A) -> Boolean): Boolean =
    with(foldable()) { ListK(ra).exists(filter) }

fun foldable(): EitherFoldable = filterInstance

package app.collections2

import arrow.core.ListK
import app.either.monad.EitherFoldable

private val filterInstance = object : EitherFoldable {}

/**
 * True if any element matches filter; an empty list gives false.
 */
fun <A> filterList(ra: List<A>, filter: (A) -> Boolean): Boolean =
    with(FilterTag) { foldable().exists(ListK(ra), filter) }

fun foldable(): EitherFoldable = filterInstance

/*
 * Top-level helpers for building and consuming ServiceResult. The consuming helpers take the
 * TypedHolder form and cast it to ServiceResult. Any other TypedHolder implementation therefore
 * fails with a ClassCastException.
 */
package result

import app.kinds.TypedHolder

fun <L> failureOf(o: L): ServiceResult<L, Nothing> = ServiceResult.left(o)

fun <R> successOf(o: R): ServiceResult<Nothing, R> = ServiceResult.right(o)

fun <R> success(o: R): ServiceResult<Nothing, R> = ServiceResult.right(o)

// ServiceResult is this app's Either, so the conversion keeps it as it is.
fun <A, B> ServiceResult<A, B>.toEither(): ServiceResult<A, B> = this

fun <L> left(o: L): ServiceResult<L, Nothing> = ServiceResult.Failure(o)

fun <R> right(o: R): ServiceResult<Nothing, R> = ServiceResult.Success(o)

/**
 * f runs only on Success, and ServiceResult.map is built on this.
 */
fun <A, B, C> flatMap(
    a: TypedHolder<out TypedHolder<Any?, out A>, out B>,
    f: (B) -> ServiceResult<A, C>
): ServiceResult<A, C> {
    val either = a as ServiceResult<A, B>
    return when (either) {
        is ServiceResult.Success -> f(either.b)
        // the failure is handed on as it is
        is ServiceResult.Failure -> either
    }
}

/**
 * The default is evaluated lazily, and only for a Failure.
 */
fun <B> getOrElse(a: TypedHolder<out TypedHolder<Any?, *>, out B>, default: () -> B): B {
    val either = a as ServiceResult<*, B>
    return when (either) {
        is ServiceResult.Success -> either.b
        is ServiceResult.Failure -> default()
    }
}

fun <A, B> handleLeft(a: TypedHolder<out TypedHolder<Any?, out A>, out B>, l: (A) -> B): B {
    val either = a as ServiceResult<A, B>
    return when (either) {
        is ServiceResult.Success -> either.b
        is ServiceResult.Failure -> l(either.a)
    }
}

/**
 * Both a Failure and a Success holding null give null.
 */
fun <B> orNull(a: TypedHolder<out TypedHolder<Any?, *>, out B>): B? {
    return getOrElse(a) { null }
}

/*
 * Defines a two-sided result type where Right holds a success and Left holds a failure, along with
 * factories and mapping helpers. map and mapLeft change only their own side and return the other
 * side unchanged.
 */
package functional

/**
 * A value that is either a failure (Left) or a success (Right).
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()
}

/**
 * The name some callers give Either.
 */
typealias Result2<L, R> = Either<L, R>

object EitherFactory {
    fun <R> success(value: R): Either<Nothing, R> = Either.Right(value)

    fun <L> failure(value: L): Either<L, Nothing> = Either.Left(value)

    fun <R> right(value: R): Either<Nothing, R> = Either.Right(value)

    fun <L> left(value: L): Either<L, Nothing> = Either.Left(value)
}

fun <R> R.right(): Either<Nothing, R> = Either.Right(this)

fun <L> L.left(): Either<L, Nothing> = Either.Left(this)

inline fun <L, R, T> Either<L, R>.map(f: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(f(value))
}

inline fun <L, R, T> Either<L, R>.mapLeft(f: (L) -> T): Either<T, R> = when (this) {
    is Either.Left -> Either.Left(f(value))
    is Either.Right -> this
}

/**
 * A Left yields default and its value is dropped. For example, Left("timeout").getOrDefault(0)
 * returns 0.
 */
fun <R> Either<*, R>.getOrDefault(default: R): R = when (this) {
    is Either.Left -> default
    is Either.Right -> value
}

/*
 * Holds either a Failure value on the left or a Success value on the right, printed as Left and
 * Right. The companion builds instances directly, or by running a suspending block and capturing
 * what it throws. map, mapLeft and toOption transform one side and pass the other through
 * unchanged.
 */
package result

import app.kinds.TypedHolder
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.core.nonFatalOrThrow

sealed class ServiceResult<out A, out B>: TypedHolder<TypedHolder<Any?, A>, B> {

    /**
     * value, error and data are aliases that all return a.
     */
    data class Failure<out A>(val a: A) : ServiceResult<A, Nothing>() {
        val value: A get() = a
        val error: A get() = a
        val data: A get() = a

        override fun toString(): String = "Left(a=$a)"

        companion object
    }

    data class Success<out B>(val b: B) : ServiceResult<Nothing, B>() {
        val value: B get() = b
        val data: B get() = b

        override fun toString(): String = "Right(b=$b)"

        companion object
    }

    companion object {

        /**
         * The caught throwable itself becomes the Failure value.
         */
        suspend fun <R> catch(f: suspend () -> R): ServiceResult<Throwable, R> {
            return catch({ it }, f)
        }

        /**
         * Fatal throwables are rethrown by nonFatalOrThrow; any other throwable is mapped by fe
         * into a Failure.
         */
        suspend fun <L, R> catch(fe: (Throwable) -> L, f: suspend () -> R): ServiceResult<L, R> {
            return try {
                result.right(f())
            } catch (e: Throwable) {
                result.left(fe(e.nonFatalOrThrow()))
            }
        }

        suspend fun <R> catching(f: suspend () -> R): ServiceResult<Throwable, R> = catch(f)

        fun <L> left(o: L): ServiceResult<L, Nothing> = ServiceResult.Failure(o)

        fun <R> right(o: R): ServiceResult<Nothing, R> = ServiceResult.Success(o)

        fun <R> successOf(o: R): ServiceResult<Nothing, R> = right(o)

    }

    fun <C> map(f: (B) -> C): ServiceResult<A, C> {
        return result.flatMap(this) { Success(f(it)) }
    }

    fun <C> mapLeft(f: (A) -> C) : ServiceResult<C, B> {
        // Success is rebuilt rather than cast, so that it carries the new left type.
        return when(this) {
            is Failure -> Failure(f(a))
            is Success -> Success(b)
        }
    }

    /**
     * The Failure value is dropped and becomes None.
     */
    fun toOption(): Option<B> {
        return when(this) {
            is Success -> Some(b)
            is Failure -> None
        }
    }

}

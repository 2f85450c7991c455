package result

/** The outcome of an operation that can fail: a Failure holding the error or a Success holding the value. */
sealed class Result<out F, out S> {
    data class Failure<out F>(val value: F) : Result<F, Nothing>()
    data class Success<out S>(val value: S) : Result<Nothing, S>()
}

fun <S> S.success(): Result<Nothing, S> = Result.Success(this)

fun <F> F.failure(): Result<F, Nothing> = Result.Failure(this)

fun <F> fail(value: F): Result<F, Nothing> = Result.Failure(value)

fun <S> S.right(): Result<Nothing, S> = Result.Success(this)

fun <F> F.left(): Result<F, Nothing> = Result.Failure(this)

/** Maps the error of a Failure with f; a Success passes unchanged. */
inline fun <F, S, G> Result<F, S>.mapFailure(f: (F) -> G): Result<G, S> = when (this) {
    is Result.Failure -> Result.Failure(f(value))
    is Result.Success -> this
}

/** Makes results under the Either names: right is a Success, left a Failure. */
object EitherFactory {
    fun <S> right(value: S): Result<Nothing, S> = Result.Success(value)

    fun <F> left(value: F): Result<F, Nothing> = Result.Failure(value)
}

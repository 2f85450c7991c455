/*
 * Covariant result: Success holds data, and the Nothing-typed Failure and Loading singletons fit
 * any Result2<T>.
 */
package app.addressbook

sealed class Result2<out R> {
    data class Success<out T>(val data: T) : Result2<T>()
    object Failure : Result2<Nothing>() {}
    object Loading : Result2<Nothing>() {}
}

/*
 * Two-outcome result, success or failure, held as stateless singleton objects.
 */
package app.singleton.provider

sealed class AuthCompletion {
    object Success : AuthCompletion()
    object Failure : AuthCompletion()
}

/*
 * Pending or ready state; singletons allow exhaustive when checks without else.
 */
package app.singleton.provider

sealed class AuthState {
    object Pending : AuthState()
    object Ready : AuthState()
}

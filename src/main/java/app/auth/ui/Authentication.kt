/*
 * Collects authStates from the given ActionSource in the owner's lifecycleScope, so collection
 * stops when that lifecycle is destroyed. It maps LoginAction.Retry to onLogin and
 * LoginAction.SignUp to onLogout, and ignores every other action.
 */
package app.auth.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import session.ActionSource
import session.LoginAction

fun LifecycleOwner.onAuthenticationEvent(
    authEventDispatcher: ActionSource,
    onLogin: () -> Unit = {},
    onLogout: () -> Unit = {}
) {
    lifecycleScope.launch {
        authEventDispatcher
            .authStates
            .filter {
                // Events pass only while the owner is a FragmentActivity or a Fragment that is
                // currently added, so a detached fragment skips them.
                this@onAuthenticationEvent is FragmentActivity ||
                        (this@onAuthenticationEvent is Fragment &&
                                this@onAuthenticationEvent.isAdded)
            }
            .collect { action ->
                when (action) {
                    is LoginAction.Retry -> onLogin()

                    is LoginAction.SignUp -> onLogout()

                    else -> {}
                }
            }
    }
}

/*
 * Callback contract that receives an AuthCompletion when a login event occurs.
 */
package app.social.injection

import app.singleton.provider.AuthCompletion

interface LoginEventListener {

    fun onLoginEvent(authCompletion: AuthCompletion)
}

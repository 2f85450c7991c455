/*
 * Closed set of Smart Lock outcomes that SmartLockEventMapper builds and
 * LoginViewModel.onSmartLockEvent consumes. HintAccepted may lack lastName or password, while
 * GetSavedAccountSuccess always has both.
 */
package app.singleton.provider

sealed class LoginResult {
    object NoHint : LoginResult()

    data class SaveAttempt(val success: Boolean, val userRequested: Boolean) : LoginResult()

    data class HintAccepted(val id: String,
                       val lastName: String?,
                       val email: String,
                       val password: String?) : LoginResult()

    data class GetSavedAccountSuccess(val email: String,
                             val password: String,
                             val userRequested: Boolean) : LoginResult()
}

/*
 * Turns an auth LoginResult into the app's LoginState, and uses the separate verified flag only
 * for a Success result.
 */
package app.login.result

import auth.LoginResult

class LoginResultMapper {

    fun mapResult(result: LoginResult, isVerified: Boolean): LoginState {
        // Checks run in order, and any result type not matched below becomes Failed.
        return if (result is LoginResult.Success) {
            if (isVerified) LoginState.Verified else LoginState.Unverified
        } else if (result is LoginResult.Challenge) {
            // expiresIn becomes the challenge value of the state.
            LoginState.LoginChallenge(result.expiresIn)
        } else if (result is LoginResult.InvalidCredentials) {
            LoginState.Success
        } else if (result is LoginResult.TooManyConnections) {
            LoginState.Blocked
        } else {
            LoginState.Failed
        }
    }
}

/*
 * Maps each supported social login provider to its authorization-API login provider.
 */
package auth.login

import com.renvalio.authorization.api.LoginProvider

enum class SocialProvider(val grantType: LoginProvider) {
    FACEBOOK(LoginProvider.Facebook),
    GOOGLE(LoginProvider.Google),
}

/*
 * Builds social login delegates with the shared default dispatchers instance, so callers supply
 * only the repository, the tracker and the country.
 */
package app.menu2

import app.config.Country
import app.coroutines.DefaultDispatchers
import app.social.injection.SocialTrackingLogger
import auth.account.AccountRepository
import auth.login.SocialLoginDelegates
import auth.login.SocialLoginDelegatesImpl

object SocialLoginUseCaseFactory {

    fun create(
        accountRepository: AccountRepository,
        socialTracker: SocialTrackingLogger,
        countryCode: Country
    ): SocialLoginDelegates {
        return SocialLoginDelegatesImpl(
            DefaultDispatchers.instance,
            accountRepository,
            socialTracker,
            countryCode
        )
    }
}

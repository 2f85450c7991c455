/*
 * Records the choice to allow only required cookies by saving CookiesMode.REQUIRED and passes the
 * repository's Either result back as is.
 */
package consent.usecase

import app.cookies.CookiesPreferenceRepository
import app.cookies2.CookiesMode
import functional.Either

class GetRequiredCookiesPreferenceUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository
) {
    suspend operator fun invoke(): Either<Throwable, Unit> =
        cookiesPreferenceRepository.updateCookiesMode(CookiesMode.REQUIRED)
}

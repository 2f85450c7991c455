/*
 * Records acceptance of all cookies by saving CookiesMode.ALL and returns the repository's Either
 * result unchanged.
 */
package consent.usecase

import app.cookies.CookiesPreferenceRepository
import app.cookies2.CookiesMode
import functional.Either

class GetAllCookiesPreferenceUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository
) {
    suspend operator fun invoke(): Either<Throwable, Unit> =
        cookiesPreferenceRepository.updateCookiesMode(CookiesMode.ALL)
}

/*
 * Clears the stored cookie preference by delegating straight to the repository's clearCookies.
 */
package consent.usecase

import app.cookies.CookiesPreferenceRepository

class ClearCookiesPreferenceUseCase(
    private val cookiesPreferenceRepository: CookiesPreferenceRepository
) {
    fun clear() {
        cookiesPreferenceRepository.clearCookies()
    }
}

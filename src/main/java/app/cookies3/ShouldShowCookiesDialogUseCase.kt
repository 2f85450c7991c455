/*
 * Decides whether the cookies consent dialog should be shown. It reads the stored cookies
 * preference, falls back to Loading when that read fails, and answers true while the mode is
 * Unknown or Loading.
 */
package app.cookies3

import consent.usecase.GetCookiesPreferenceUseCase
import app.cookies2.CookiesModeState
import app.crashlog.CrashReporter
import functional.getOrDefault
import functional.mapLeft

class ShouldShowCookiesDialogUseCase(
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase,
    private val crashLogger: CrashReporter
) {
    suspend operator fun invoke(): Boolean {
        // A failed read is sent to the crash reporter, then replaced by Loading, so a failure
        // still makes the dialog show.
        val mode = getCookiesPreferenceUseCase()
            .mapLeft { throwable: Throwable -> crashLogger.recordException(throwable) }
            .getOrDefault(CookiesModeState.Loading)

        return isPreferenceUnset(mode)
    }

    suspend fun shouldShow(): Boolean = invoke()

    private fun isPreferenceUnset(mode: CookiesModeState) =
        mode is CookiesModeState.Unknown || mode == CookiesModeState.Loading
}

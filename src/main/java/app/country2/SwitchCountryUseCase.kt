/*
 * Switches the app to another country on the io dispatcher. It logs out any signed-in session,
 * then resets both preference stores so they hold only the new country and the installation id.
 */
package app.country2

import android.content.SharedPreferences
import app.auth.SessionProvider
import app.config.Country
import app.coroutines.DispatcherProvider
import app.prefs.AppPreferences
import auth.account.AccountRepository
import auth.account.AuthState
import kotlinx.coroutines.withContext

class SwitchCountryUseCase(
    private val authStateProvider: SessionProvider,
    private val accountRepository: AccountRepository,
    private val renvaLioPreferences: AppPreferences,
    private val commonPreferences: SharedPreferences,
    private val coroutineContexts: DispatcherProvider
) {

    suspend fun switchCountry(country: Country) {
        withContext(coroutineContexts.io) {
            // Read before clearing, because clear would drop it and it must survive the reset.
            val installId = renvaLioPreferences.installationId

            if (authStateProvider.isAuthenticated()) {
                accountRepository.logout(AuthState.Failure)
            }

            // With no installation id, only the logout runs: neither store is cleared and the new
            // country is not saved.
            if (installId != null) {
                val editor = renvaLioPreferences.edit()
                editor.clear()
                editor.setCountryCode(country.name)
                editor.setInstallationId(installId)
                editor.commit()
                val commonEditor = commonPreferences.edit()
                commonEditor.clear()
                commonEditor.putString("INSTALL_ID", installId)
                commonEditor.commit()
            }
        }
    }
}

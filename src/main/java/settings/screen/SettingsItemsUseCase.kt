/*
 * Builds the ordered list of settings rows on the IO dispatcher. Logged-in users get the account
 * entries first. ChangePassword appears only for native accounts, and DeliveryAddresses and
 * NotificationPreferences each appear only behind their own feature flag. Every user then gets
 * General and Legal, plus CookiesConsent when data consent is enabled.
 */
package settings.screen

import app.auth.SessionProvider
import app.config.Country
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.settings.SettingsItem
import app.settings.SettingsItem.AccountCredit
import app.settings.SettingsItem.AccountInfo
import app.settings.SettingsItem.ChangePassword
import app.settings.SettingsItem.CookiesConsent
import app.settings.SettingsItem.DeliveryAddresses
import app.settings.SettingsItem.Legal
import app.settings.SettingsItem.NotificationPreferences
import app.settings.SettingsItem.AccountDetails
import app.settings.SettingsItem.General
import com.renvalio.authstateprovider.AuthState
import home.features.HomeFeatureFlags
import kotlinx.coroutines.withContext

internal class SettingsItemsUseCase(
    private val authStateProvider: SessionProvider,
    private val countryCode: Country,
    private val settingsScreenFeatures: HomeFeatureFlags,
    private val coroutineContexts: DispatcherProvider
) {
    suspend fun buildSettingsItems(): List<SettingsItem> = withContext(coroutineContexts.io) {
        // Throws IllegalArgumentException for the UK, which reaches the coroutine that called
        // buildSettingsItems.
        require(countryCode != Country.UK) { "UK does not have this Settings Screen!" }

        // For example, a logged-in native account with every flag on gets nine items:
        // AccountDetails, AccountInfo, AccountCredit, ChangePassword, DeliveryAddresses,
        // NotificationPreferences, General, Legal and CookiesConsent. A logged-out user with data
        // consent off gets only General and Legal.
        mutableListOf<SettingsItem>().apply {
            val authState = authStateProvider.getAuthState()
            if (authState is AuthState.LoggedIn) {
                add(AccountDetails())
                add(AccountInfo())
                add(AccountCredit())
                // authState is smart-cast to LoggedIn here, which is what makes accountType
                // readable.
                if (authState.accountType == AuthState.AccountType.Native) {
                    add(ChangePassword())
                } else {
                    AppLog.trace("Only native accounts can change password.")
                }
                if (settingsScreenFeatures.isAddressBookEnabled()) {
                    add(DeliveryAddresses())
                }
                if (settingsScreenFeatures.isNotificationPreferencesEnabled()) {
                    add(NotificationPreferences())
                }
            } else {
                // Logged-out users get no account rows; only the items added after this block
                // follow.
                AppLog.trace("Not showing any account details if the user is logged out \u10da(\u2580\u033f\u033f\u0139\u032f\u033f\u033f\u2580\u033f\u10da)")
            }

            add(General())
            add(Legal())
            if (settingsScreenFeatures.isDataConsentEnabled()) add(CookiesConsent())
        }
    }
}

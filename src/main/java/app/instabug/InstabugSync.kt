/*
 * Decides on each sync call whether bug reporting runs. On the Beta environment it starts the
 * bridge with the signed-in user, the country name and the installation id. On any other
 * environment it logs the user out instead.
 */
package app.instabug

import app.auth.SessionProvider
import app.auth.TokenUserDetails
import app.auth.toTokenUserDetails
import app.config.Country
import app.config.Environment
import app.config.EnvironmentResolver
import app.prefs.AppPreferences

class InstabugSync(
    private val getReleaseTrack: EnvironmentResolver,
    private val authStateProvider: SessionProvider,
    private val countryCode: Country,
    private val preferences: AppPreferences,
    private val instabugBridge: InstabugBridge
) {

    fun sync() {
        when (getReleaseTrack.resolveEnvironment()) {
            is Environment.Beta -> {
                // When there is no token user, this becomes UserDetails.Unknown, so the bridge
                // skips identifying anyone.
                val userDetails = authStateProvider.getAuthState()
                    .toTokenUserDetails()
                    .toUserDetails()


                // If no installation id is stored, the literal "undefined" is sent.
                instabugBridge.start(
                    userDetails,
                    countryCode.name,
                    preferences.getInstallationId() ?: "undefined"
                )
            }
            else -> {
                instabugBridge.logout()
            }
        }
    }

    private fun TokenUserDetails?.toUserDetails(): UserDetails =
        if (this == null) {
            UserDetails.Unknown
        } else {
            // The display name is the first name, one space, then the surname.
            UserDetails.Known("$userFirstName $userSurname", userEmail)
        }

    companion object
}

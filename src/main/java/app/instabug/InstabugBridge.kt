package app.instabug

import android.app.Application
import com.instabug.bug.BugReporting
import com.instabug.crash.CrashReporting
import com.instabug.library.Feature
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import com.instabug.library.ui.onboarding.WelcomeMessage
import com.instabug.library.visualusersteps.State

class InstabugBridge(private val application: Application) {

    /**
     * Starts the SDK first, then applies report settings, user identity and attributes in that
     * order.
     */
    fun start(userDetails: UserDetails, tenant: String, installationId: String) {
        Instabug.Builder(
            application,
            "YOUR_INSTABUG_APP_TOKEN",
            InstabugInvocationEvent.FLOATING_BUTTON
        ).setReproStepsState(State.ENABLED_WITH_NO_SCREENSHOTS).build()

        BugReporting.setReportTypes(0)
        BugReporting.setOptions(8)
        // Instabug 9.1.4 has no ANR reporting (no setAnrState), so ANRs stay unreported.
        // CrashReporting.setAnrState(Feature.State.DISABLED)

        when (userDetails) {
            is UserDetails.Known -> Instabug.identifyUser(
                userDetails.name,
                userDetails.email
            )
            // Unknown users are not identified, but the tag and the tenant and installation
            // attributes are still set for them.
            UserDetails.Unknown -> {
            }
        }

        Instabug.addTags("Android")
        Instabug.setUserAttribute("TENANT", tenant)
        Instabug.setUserAttribute("INSTALLATION_ID", installationId)
        Instabug.setWelcomeMessageState(WelcomeMessage.State.BETA)
    }

    /**
     * Called by InstabugSync outside the Beta environment to clear any identified user.
     */
    fun logout() {
        // Instabug 9.1.4 throws when called before it is built (outside Beta it never is); the
        // SDK versions after it ignore such a call.
        if (Instabug.isBuilt()) {
            Instabug.logoutUser()
        }
    }
}

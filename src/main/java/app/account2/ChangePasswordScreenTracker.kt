/*
 * Maps change-password screen outcomes to analytics events under /account/change_password. track
 * compares its argument by equality with the ChangePasswordResult objects. The viewed marker sends
 * a Screen event directly, and every other case goes through reportSuccess or reportError to the
 * inherited logEvent.
 */
package app.account2

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

internal class ChangePasswordScreenTracker(private val eventLogger: EventConsumer):
        ScreenEventTracker(PATH, eventLogger) {

    /**
     * T is unconstrained, so a value that matches none of these objects, null included, is logged
     * as an unknown error.
     */
    fun <T> track(changePasswordResult: T) {
        when (changePasswordResult) {
            ChangePasswordViewed -> eventLogger.handle(
                    AnalyticsEvent.create("Screen")
                            .put("screen", PATH)
                            .build()
            )
            ChangePasswordSuccess -> reportSuccess()
            WrongPasswordError -> reportError("wrong password")
            ChangePasswordNetworkError -> reportError("network error")
            ChangePasswordUnknownError -> reportError("unknown error")
            else -> reportError("unknown error")
        }
    }

    protected fun reportError(label: String) {
        logEvent("change password form fail", label)
    }

    protected fun reportSuccess() {
        logEvent("change password form success", "Success")
    }

    private companion object {
        private const val PATH = "/account/change_password"
    }
}

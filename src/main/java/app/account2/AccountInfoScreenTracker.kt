/*
 * Maps account-info screen outcomes to analytics events under /account/info. track compares its
 * argument by equality with the AccountInfoResult objects. The viewed marker sends a Screen event
 * straight to the consumer. Every other case goes through reportSuccess or reportError to the
 * inherited logEvent.
 */
package app.account2

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

internal class AccountInfoScreenTracker(private val eventLogger: EventConsumer) :
        ScreenEventTracker(PATH, eventLogger) {

    /**
     * T is unconstrained, so any other value, null included, reaches the else branch and is logged
     * as an unknown error.
     */
    fun <T> track(accountInfoResult: T) {
        when (accountInfoResult) {
            AccountInfoViewed -> eventLogger.handle(
                    AnalyticsEvent.create("Screen")
                            .put("screen", PATH)
                            .build()
            )
            AccountSuccess -> reportSuccess()
            // A partial success is logged under the fail action, not the success action.
            AccountPartialSuccess -> reportError("partial success")
            AccountNetworkError -> reportError("network error")
            AccountUnknownError -> reportError("unknown error")
            else -> reportError("unknown error")
        }
    }

    protected fun reportError(label: String) {
        logEvent("account form fail", label)
    }

    protected fun reportSuccess() {
        logEvent("account form success", "Success")
    }

    private companion object {
        private const val PATH = "/account/info"
    }
}

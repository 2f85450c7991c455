/*
 * Maps apply-credit screen outcomes to analytics events under /account/credit. track compares its
 * argument by equality with the ApplyCreditResult objects. The viewed marker sends a Screen event
 * directly, and each other case is passed to reportSuccess or reportError, which use the inherited
 * logEvent.
 */
package app.account2

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

internal class ApplyCreditScreenTracker(private val eventLogger: EventConsumer):
    ScreenEventTracker(PATH, eventLogger) {

    /**
     * T is unconstrained, so any value that is not one of these objects falls to else and is
     * labelled unknown error.
     */
    fun <T> track(applyCreditResult: T) {
        when (applyCreditResult) {
            ApplyCreditViewed -> eventLogger.handle(
                AnalyticsEvent.create("Screen")
                    .put("screen", PATH)
                    .build()
            )
            CreditSuccess -> reportSuccess()
            CreditNotFound -> reportError("not found")
            CreditAlreadyUsed -> reportError("already used")
            CreditExpired -> reportError("expired")
            CreditInactive -> reportError("inactive")
            CreditInvalid -> reportError("invalid")
            CreditNetworkError -> reportError("network error")
            CreditUnknownError -> reportError("unknown error")
            else -> reportError("unknown error")
        }
    }

    /**
     * All credit failures, including network and unknown errors, share this validation-error
     * action, and only the label tells them apart.
     */
    protected fun reportError(label: String) {
        logEvent("apply account credit form validation error", label)
    }

    protected fun reportSuccess() {
        logEvent("apply account credit form success", "Success")
    }

    private companion object {
        private const val PATH = "/account/credit"
    }
}

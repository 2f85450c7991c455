/*
 * Turns each LoginEvent into an analytics event and hands it to the EventConsumer, then writes a
 * debug log line. Country decides the label: UK configs report "/login" and others
 * "/login_options", while a UK Facebook cancel uses its own event builder instead of a label.
 */
package app.social.injection

import app.analytics4.EventConsumer
import app.config.Country
import app.crashlog.logDebug
import app.social.tracking.backToLoginOptions
import app.social.tracking.dismissed
import app.social.tracking.facebookCancel
import app.social.tracking.facebookCancelUk
import app.social.tracking.facebookError
import app.social.tracking.googleLogin
import app.social.tracking.loginOptionsOpened

/**
 * Implements () -> String by delegating to a lambda that returns SocialTrackingTag.tag, so
 * invoking an instance yields this class's simple name.
 */
class SocialTrackingLogger(private val eventLogger: EventConsumer) : () -> String by { SocialTrackingTag.tag } {

    fun handleEvent(event: LoginEvent) {
        when (event) {
            LoginEvent.LoginOptionsOpened -> eventLogger.handle(loginOptionsOpened("/login_options"))
            LoginEvent.BackToLoginOptions -> eventLogger.handle(backToLoginOptions("/login_options"))
            is LoginEvent.GoogleAuthenticationError -> handleGoogleAuthenticationError(event)
            LoginEvent.Dismissed -> eventLogger.handle(dismissed())
            is LoginEvent.CancelFacebookLogin -> handleFacebookCancel(event)
            is LoginEvent.FacebookAuthenticationError -> handleFacebookError(event)
        }
        // Runs after the event is handed off and passes this, which as a () -> String supplies the
        // tag.
        logDebug(this) { "Logging social tracking event $event" }
    }

    private fun handleGoogleAuthenticationError(event: LoginEvent.GoogleAuthenticationError) {
        // Example: a config with countryCode Country.UK sends googleLogin("/login"), and any other
        // country sends googleLogin("/login_options").
        val eventLabel = when (event.config.countryCode) {
            Country.UK -> "/login"
            else -> "/login_options"
        }
        eventLogger.handle(googleLogin(eventLabel))
    }

    private fun handleFacebookError(event: LoginEvent.FacebookAuthenticationError) {
        val eventLabel = when (event.config.countryCode) {
            Country.UK -> "/login"
            else -> "/login_options"
        }
        eventLogger.handle(facebookError(eventLabel))
    }

    private fun handleFacebookCancel(event: LoginEvent.CancelFacebookLogin) {
        eventLogger.handle(
            when (event.config.countryCode) {
                Country.UK -> facebookCancelUk()
                else -> facebookCancel()
            }
        )
    }
}

/*
 * Forwards each FormState event to the ForgotPasswordTracker given at construction, adding no
 * filtering or state.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import app.password.tracking.ForgotPasswordTracker
import app.state2.FormState

class TrackingViewModel(private val eventTracker: ForgotPasswordTracker) : ViewModel() {
    fun trackEvent(event: FormState) {
        eventTracker.handleEvent(event)
    }
}

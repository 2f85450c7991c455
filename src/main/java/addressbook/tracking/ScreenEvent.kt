/*
 * Closed set of address-screen events passed to AddressScreenTracker.track. Only ValidationError
 * carries data, and its message is sent as the event label.
 */
package addressbook.tracking

sealed class ScreenEvent {
    object DeleteSucceeded : ScreenEvent()
    object DeleteFailed : ScreenEvent()
    object Cancelled : ScreenEvent()
    object HelpPostcodeClicked : ScreenEvent()
    object Started : ScreenEvent()
    object Success : ScreenEvent()
    object ApiFailure : ScreenEvent()
    data class ValidationError(val errorMessage: String) : ScreenEvent()
}

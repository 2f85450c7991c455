package app.addressbook

/**
 * Represents the output state events
 */
sealed class ScreenState {
    /**
     * Hidden and Shown carry no data; each is a single shared instance.
     */
    object Hidden : ScreenState() {

    }

    object Shown : ScreenState() {
    }
}

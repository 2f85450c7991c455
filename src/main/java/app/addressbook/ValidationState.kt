package app.addressbook

/**
 * Represents address validation result
 */
sealed class ValidationState {

    /**
     * Both states are singletons, so callers check them with is or identity.
     */
    object Invalid : ValidationState() {
    }

    object Valid : ValidationState() {
    }
}

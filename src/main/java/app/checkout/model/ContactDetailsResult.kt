/*
 * Models contact details outcomes: empty, an unhandled HTTP status code, or an unhandled
 * throwable.
 */
package app.checkout.model

sealed class ContactDetailsResult {
    object Empty : ContactDetailsResult()
    data class UnhandledHttpError(val code: Int) : ContactDetailsResult()
    data class UnhandledError(val error: Throwable) : ContactDetailsResult()
}

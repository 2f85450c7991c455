/*
 * Holds the log tag, taken from LogoutUseCase's simple class name.
 */
package app.logout

internal object LogoutTags {
    val tag = LogoutUseCase::class.java.simpleName
}

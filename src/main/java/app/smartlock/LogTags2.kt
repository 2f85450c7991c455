/*
 * Holds the log tag, the SmartLockPresenter class's simple name, used by all presenter logging.
 */
package app.smartlock

internal object LogTags2 {
    val TAG: String = SmartLockPresenter::class.java.simpleName
}

/*
 * Holds one log tag, IdentifyEventLogger's simple class name, computed once.
 */
package app.tracking2

object LogTag {
    private val TAG = IdentifyEventLogger::class.java.simpleName

    fun getTag(): String {
        return TAG
    }
}

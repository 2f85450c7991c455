/*
 * Supplies CreateAccountViewBinderImpl2's simple class name as a shared log tag.
 */
package authorization.createaccount

object LogTag {
    private val TAG = CreateAccountViewBinderImpl2::class.java.simpleName

    fun getTag(): String = TAG
}

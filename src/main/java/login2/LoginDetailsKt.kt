/*
 * Treats a null LoginDetails as not authenticated, so callers need no null check.
 */
package login2

val LoginDetails?.isAuthenticated: Boolean
    get() = this?.authenticated == true

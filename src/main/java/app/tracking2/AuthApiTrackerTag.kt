/*
 * Logging tag equal to the auth API tracker's simple class name.
 */
package app.tracking2

object AuthApiTrackerTag {
    val tag = AuthApiTracker::class.java.simpleName
}

/*
 * The tag is the simple class name, "FormEventTracker".
 */
package app.quavovio

val formTrackerTag: String = FormEventTracker::class.java.simpleName

/*
 * Base class for navigation targets; each subclass builds the Intent that opens it from the given
 * Activity.
 */
package app.navigation2

import android.app.Activity
import android.content.Intent

abstract class Destination {
    abstract fun createIntent(activity: Activity): Intent
}

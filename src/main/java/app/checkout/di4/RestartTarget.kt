/*
 * Declares an app restart from an activity; the intent defaults to null.
 */
package app.checkout.di4

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

interface RestartTarget {
    fun restartApplication(activity: AppCompatActivity, intent: Intent? = null)
}

/*
 * Casts an Activity to AppCompatActivity; any other Activity type throws ClassCastException.
 */
package app.di4

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity

object AppCompatActivityCaster {
    fun asAppCompatActivity(activity: Activity): AppCompatActivity {
        return activity as AppCompatActivity
    }
}

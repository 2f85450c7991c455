/*
 * Builds a LorroviaFeedbackComponent through FeedbackActivityComponent's builder, passing the
 * shared AppComponent instance and the given activity before build.
 */
package app.feedback

import android.app.Activity
import app.di5.AppComponent

object LorroviaFeedbackComponentProvider {

    fun createComponent(activity: Activity): LorroviaFeedbackComponent =
        FeedbackActivityComponent.builder()
            .withConfiguration(AppComponent.getInstance())
            .withActivity(activity)
            .build()
}

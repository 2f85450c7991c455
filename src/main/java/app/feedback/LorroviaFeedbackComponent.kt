/*
 * Contract for a feedback component that is given an AppComponent and an Activity through Builder
 * and then built, after which show receives the LorroviaFeedbackActivity.
 */
package app.feedback

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.feedback.LorroviaFeedbackActivity

interface LorroviaFeedbackComponent {
    fun show(lorroviaActivity: LorroviaFeedbackActivity)

    interface Builder {
        fun withConfiguration(appComponent: AppComponent): Builder
        fun withActivity(activity: Activity): Builder
        fun build(): LorroviaFeedbackComponent
    }
}

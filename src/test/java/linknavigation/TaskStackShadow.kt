package linknavigation

import android.app.TaskStackBuilder
import android.content.Context
import android.os.Bundle
import android.os.UserHandle
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric lets a task stack's start (startActivitiesAsUser) go nowhere; this hands the stack's
 * intents to its context's startActivities, which Robolectric records as started activities.
 */
@Implements(TaskStackBuilder::class)
class TaskStackShadow {
    @RealObject
    private lateinit var real: TaskStackBuilder

    @Implementation
    fun startActivities(options: Bundle?, userHandle: UserHandle): Int {
        ReflectionHelpers.getField<Context>(real, "mSourceContext").startActivities(real.intents, options)
        return 0
    }
}

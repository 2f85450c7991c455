package app.debug.preference

import androidx.preference.PreferenceFragmentCompat
import app.coroutines.AppScope
import app.messages.MessageDisplay
import app.models.PushData
import app.push.MessagingChannel
import com.renvalio.debug.R
import kotlinx.coroutines.launch

/**
 * Hands a demo marketing push to the app's push channel, as a received message would arrive.
 */
internal class DemoPushNotificationPreference(preferenceFragment: PreferenceFragmentCompat) :
    DebugPreference(preferenceFragment, R.string.pref_debug_key_demo_push_notification) {

    override fun bind() {
        preference.onPreferenceClickListener = createClickListener {
            AppScope.instance.launch { MessagingChannel.post(demoPush) }
            MessageDisplay.showToast(context, "Demo push notification sent")
        }
    }

    private companion object {
        // "_ab" marks a push as Braze's own; "t" is its title and "a" its text.
        val demoPush = PushData(mapOf("_ab" to "true", "t" to "Demo push notification", "a" to "Sent from the debug settings"))
    }
}

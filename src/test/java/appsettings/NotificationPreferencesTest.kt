/*
 * Unit-tests the local notification preferences store and the mapper between the app's Preference2
 * items and the network models, the international map and the UK preference. The store is built
 * over a private SharedPreferences file and checked by saving and reading back. The mapper is
 * checked by round trips and by how it treats labels and keys it does not know.
 */
package appsettings

import android.app.Application
import android.content.Context
import app.consumer.Preference2
import app.notifications.NotificationPreferencesStore
import com.renvalio.consumer.api.service.model.intl.NotificationChannelNet
import com.renvalio.consumer.api.service.model.intl.NotificationPreferenceNet
import notifications.NotificationPreferenceMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NotificationPreferencesTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * A private SharedPreferences file under a fixed name; the first assertion relies on it
     * holding nothing yet.
     */
    private val store = NotificationPreferencesStore(
        context, context.getSharedPreferences("notification_preferences_screen", Context.MODE_PRIVATE)
    )

    @Test
    fun savedChannelsReadBackPerGroupAndUnknownGroupsAreIgnored() {
        // With nothing saved, both known groups come back in a fixed order, Transactional then
        // Marketing, with every channel off.
        assertEquals(
            listOf(Preference2("Transactional", false, false, false), Preference2("Marketing", false, false, false)),
            store.getPreferences()
        )

        // The unknown Other group is saved too, but reading back returns only the two known
        // groups. Positional arguments are push, email, sms, as the named ones show.
        store.savePreferences(
            listOf(
                Preference2("Transactional", push = true, email = false, sms = true),
                Preference2("Marketing", push = false, email = true, sms = false),
                Preference2("Other", push = true, email = true, sms = true)
            )
        )

        assertEquals(
            listOf(Preference2("Transactional", true, false, true), Preference2("Marketing", false, true, false)),
            store.getPreferences()
        )
    }

    @Test
    fun intlPreferencesMapBothWaysByKey() {
        val items = listOf(Preference2("Transactional", push = true, email = false, sms = true))

        // The label Transactional becomes the lower-case key transactional.
        val net = NotificationPreferenceMapper.toIntlPreferenceMap(items)

        // The net channel takes its flags in a different order from Preference2: push on, email
        // off, sms on becomes (false, true, true).
        assertEquals(mapOf("transactional" to NotificationPreferenceNet(NotificationChannelNet(false, true, true))), net)
        assertEquals(items, NotificationPreferenceMapper.fromIntlPreferenceMap(net))
        // An unknown key is not dropped: it becomes an item whose flags are reordered the same
        // way, so net (true, false, false) reads back as email on only.
        assertEquals(
            listOf(Preference2("", false, true, false)),
            NotificationPreferenceMapper.fromIntlPreferenceMap(mapOf("promo" to NotificationPreferenceNet(NotificationChannelNet(true, false, false))))
        )
    }

    @Test
    fun ukPreferencesUseTheirOwnKeysAndUnknownLabelsFail() {
        val marketing = Preference2("Marketing", push = false, email = true, sms = true)

        // The UK model uses its own keys: Marketing goes out as news.
        val net = NotificationPreferenceMapper.toUkPreference(marketing)

        assertEquals("news", net.key)
        assertEquals(marketing, NotificationPreferenceMapper.fromUkPreference(net))
        // An unknown label makes the UK mapping throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            NotificationPreferenceMapper.toUkPreference(Preference2("Other", true, true, true))
        }
        // The international map throws too, even though the list also holds a known label, so one
        // unknown item fails the whole mapping.
        assertThrows(IllegalStateException::class.java) {
            NotificationPreferenceMapper.toIntlPreferenceMap(listOf(marketing, Preference2("Other", true, true, true)))
        }
    }
}

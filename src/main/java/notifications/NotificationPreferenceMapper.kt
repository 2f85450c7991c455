/*
 * Converts notification preferences between the app's Preference2 and the international and UK
 * network models, translating keys through the label maps in NotificationPreferenceKeys. Outbound
 * conversions throw on unknown labels, while inbound ones substitute an empty label.
 */
package notifications

import app.consumer.Preference2
import com.renvalio.consumer.api.service.model.intl.NotificationChannelNet
import com.renvalio.consumer.api.service.model.intl.NotificationPreferenceNet
import com.renvalio.consumer.api.service.model.uk.PreferenceNet

internal object NotificationPreferenceMapper {

    /**
     * toMap keeps the last pair when two items map to the same key.
     */
    fun toIntlPreferenceMap(items: List<Preference2>): Map<String, NotificationPreferenceNet> =
        items.map { toIntlPreferencePair(it) }.toMap()

    fun toIntlPreferencePair(item: Preference2): Pair<String, NotificationPreferenceNet> {
        val key = NotificationPreferenceKeys.intlLabelToKey[item.key]
        // check throws IllegalStateException for a label with no international key. For example,
        // "Marketing" maps to "marketing", but any label not in the map fails.
        check(key != null) { "Key ${item.key} doesn't exist for Intl" }
        return Pair(
            key,
            NotificationPreferenceNet(NotificationChannelNet(item.email, item.push, item.sms))
        )
    }

    /**
     * A network key missing from intlKeyToLabel yields an empty label instead of failing.
     */
    fun fromIntlPreferenceMap(items: Map<String, NotificationPreferenceNet>): List<Preference2> =
        items.map { (key, value) ->
            Preference2(
                NotificationPreferenceKeys.intlKeyToLabel[key] ?: "",
                value.channel.push,
                value.channel.email,
                value.channel.sms
            )
        }

    fun fromUkPreference(item: PreferenceNet): Preference2 =
        Preference2(
            NotificationPreferenceKeys.ukKeyToLabel[item.key] ?: "",
            item.push,
            item.email,
            item.sms
        )

    fun toUkPreference(item: Preference2): PreferenceNet {
        val key = NotificationPreferenceKeys.ukLabelToKey[item.key]
        check(key != null) { "Key ${item.key} doesn't exist for UK" }
        return PreferenceNet(key, item.email, item.push, item.sms)
    }

}

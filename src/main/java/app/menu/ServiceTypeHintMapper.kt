/*
 * Turns a name into the FulfilmentPreference whose rawValue matches it, ignoring case.
 */
package app.menu

import com.renvalio.menu.domain.model.FulfilmentPreference

class ServiceTypeHintMapper {
    fun toServiceTypeHint(name: String): FulfilmentPreference {
        FulfilmentPreference.values().forEach {
            if (it.rawValue.equals(name, ignoreCase = true)) {
                return it
            }
        }
        // Any unmatched name falls back to PREFER_DELIVERY rather than failing.
        return FulfilmentPreference.PREFER_DELIVERY
    }
}

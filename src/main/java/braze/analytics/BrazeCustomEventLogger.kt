/*
 * Sends a custom event to Braze. When the property map is empty, only the name is sent; otherwise
 * each string pair is copied into a BrazeProperties object.
 */
package braze.analytics

import com.braze.Braze
import com.braze.models.outgoing.BrazeProperties
import javax.inject.Provider

class BrazeCustomEventLogger(
  private val braze: Provider<Braze>,
) {

  fun logEvent(eventName: String, properties: Map<String, String>) {
    if (properties.isEmpty()) {
      braze.get().logCustomEvent(eventName)
    } else {
      BrazeProperties().apply {
        properties.map { (key, value) -> addProperty(key, value) }
      }.also { brazeProperties -> braze.get().logCustomEvent(eventName, brazeProperties) }
    }
  }
}

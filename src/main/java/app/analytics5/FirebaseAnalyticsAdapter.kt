/*
 * Adapts generic analytics calls, each given as an event name plus a key-value map, onto two
 * Firebase-facing collaborators. AnalyticsTracker receives the user id, user properties, default
 * parameters and impressions. FirebaseTracker receives ecommerce events, screen views and session
 * data. trackEvent logs the raw call, strips the routing keys and dispatches on the name to a
 * private handler. Handlers turn map values into Bundles through putBundleValue, which accepts
 * only String, Double, Int and Long and logs an error for anything else, while ecommerce maps use
 * dotted keys that are split into product, ecommerce and promotion bundles.
 */
package app.analytics5

import analytics.gtm.RestaurantsImpressionsParamsExtractor
import android.os.Bundle
import analytics.AnalyticsTracker
import tracking.FirebaseTracker
import app.analytics.AnalyticsLogger
import l60.BundleConverter
import result.valueOrNull
import analyticstools.AnalyticsProvider

class FirebaseAnalyticsAdapter(
    private val firebaseAnalyticsWrapper: AnalyticsTracker,
    private val firebaseTracker: FirebaseTracker,
    private val logger: AnalyticsLogger
) : AnalyticsProvider {

    companion object {
        private const val SCREEN_NAME = "screen_name"
        private const val ITEMS = "items"
        private const val PROMOTIONS = "promotions"
    }

    override fun trackEvent(name: String, map: Map<String, Any>) {
        // The logger gets the full map, including providerName and eventName, converted before
        // those keys are removed.
        val printMap = BundleConverter.convertFrom(map)
        logger.logFunctionCallback(name, printMap)
        // A mutable copy lets the routing keys be removed without touching the caller's map, so
        // every handler below sees only payload keys.
        val modifiedMap = map.toMutableMap().also {
            it.remove("providerName")
            it.remove("eventName")
        }
        //map the event name to the appropriate logging function

        when (name) {
            "ecommerceImpressions" -> trackEcommerceImpressions(modifiedMap)
            "ecommerce" -> trackEcommerce(modifiedMap)
            "setUserId" -> setUserId(modifiedMap)
            "clearDefaultEventParameters" -> firebaseAnalyticsWrapper.clearUserId()
            "setDefaultEventParameters" -> setDefaultEventParameters(modifiedMap)
            "addUserProperties" -> addUserProperties(modifiedMap)
            "removeUserProperties" -> removeUserProperties(modifiedMap)
            "removeDefaultEventParameters" -> removeDefaultEventParameters(modifiedMap)
            "addSessionData" -> addSessionData(modifiedMap)
            "removeSessionData" -> removeSessionData(modifiedMap)
            "resetSessionData" -> resetSessionData()
            "trackScreen" -> trackScreen(modifiedMap)
            else -> logger.logError(String.format("eventName: %s not supported", name))
        }
    }

    private fun trackEcommerceImpressions(eventMap: Map<String, Any>) {
        // valueOrNull turns a failed parse into null, and then no event is logged; on success the
        // pair's first element is the event name and the second its Bundle.
        val ecommerceModel = RestaurantsImpressionsParamsExtractor.parse(eventMap).valueOrNull()

        ecommerceModel?.let { model ->
            val eventName = model.first
            val eventBundle = model.second
            firebaseAnalyticsWrapper.logEvent(eventName, eventBundle)
        }
    }

    private fun trackEcommerce(eventMap: Map<String, Any>) {
        //check if the eventMap is invalid
        if (!eventMap.keys.contains("action") || eventMap["action"] !is String) {
            // Without a String action there is no event name to log under, so the whole call is
            // dropped.
            logger.logError("Ecommerce map is missing 'action' key or value is not a String")
            return
        }

        // Each extract call scans every key and keeps those containing its search word, so one map
        // feeds all three bundles.
        val productBundle = eventMap.extractProductBundle()
        val ecommerceBundle = eventMap.extractEcommerceBundle()
        val promotionBundle = eventMap.extractPromotionBundle()
        val action = eventMap["action"] as String

        // Product data is attached only for known actions: as a one-element list under items for
        // purchase-style actions, as a single nested Bundle for cart-style actions, and dropped
        // for any other action.
        if (!productBundle.isEmpty) {
            if (action.isPurchaseAction()) {
                ecommerceBundle.putParcelableArrayList(ITEMS, arrayListOf(productBundle))
            } else if (action.isCartAction()) {
                ecommerceBundle.putBundle(ITEMS, productBundle)
            }
        }
        // Promotions, when present, always go in as a one-element list whatever the action.
        if (!promotionBundle.isEmpty) {
            ecommerceBundle.putParcelableArrayList(PROMOTIONS, arrayListOf(promotionBundle))
        }
        // The action string becomes the Firebase event name; e.g. action "add_to_cart" with
        // "product.id"="42" logs add_to_cart with items holding a Bundle {id=42}.
        firebaseTracker.logEvent(action, ecommerceBundle)
    }

    private fun trackScreen(eventMap: Map<String, Any>) {
        val builtBundle = Bundle()
        // If screen_name is missing or of an unsupported type, putBundleValue logs an error and
        // screen_view is still logged with an empty Bundle.
        putBundleValue(builtBundle, SCREEN_NAME, eventMap[SCREEN_NAME])
        firebaseTracker.logEvent("screen_view", builtBundle)
    }

    private fun setDefaultEventParameters(eventMap: Map<String, Any>) {
        firebaseAnalyticsWrapper.setDefaultEventParameters(buildDefaultParamsBundle(eventMap))
    }

    private fun removeDefaultEventParameters(eventMap: Map<String, Any>) {
        // Removal reapplies the same keys with null String values rather than using a dedicated
        // removal call.
        firebaseAnalyticsWrapper.setDefaultEventParameters(buildNullValuesBundle(eventMap))
    }

    private fun setUserId(eventMap: Map<String, Any>) {
        val userId = getGlobalUserId(eventMap)
        firebaseAnalyticsWrapper.setUserId(userId)
    }

    /**
     * Keys are cut to 24 characters and values to 36 characters.
     */
    private fun addUserProperties(eventMap: Map<String, Any>) {
        val keySet = eventMap.keys
        for (key in keySet) {
            val stringValue = eventMap[key].toStringOrEmpty()
            // The limits apply per entry; e.g. a 30-character key keeps its first 24 characters,
            // so two keys sharing those 24 characters overwrite each other.
            val buildKey = key.take(24)
            val buildValue = stringValue.take(36)
            firebaseAnalyticsWrapper.setUserProperty(buildKey, buildValue)
        }
    }

    private fun removeUserProperties(eventMap: Map<String, Any>) {
        val keySet = eventMap.keys
        for(key in keySet) {
            val buildKey = key.take(24)
            // Keys are cut exactly as in addUserProperties, so the property set there is the one
            // cleared here.
            firebaseAnalyticsWrapper.setUserProperty(buildKey, null)
        }
    }

    private fun addSessionData(sessionsMap: Map<String, Any>) {
        for (key in sessionsMap.keys) {
            // Values are stored as strings, and unlike user properties neither keys nor values are
            // truncated.
            firebaseTracker.setSessionProperty(key, sessionsMap[key].toStringOrEmpty())
        }
    }

    private fun removeSessionData(sessionMap: Map<String, Any>) {
        // Only the key set is used; the map's values are ignored.
        firebaseTracker.removeSessionProperties(sessionMap.keys)
    }

    private fun resetSessionData() {
        firebaseTracker.resetSession()
    }

    override fun getProviderName(): String {
        return "FirebaseAnalytics"
    }

    private fun getGlobalUserId(eventMap: Map<String, Any>): String? {
        // Returns null when the key is absent or holds the literal "undefined", so setUserId is
        // then called with null.
        val userId = eventMap["globalUserId"] as String?
        return userId?.run {
            if (this == "undefined") {
                null
            } else {
                this
            }
        }
    }

    private fun Any?.toStringOrEmpty(): String = this?.toString() ?: ""

    private fun buildDefaultParamsBundle(eventMap: Map<String, Any>): Bundle {
        // The check only logs; all entries are still put into the Bundle.
        eventMap.warnIfTooLarge()

        // The lambda reads each value back from the same map, so here buildBundle just copies
        // every supported entry.
        return eventMap.buildBundle { eventMap[it] }
    }

    private fun buildNullValuesBundle(eventMap: Map<String, Any>): Bundle {
        eventMap.warnIfTooLarge()

        val resultBundle = Bundle()
        for (key in eventMap.keys) {
            resultBundle.putString(key, null)
        }
        return resultBundle
    }

    /**
     * Iterates this map's keys but takes values from the supplied function, so a caller can
     * substitute values per key; unsupported values are skipped by putBundleValue.
     */
    private fun Map<String, Any?>.buildBundle(iterator: (key: String) -> Any?): Bundle {
        val resultBundle = Bundle()
        for (key in keys) {
            val value = iterator.invoke(key)
            putBundleValue(resultBundle, key, value)
        }
        return resultBundle
    }

    private fun Map<String, Any?>.buildEcommerceBundle(search: String): Bundle {
        val resultBundle = Bundle()
        keys.forEach { key ->
            if (key.contains(search)) {
                // Only the segment after the first dot becomes the Bundle key: "product.price"=9.5
                // becomes price=9.5, and later segments are discarded, so "product.a.b" maps to a.
                val split = key.split("\\.".toRegex()).toTypedArray()
                if (split.size > 1) {
                    val bundleKey = split[1]
                    putBundleValue(resultBundle, bundleKey, get(key))
                } else {
                    logger.logError("Key: $key does not have format $search*\\.<ecommerce key>")
                }
            }
        }

        return resultBundle
    }

    private fun putBundleValue(resultBundle: Bundle, key: String, value: Any?) {
        // Each type uses its matching put method, and Int is not widened to Long; Boolean, Float,
        // nested maps and other values are logged and left out of the Bundle.
        when (value) {
            is String -> resultBundle.putString(key, value)
            is Double -> resultBundle.putDouble(key, value)
            is Int -> resultBundle.putInt(key, value)
            is Long -> resultBundle.putLong(key, value)
            else -> {
                if (value != null) {
                    logger.logError("Key: $key value is not String, Double, Integer or Long: $value")
                } else
                    logger.logError("Key: $key has a null value")
            }
        }
    }

    private fun Map<String, Any?>.extractProductBundle(): Bundle = buildEcommerceBundle("product")

    private fun Map<String, Any?>.extractEcommerceBundle(): Bundle = buildEcommerceBundle("ecommerce")


    private fun Map<String, Any?>.extractPromotionBundle(): Bundle = buildEcommerceBundle("promotion")


    /**
     * Actions whose product data is wrapped in a list under items.
     */
    private fun String.isPurchaseAction() : Boolean = when (this) {
        "ecommerce_purchase", "begin_checkout", "checkout_progress", "view_item_list", "view_search_results" -> true
        else -> false
    }

    /**
     * Actions whose product data is stored as one nested Bundle under items.
     */
    private fun String.isCartAction() : Boolean = when (this) {
        "add_to_cart", "remove_from_cart", "select_content", "view_item" -> true
        else -> false
    }

    private fun Map<String, Any?>.warnIfTooLarge() {
        // Only an error is logged; the caller proceeds with the full map.
        if (size > 25) {
            logger
                .logError("Map size is greater than the permitted 25;" +
                    ", Firebase will send 25 randomly selected" +
                    "key value pairs. Size = $size")
        }
    }
}

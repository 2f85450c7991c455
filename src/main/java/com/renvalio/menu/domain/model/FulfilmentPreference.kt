/*
 * Lists the fulfilment choices, each with a rawValue string; the three REQUIRE_ entries use the
 * same strings as ServiceType's entries.
 */
package com.renvalio.menu.domain.model

enum class FulfilmentPreference(val rawValue: String) {
    PREFER_DELIVERY("prefer delivery"),
    REQUIRE_DELIVERY("delivery"),
    REQUIRE_COLLECTION("collection"),
    REQUIRE_DINE_IN("dineIn")
}

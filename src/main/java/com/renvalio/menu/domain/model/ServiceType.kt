/*
 * Names three service types, each with a rawValue distinct from its constant name; for example,
 * DINE_IN carries dineIn.
 */
package com.renvalio.menu.domain.model

enum class ServiceType(val rawValue: String) {
    DELIVERY("delivery"),
    COLLECTION("collection"),
    DINE_IN("dineIn")
}

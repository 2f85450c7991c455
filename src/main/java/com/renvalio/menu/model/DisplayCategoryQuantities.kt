/*
 * Wraps a string-to-count map and exposes its read-only Map operations by delegation.
 */
package com.renvalio.menu.model

data class DisplayCategoryQuantities(private val quantityMap: Map<String, Int>) :
    Map<String, Int> by quantityMap

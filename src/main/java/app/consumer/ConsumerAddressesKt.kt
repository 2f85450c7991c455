/*
 * Helpers on consumer addresses: one picks the default from a list, the other renders a single
 * address as one line of text.
 */
package app.consumer

import com.renvalio.consumer.api.repository.model.ConsumerAddress

fun List<ConsumerAddress>.findFirstDefault(): ConsumerAddress? {
    // Comparing with true treats a null isDefault as not default; if nothing matches, the result
    // is null.
    return firstOrNull { it.isDefault == true }
}

fun ConsumerAddress.formatAddress(): String {
    // Null and blank parts are dropped before joining, so "1 Main St", null, " ", null, "Leeds",
    // "LS1" gives "1 Main St, Leeds, LS1".
    return listOf(line1, line2, line3, line4, city, zipCode).filterNot { it.isNullOrBlank() }
        .joinToString(", ")
}

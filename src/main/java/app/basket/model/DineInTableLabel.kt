package app.basket.model

import android.content.res.Resources
import com.renvalio.ordersapi.R

/**
 * Produces the Dine-In table label, dropping the table prefix (ignoring case) when the
 * identifier already starts with it.
 */
public fun formatTableLabel(tableIdentifier: String, resources: Resources): String {
    val tablePrefix = resources.getString(R.string.orders_order_dine_in_table_base)
    // Trim runs after the prefix is stripped, so the gap after it goes: "t 5" with prefix "T"
    // becomes "5".
    val cleanedValue = tableIdentifier
        .let { if (it.startsWith(tablePrefix, ignoreCase = true)) it.substring(tablePrefix.length) else it }
        .trim()

    return resources.getString(R.string.orders_order_dine_in_table, cleanedValue)
}

/** The same label with the identifier as receiver, as the order screens call it. */
@JvmName("formatTableLabelOf")
public fun String.formatTableLabel(resources: Resources): String = formatTableLabel(this, resources)

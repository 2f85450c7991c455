/*
 * Builds the basket's user-facing strings from Android string resources; the shortfall message
 * formats the missing amount with the given MoneyFormatter and inserts it into the resource
 * template.
 */
package app.basket.ui

import android.content.Context
import com.renvalio.menu.R
import money.MoneyFormatter

/**
 * Contains the logic that builds user facing basket messages.
 */
class BasketMessages {

    fun formatWarning(context: Context): String =
        context.resources.getString(R.string.basket_requires_meal_item)

    fun formatAmountRemaining(moneyFormatter: MoneyFormatter, context: Context, shortFall: Double) =
        context.resources.getString(
                R.string.basket_tray_incomplete_status,
                moneyFormatter.formatAmount(shortFall, true))
}

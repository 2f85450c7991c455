/*
 * Counts basket items by summing quantities over both products and deals.
 */
package pay.extensions

import app.basket6.BasketSummary

fun BasketSummary.countItems(): Int
{
    return (products.sumOf(selector = { it.quantity })) +
            (deals.sumOf(selector = { it.quantity }))
}

/**
 * Gets a distinct JVM name because it would otherwise compile to the same static signature as the
 * extension above.
 */
@JvmName("countItemsOf")
fun countItems(summary: BasketSummary): Int = summary.countItems()

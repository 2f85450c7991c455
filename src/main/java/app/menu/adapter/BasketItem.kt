package app.menu.adapter

/**
 * One row of the basket list: a basket line, a cross-sell block or the summary.
 */
interface BasketItem

package app.basket.ui

import menu.display.BasketMessage

/**
 * An entity to manage a header view visibility depending on a basket state.
 */
open class BasketHeaderPresenter
    constructor(
        private val view: BasketSummaryView,
    ) {
        fun showHeader(
            title: String,
            description: String,
            compact: Boolean,
            isTop: Boolean,
        ) {
            // The badge and card are only ever shown here, never hidden, so the header is cleared
            // first on every call.
            view.clearHeader()
            view.setTitle(title)
            if (description.isEmpty()) {
                view.hideDescription()
            } else {
                view.setDescription(description)
            }
            if (isTop) {
                view.showBadge()
            }
            if (compact) {
                view.showCard()
            }
        }

        // Items are matched on title and keep their input order; an empty id list shows an empty
        // list.
        fun filterItemsById(
            displayItems: List<BasketMessage>,
            itemIds: List<String>,
        ) {
            val messages = mutableListOf<BasketMessage>()
            displayItems.indices.forEach { i ->
                val item = displayItems[i]
                if (itemIds.contains(item.getTitle())) {
                    messages.add(item)
                }
            }
            view.showItems(messages)
        }
    }

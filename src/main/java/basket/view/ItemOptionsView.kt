/*
 * View contract for an item row that takes a click listener and switches between loading, priced,
 * unavailable, error, added and removed states.
 */
package basket.view

import menu.display.DisplayItem

interface ItemOptionsView {

  fun bindItem(item: DisplayItem, clickListener: (DisplayItem) -> Unit)

  fun showLoading()

  fun showPrice(price: String, enabled: Boolean)

  fun showUnavailable()

  fun showError()

  fun hideAll()

  fun showPriceInfo(price: String, showPriceDetailInfo: Boolean)

  fun showAdded()

  fun showRemoved()
}

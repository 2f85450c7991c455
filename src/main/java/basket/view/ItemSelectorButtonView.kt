/*
 * View contract driven by ItemSelectorButtonPresenter; the price arrives already formatted.
 */
package basket.view

interface ItemSelectorButtonView {

  fun showPrimary()

  fun showUnselected()

  fun showSecondary()

  fun showSelected()

  fun setPrice(price: String)
}

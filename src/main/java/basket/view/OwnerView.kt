/*
 * Callback that ItemSelectorButtonPresenter uses to request a hint for complex items in edit mode.
 */
package basket.view

interface OwnerView {

  fun showOwnerHint()
}

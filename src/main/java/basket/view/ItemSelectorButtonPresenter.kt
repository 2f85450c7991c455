/*
 * Binds a selector button. It sets the formatted total price and shows selected when the button is
 * qualified. In edit mode only, it picks primary or secondary styling from isEdited and asks the
 * owner view for a hint on complex items.
 */
package basket.view

import com.renvalio.menu.model.DisplayItemSelectorButton
import money.MoneyFormatter

class ItemSelectorButtonPresenter(private val moneyFormatter: MoneyFormatter) {

  fun bind(
      data: DisplayItemSelectorButton,
      view: ItemSelectorButtonView,
      ownerView: OwnerView
  ) {
    view.setPrice(moneyFormatter.format(data.totalPrice))
    val isQualified = data.isQualified
    if (isQualified) {
      view.showSelected()
    } else if (!isQualified) {
      view.showUnselected()
    }
    // Outside edit mode neither the style nor the owner hint is set, so the view keeps whatever it
    // showed before.
    if (data.isInEditMode) {
      val isEdited = data.isEdited
      if (isEdited) {
        view.showPrimary()
      } else if (!isEdited) {
        view.showSecondary()
      }
      if (data.isComplex) {
        ownerView.showOwnerHint()
      }
    }
  }
}

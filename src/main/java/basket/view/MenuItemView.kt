/*
 * View contract driven by MenuItemDetailsPresenter. Prices and badge text arrive as finished
 * strings, and the second argument of showImageUrlWithFallback receives the header's restaurantId.
 */
package basket.view

import com.renvalio.menu.ui.widget.Labels
import iconography.IconFactory

interface MenuItemView {

  fun setName(name: String)

  fun setPriceText(priceText: String)

  fun showAlcohol()

  fun showVegetarian()

  fun showBadge(message: String)

  fun hideDiscount()

  fun hideSubtitle()

  fun showDescription(description: String?)

  fun hideVegetarian()

  fun hideAlcohol()

  fun hideImage()

  fun showImageUrl(url: String)

  fun showImageUrlWithFallback(
      url: String,
      fallbackUrl: String
  )

  fun addLabel(label: Labels.Type, iconographyFormatFactory: IconFactory)
}

/*
 * Fills a MenuItemView from a menu header: name, price, description, offer badge, labels, alcohol
 * flag, image and vegetarian flag. A variable price is wrapped through R.string.from_value.
 * Resources and orientation come from the injected Context, so each bind reads the current
 * configuration, and in landscape the image is always hidden.
 */
package basket.view

import android.content.Context
import android.content.res.Configuration
import com.renvalio.menu.R
import com.renvalio.menu.ui.widget.Labels
import money.MoneyFormatter
import iconography.IconFactory
import menu.display.DisplayItem.Header

class MenuItemDetailsPresenter(
    private val moneyFormatter: MoneyFormatter,
    private val context: Context,
    private val iconographyFormatFactory: IconFactory
) {

  // Prefers a "Cloudinaryv2" image and falls back to a "Cloudinary" one.
  private fun bindImage(view: MenuItemView, data: Header) {
    // Only a Cloudinary match uses the fallback call, which passes restaurantId as its second
    // argument; when neither provider matches, the image is hidden.
    var image = data.images.find { it.provider == "Cloudinaryv2" }
    if (image == null) {
      image = data.images.find { it.provider == "Cloudinary" }
      if (image == null) {
        view.hideImage()
      } else {
        view.showImageUrlWithFallback(image.url, data.restaurantId)
      }
    } else {
      view.showImageUrl(image.url)
    }
  }

  /**
   * Read on every access, so a rotation between two binds changes whether the image shows.
   */
  private val isLandscape: Boolean
    get() = context.resources.configuration.orientation ==
        Configuration.ORIENTATION_LANDSCAPE

  fun bind(data: Header, view: MenuItemView) {
    view.setName(data.name)
    val price =
      if (data.hasVariablePrice) {
        context.resources.getString(
            R.string.from_value, moneyFormatter.formatPrice(data.basePrice, true))
      } else {
        moneyFormatter.formatPrice(data.basePrice, true)
      }

    view.setPriceText(price)
    // hasDescription is true when the description is null or empty. That case hides the subtitle,
    // and any other text is shown.
    val hasDescription = data.description.isNullOrEmpty()
    if (hasDescription) {
      view.hideSubtitle()
    } else if (!hasDescription) {
      view.showDescription(data.description)
    }
    when {
      data.displayItemOffers.isBuyOneGetOneFree -> view.showBadge(context.getString(R.string.bogof))
      data.displayItemOffers.isBuyOneGetOneHalfPrice -> view.showBadge(context.getString(R.string.bogohp))
      else -> view.hideDiscount()
    }
    // Alcohol is kept out of addLabel and shown through its own flag below. Every other label is
    // passed in list order, duplicates included.
    data.labels.forEach {
      if (it != Labels.Type.Alcohol) {
        view.addLabel(it, iconographyFormatFactory)
      }
    }
    if (data.labels.contains(Labels.Type.Alcohol)) {
      view.showAlcohol()
    } else {
      view.hideAlcohol()
    }
    val isLandscapeNow = isLandscape
    if (isLandscapeNow) {
      view.hideImage()
    } else if (!isLandscapeNow) {
      bindImage(view, data)
    }
    if (data.isComplex) {
      view.showVegetarian()
    } else {
      view.hideVegetarian()
    }
  }
}

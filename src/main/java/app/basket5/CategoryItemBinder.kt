/*
 * Fills menu list rows from display models: basket lines, category headers and product cards. For
 * a product it picks a price style from three facts: whether the item is complex, whether its
 * price varies and whether it has the alcohol label. It then sets the description, labels, stock
 * state, image and favourite marker. Labels are cleared first, and stock, image and favourite
 * calls are made on every branch, so binding a view again overwrites what the previous item set.
 */
package app.basket5

import android.content.Context
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayCategoryBasketItem
import com.renvalio.menu.model.DisplayCategoryProductCategoryItem
import com.renvalio.menu.model.DisplayCategoryProductItem
import com.renvalio.menu.ui.widget.Labels
import iconography.IconFactory
import menu.display.BasketMessage
import money.MoneyFormatter

class CategoryItemBinder(
    private val iconFactory: IconFactory,
    private val moneyFormatter: MoneyFormatter,
    private val context: Context
) {

    fun bindBasketItem(
        data: DisplayCategoryBasketItem,
        view: BasketLineView,
        shouldShowOptionalLabel: Boolean,
        clickListener: (BasketMessage) -> Unit
    ) {
        view.bindLine(data, clickListener)
        view.setName(data.description)
        view.setPrice(moneyFormatter.formatAmount(data.price, true))
        view.setQuantity(data.basketQuantity)
        view.setOptionalVisible(shouldShowOptionalLabel)
    }

    fun bindCategoryProductCategory(data: DisplayCategoryProductCategoryItem, view: CategoryProductCategoryView) {
        view.setCategoryName(data.name)
    }

    fun bindCategoryProduct(
        data: DisplayCategoryProductItem,
        view: CategoryProductView,
        hasFavourite: Boolean,
        clickListener: (BasketMessage) -> Unit
    ) {
        view.bindItem(data, clickListener)

        // Complex items get a from-style name through setFromPrice or setAlcoholFromPrice without
        // a count. Their price text is wrapped in the from_value string only when hasVariablePrice
        // is true.
        if (data.isComplex) {
            if (data.hasVariablePrice) {
                view.setPrice(context.getString(R.string.from_value, moneyFormatter.format(data.price)))
            } else {
                view.setPrice(moneyFormatter.format(data.price))
            }
            // Alcohol changes which name method is called instead of adding a label, which is why
            // the label loop below skips it.
            if (data.labels.contains(Labels.Type.Alcohol)) {
                view.setAlcoholFromPrice(data.name)
            } else {
                view.setFromPrice(data.name)
            }
        } else {
            view.setPrice(moneyFormatter.format(data.price))
            if (data.labels.contains(Labels.Type.Alcohol)) {
                view.setAlcoholPriceWithCount(data.name, data.basketQuantity)
            } else {
                view.setPriceWithCount(data.name, data.basketQuantity)
            }
        }

        // A null or empty description hides the description; any other text, including whitespace
        // only, is set.
        if (data.description.isNullOrEmpty()) {
            view.hideDescription()
        } else {
            view.setDescription(data.description)
        }

        // Clearing before adding keeps labels from an earlier binding of this view from piling up.
        view.clearLabels()

        data.labels.forEach { label ->
            // Alcohol is already shown through the price methods above
            if (label != Labels.Type.Alcohol) {
                view.addLabel(label, iconFactory)
            }
        }

        if (data.isOffline) {
            view.showSoldOut()
        } else {
            view.showAvailable()
        }

        bindImage(view, data)

        // The favourite marker depends only on the caller's hasFavourite flag, not on any field of
        // the item.
        if (hasFavourite) {
            view.showFavourite()
        } else {
            view.hideFavourite()
        }
    }

    /**
     * Prefers the first image of type Cloudinaryv2, shown with setImage. Otherwise it loads the
     * first Cloudinary image with loadImage, and with neither it shows the no-image state.
     * Example: images [Cloudinary a, Cloudinaryv2 b] bind b through setImage, even though a comes
     * first.
     */
    private fun bindImage(view: CategoryProductView, item: DisplayCategoryProductItem) {
        val cloudV2Image = item.images.firstOrNull { it.type == "Cloudinaryv2" }
        if (cloudV2Image == null) {
            val cloudV1Image = item.images.firstOrNull { it.type == "Cloudinary" }
            if (cloudV1Image == null) {
                view.showNoImage()
            } else {
                view.loadImage(cloudV1Image.url)
            }
        } else {
            view.setImage(cloudV2Image.url)
        }
    }
}

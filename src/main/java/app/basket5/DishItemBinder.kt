/*
 * Binds a dish item to a dish row: the name with an optional variation, the category as
 * description and the formatted price. Offline dishes show sold out and hide the controls.
 * Available dishes show the controls, bind actions and set or hide a badge. The image is bound
 * last in every case. Offline dishes get no bindActions call and no badge call.
 */
package app.basket5

import android.content.Context
import com.renvalio.menu.R
import com.renvalio.menu.domain.model.DishType
import menu.display.DisplayDishItem
import money.MoneyFormatter

class DishItemBinder(
    private val context: Context,
    private val moneyFormatter: MoneyFormatter
) {

    fun bind(
        displayDishItem: DisplayDishItem,
        position: Int,
        dishView: DishView,
        clickListener: (DisplayDishItem, Int) -> Unit
    ) {
        bindName(displayDishItem, dishView)

        with(dishView) {
            // The category text fills the description slot.
            setDescription(displayDishItem.category)
            setPrice(moneyFormatter.formatAmount(displayDishItem.price, true))

            if (displayDishItem.isOffline) {
                showSoldOut()
                hideControls()
            } else {
                showControls()
                bindActions(displayDishItem, position, clickListener)

                // Only Popular shows a badge, using the popular_tag string; Navigation and Unknown
                // hide it.
                when (displayDishItem.type) {
                    is DishType.Popular -> setBadge(context.getString(R.string.popular_tag))
                    is DishType.Navigation,
                    is DishType.Unknown -> hideBadge()
                }
            }
        }

        bindImage(displayDishItem, dishView)
    }

    /**
     * An empty variation name leaves the item name alone; otherwise the two are joined with " - ".
     * Example: "Pizza" and "Large" give "Pizza - Large".
     */
    private fun bindName(displayDishItem: DisplayDishItem, dishView: DishView) {
        if (displayDishItem.variationName.isEmpty()) {
            dishView.setName(displayDishItem.itemName)
        } else {
            dishView.setName(displayDishItem.itemName + " - " + displayDishItem.variationName)
        }
    }

    /**
     * Same precedence as product images: the first Cloudinaryv2 image through setImage, else the
     * first Cloudinary image through loadFallbackImage with the restaurant id, else the
     * placeholder.
     */
    private fun bindImage(displayDishItem: DisplayDishItem, dishView: DishView) {
        val cloudV2Image = displayDishItem.images
                .firstOrNull { it.type == "Cloudinaryv2" }
        if (cloudV2Image == null) {
            val cloudV1Image = displayDishItem.images
                    .firstOrNull { it.type == "Cloudinary" }

            if (cloudV1Image == null) {
                dishView.showPlaceholderImage()
            } else {
                dishView.loadFallbackImage(
                        cloudV1Image.url,
                        displayDishItem.restaurantId
                )
            }
        } else {
            dishView.setImage(cloudV2Image.url)
        }
    }
}

/*
 * Drives MenuView for a free-item offer in one of two states, then binds the shared footer. The
 * view's listeners forward user actions to FreeItemsCallback.
 */
package app.basket.ui

import com.renvalio.menu.network.model.ImageSource
import menu.display.DomainFreeItem
import menu.display.FreeItemState

/**
 * Presenter implementation that shows and binds the different free item states.
 */
class FreeItemsPresenter(
        private val view: MenuView,
        private val callback: FreeItemsCallback) {

    /**
     * The single-item state needs the restaurant id only for the fallback image.
     */
    fun onSingleFreeItem(singleFreeItemState: FreeItemState.SingleFreeItemState) {
        showSingleFreeItem(singleFreeItemState.freeItem, singleFreeItemState.restaurantId)
        bindFooter(singleFreeItemState)
    }

    fun onMultipleFreeItems(multipleFreeItemsState: FreeItemState.MultipleFreeItemsState) {
        showMultipleFreeItems(multipleFreeItemsState.freeItems)
        bindFooter(multipleFreeItemsState)
    }

    /**
     * Continue calls onSkip in both states; the item list section is hidden here, while the
     * multiple state shows the list instead.
     */
    private fun showSingleFreeItem(freeItem: DomainFreeItem.FreeItem, restaurantId: String) {
        view.hideFreeItemsSection()
        view.showFreeItemTitle(freeItem.name)
        bindImage(freeItem, restaurantId)
        view.setOnContinueListener { callback.onSkip() }
    }

    /**
     * Any previous image is cleared before the list is shown; choosing an item passes it to
     * onItemSelected.
     */
    private fun showMultipleFreeItems(freeItems: List<DomainFreeItem.FreeItem>) {
        view.clearImage()
        view.showMenuLoading()
        view.showFreeItems(freeItems) { callback.onItemSelected(it) }
        view.setOnContinueListener { callback.onSkip() }
    }

    /**
     * The state's subtitle goes to the restaurant name slot and its title to the description slot.
     */
    private fun bindFooter(freeItemState: FreeItemState) {
        view.showRestaurantName(freeItemState.subtitle)
        view.showDescription(freeItemState.title)
        view.setOnPrimaryActionListener { callback.onPrimaryAction() }
    }

    /**
     * The image named "Cloudinaryv2" wins. Failing that, "Cloudinary" is shown through the
     * fallback call with the restaurant id; with neither, the image is cleared.
     */
    private fun bindImage(freeItem: DomainFreeItem.FreeItem, restaurantId: String) {
        val image = freeItem.images.find { it.name == "Cloudinaryv2" }

        when {
            image != null -> view.showLogo(image.url)
            else -> {
                val legacyImage = freeItem.images.find { it.name == "Cloudinary" }

                if (legacyImage != null) {
                    view.showFallbackLogo(legacyImage.url, restaurantId)
                } else {
                    view.clearImage()
                }
            }
        }
    }

    interface FreeItemsCallback {
        fun onPrimaryAction()
        fun onSkip()
        fun onItemSelected(selectedItem: DomainFreeItem.FreeItem)
    }
}

/*
 * Abstracts a branded cross-sell card so binders can set its text, price and width, load its
 * image, and measure text and dimensions in pixels to size it.
 */
package app.basket5

import androidx.annotation.DimenRes
import app.imageloading.ImageLoader

interface BrandedCrossSellView {
    fun setOnClickListener(listener: () -> Unit)
    fun setTitle(value: String)
    fun setDescription(value: String)
    fun setPrice(price: String)
    fun setHasImage(value: Boolean)
    fun hideDescription()
    fun showDescription()
    fun setDescriptionVisible(visible: Boolean)
    fun setContainerWidth(width: Int)
    /**
     * CrossSellItemBinder uses the Boolean given to onImageLoaded as the has-image flag when it
     * resizes the card.
     */
    fun loadImage(imageLoader: ImageLoader, url: String, onImageLoaded: (Boolean) -> Unit)
    fun measureTitleWidth(value: String): Int
    fun measureDescriptionWidth(value: String): Int
    fun resolveDimension(@DimenRes res: Int): Int
}

/*
 * Binds one cross-sell item onto a branded card and sizes the card twice. It sizes first as if
 * there were no image, then again with the flag the image load reports. Sizing measures the title
 * and description against the short no-image width, and applyPadding then picks one of four
 * widths. A click wraps the item and its position in a CrossSellInCarousel for the listener.
 */
package app.basket5

import app.imageloading.ImageLoader
import app.schedule.CrossSellInCarousel
import app.schedule.DomainCrossSellItem
import money.MoneyFormatter

class CrossSellItemBinder(
    private val moneyFormatter: MoneyFormatter,
    private val imageLoader: ImageLoader,
) {

    fun bind(
        domainCrossSellItem: DomainCrossSellItem,
        view: BrandedCrossSellView,
        listener: (CrossSellInCarousel) -> Unit,
        position: Int,
        resources: BrandedCrossSellItemBinderResources = BrandedCrossSellItemBinderResources(),
        setupItemDimensionsClosure: (Boolean) -> Unit = { applyDimensions(view, domainCrossSellItem, resources, it) }
    ) {
        prepareImage(domainCrossSellItem, view, setupItemDimensionsClosure)
        view.setTitle(domainCrossSellItem.name)
        view.setDescription(domainCrossSellItem.description)
        bindSubtitle(domainCrossSellItem, view)
        view.setPrice(moneyFormatter.format(domainCrossSellItem.price))
        // The position is captured when bind runs, so the listener gets the index passed here.
        view.setOnClickListener {
            listener(
                CrossSellInCarousel(
                    domainCrossSellItem,
                    position
                )
            )
        }
    }

    private fun applyDimensions(
        view: BrandedCrossSellView,
        domainCrossSellItem: DomainCrossSellItem,
        resources: BrandedCrossSellItemBinderResources,
        hasImageFlag: Boolean
    ) {
        // The text is always measured against the short no-image width, even when an image is
        // present. Fitting there is what lets any card, with or without an image, take its short
        // width.
        val fitsWithinShortCardWidth = fitsWithinWidth(
            view.measureTitleWidth(domainCrossSellItem.name),
            view.measureDescriptionWidth(domainCrossSellItem.description),
            view.resolveDimension(resources.padding),
            view.resolveDimension(resources.shortCardNoImageWidth)
        )

        applyPadding(hasImageFlag, fitsWithinShortCardWidth, view, resources)
    }

    private fun prepareImage(
        domainCrossSellItem: DomainCrossSellItem,
        view: BrandedCrossSellView,
        setupItemDimensionsClosure: (Boolean) -> Unit
    ) {
        // Sizing with false first gives the card a width before the image load reports; the load
        // callback then sizes it again with the real flag.
        setupItemDimensionsClosure(false)

        view.loadImage(imageLoader, domainCrossSellItem.imageUrl) { hasImageFlag ->
            setupItemDimensionsClosure(hasImageFlag)
        }
    }
}

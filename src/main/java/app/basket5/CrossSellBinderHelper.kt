/*
 * Top-level helpers that CrossSellItemBinder uses to lay out a branded card: a width test,
 * description visibility and a choice among four container widths. The width test's result and the
 * image flag together decide the width in applyPadding.
 */
package app.basket5

import app.schedule.DomainCrossSellItem
import kotlin.math.max

// True when the wider of the two texts plus padding fits into the container
fun fitsWithinWidth(titleWidth: Int, descriptionWidth: Int, padding: Int, containerWidth: Int) =
    max(titleWidth, descriptionWidth) + padding <= containerWidth

/**
 * A description counts as present only if it has a non-whitespace character. Each branch makes
 * both the show or hide call and setDescriptionVisible, so the two stay in step.
 */
fun bindSubtitle(domainCrossSellItem: DomainCrossSellItem, view: BrandedCrossSellView) {
    if (domainCrossSellItem.description.isNotBlank()) {
        view.showDescription()
        view.setDescriptionVisible(true)
    } else {
        view.hideDescription()
        view.setDescriptionVisible(false)
    }
}

fun applyPadding(
    hasImageFlag: Boolean,
    fitsWithinShortCardWidth: Boolean,
    view: BrandedCrossSellView,
    resources: BrandedCrossSellItemBinderResources
) = when {
    hasImageFlag && fitsWithinShortCardWidth -> {
        view.setHasImage(true)
        view.setContainerWidth(resources.shortCardHasImageWidth)
    }
    hasImageFlag -> {
        view.setHasImage(true)
        view.setContainerWidth(resources.longCardHasImageWidth)
    }
    fitsWithinShortCardWidth -> {
        view.setHasImage(false)
        view.setContainerWidth(resources.shortCardNoImageWidth)
    }
    else -> {
        view.setHasImage(false)
        view.setContainerWidth(resources.longCardNoImageWidth)
    }
}

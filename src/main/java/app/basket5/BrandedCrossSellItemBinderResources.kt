/*
 * Bundles the dimension resource ids used to size a branded cross-sell card: one padding value and
 * four container widths, for short or long cards with or without an image.
 */
package app.basket5

import com.renvalio.app.design.R

data class BrandedCrossSellItemBinderResources(
    val padding: Int = R.dimen.grid_8,
    val shortCardNoImageWidth: Int = com.renvalio.menu.R.dimen.branded_cross_sell_container_width_short_card_no_image,
    val longCardNoImageWidth: Int = com.renvalio.menu.R.dimen.branded_cross_sell_container_width_long_card_no_image,
    val shortCardHasImageWidth: Int = com.renvalio.menu.R.dimen.branded_cross_sell_container_width_short_card_has_image,
    val longCardHasImageWidth: Int = com.renvalio.menu.R.dimen.branded_cross_sell_container_width_long_card_has_image
)

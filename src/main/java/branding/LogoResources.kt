package branding

import androidx.annotation.DrawableRes

/** A screen's logo drawables: the app's main brand, and the brand of the countries where `Country.isMenulog`. */
data class LogoResources(
    @DrawableRes val main: Int,
    @DrawableRes val menulog: Int
)

package branding

import androidx.annotation.DrawableRes

/** A screen's logo drawables for the two brands: Just Eat, and Menulog (AU and NZ). */
data class LogoResources(
    @DrawableRes val justEat: Int,
    @DrawableRes val menulog: Int
)

package branding

import androidx.annotation.DrawableRes
import app.config.Country

/** Picks the drawable of the brand the country is served under. */
class VariantImagePicker(private val country: Country) {

    @DrawableRes
    fun pick(logoResources: LogoResources): Int =
        if (country.isMenulog) logoResources.menulog else logoResources.main

    @DrawableRes
    fun pickLogo(logoResources: LogoResources): Int = pick(logoResources)
}

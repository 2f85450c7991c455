/*
 * Maps button variant keys from JSON to Android styling. Gson picks the constant by
 * @SerializedName, styleId gives a concrete style resource, and jetAttrStyleId gives a theme
 * attribute. Both getters use exhaustive when blocks, so a new constant will not compile until
 * each block has an entry for it.
 */
package com.renvalio.helpcentre.model.garleren

import com.renvalio.helpcentre.R

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class ButtonVariant(val value: String) {
    @SerializedName("CloseButton")
    CLOSE_BUTTON("CloseButton"),

    @SerializedName("FoodSafety")
    FOOD_SAFETY("FoodSafety"),

    @SerializedName("FoodSafetyLargeText")
    FOOD_SAFETY_LARGE_TEXT("FoodSafetyLargeText"),

    @SerializedName("Option")
    OPTION("Option"),

    @SerializedName("OptionExtra")
    OPTION_EXTRA("OptionExtra"),

    @SerializedName("Primary")
    PRIMARY("Primary"),

    @SerializedName("Secondary")
    SECONDARY("Secondary"),

    @SerializedName("TextOnly")
    TEXT_ONLY("TextOnly");

    /**
     * Some variants share a style: CLOSE_BUTTON and OPTION_EXTRA both use Button_Secondary, while
     * SECONDARY uses Button_Secondary_OnWhite.
     */
    val styleId: Int
        get() = when (this) {
            CLOSE_BUTTON -> com.renvalio.app.design.R.style.Button_Secondary
            FOOD_SAFETY -> R.style.Button_FoodSafety
            FOOD_SAFETY_LARGE_TEXT -> R.style.Button_FoodSafety_Large
            OPTION -> com.renvalio.app.design.R.style.Button_Tertiary_Small
            OPTION_EXTRA -> com.renvalio.app.design.R.style.Button_Secondary
            PRIMARY -> com.renvalio.app.design.R.style.Button_Primary
            SECONDARY -> com.renvalio.app.design.R.style.Button_Secondary_OnWhite
            TEXT_ONLY -> com.renvalio.app.design.R.style.Button_Tertiary
        }

    /**
     * This returns an attribute id, not a style id, so it has to be resolved against the current
     * theme. FOOD_SAFETY_LARGE_TEXT maps to the small ghost style here, even though its styleId is
     * the large food-safety style.
     */
    val jetAttrStyleId: Int
        get() = when (this) {
            CLOSE_BUTTON -> R.attr.jetSecondaryLargeButtonStyle
            FOOD_SAFETY -> R.attr.jetGhostLargeButtonStyle
            FOOD_SAFETY_LARGE_TEXT -> R.attr.jetGhostSmallButtonStyle
            OPTION -> R.attr.jetGhostSmallButtonStyle
            OPTION_EXTRA -> R.attr.jetGhostLargeButtonStyle
            PRIMARY -> R.attr.jetPrimaryLargeButtonStyle
            SECONDARY -> R.attr.jetSecondaryLargeButtonStyle
            TEXT_ONLY -> R.attr.jetGhostLargeButtonStyle
        }
}

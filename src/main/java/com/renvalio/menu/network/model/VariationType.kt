package com.renvalio.menu.network.model

import com.google.gson.annotations.SerializedName

/**
 * What a menu variation is: a plain variation of an item, or a deal made of groups.
 */
enum class VariationType {
    @SerializedName("Variation")
    VARIATION,

    @SerializedName("Deal")
    DEAL
}

package com.renvalio.menu.network.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * What a menu variation is: a plain variation of an item, or a deal made of groups.
 */
enum class VariationType {
    @c_2("Variation")
    VARIATION,

    @c_2("Deal")
    DEAL
}

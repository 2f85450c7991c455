package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * An integer amount held as the fixed option of ServiceFeeObject.
 */
data class Fixed(
    @c_2("Amount") val amount: Int,
)

/*
 * Wraps one integer Amount read by Gson; ServiceFeeObject uses it as its fixed fee form.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class Fixed(
    @SerializedName("Amount") val amount: Int,
)

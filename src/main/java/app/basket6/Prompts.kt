package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * Spend-more and discount-applied prompts may be null; the lists are non-null but may hold null
 * entries.
 */
data class Prompts(
        @c_2("SpendMore") val spendMore: SpendMore?,
        @c_2("DiscountApplied") val discountApplied: DiscountApplied?,
        @c_2("Offers") val offers: List<Offer?>,
        @c_2("InvalidProducts") val invalidProducts: List<InvalidProduct?>,
        @c_2("OfflineProducts") val offlineProducts: List<Any?>,
        @c_2("RequiresOther") val requiresOther: Boolean,
        @c_2("RefreshMenu") val refreshMenu: Boolean,
        @c_2("Restrictions") val restrictions: List<Restriction?>,
        @c_2("ItemDiscounts") val itemDiscountDetails: List<ItemDiscountDetail?>
)

/*
 * Drives the brand signup block on the order details screen. showBrandSignup binds brand marketing
 * copy and restaurant imagery into BrandSignupView and shows it. renderState later switches the
 * same view between ready, in-progress, failed and signed-up modes, or hides it. Tapping the bound
 * block reports the restaurant's brand id through BrandSignupCallback. Both paths log a promotion
 * view each time they make the block visible.
 */
package app.orders.details

import app.analytics.brand.BrandSignupEventLogger
import app.basket.model.Order
import app.brand.signup2.BrandSignupState
import app.features2.BrandMarketingFeature
import views.hide
import views.show
import com.renvalio.experiment.fullstack.BrandMarketingInfo
import com.renvalio.orders.R
import com.renvalio.orders.ui.orderdetails.widget.BrandSignupView

internal class BrandSignupPresenter(
    private val orderDetailsBrandSignupFeature: BrandMarketingFeature,
    private val brandSignupView: BrandSignupView,
    private val callback: BrandSignupCallback,
    private val brandSignupEventLogger: BrandSignupEventLogger
) {

    interface BrandSignupCallback {
        fun onBrandSelected(brandId: String)
    }

    fun showBrandSignup(order: Order) {
        with(order.restaurantInfo) {
            // If the brand name or id is null or empty, nothing happens at all, so the view keeps
            // whatever visibility it already had rather than being hidden.
            if (brandName.isNullOrEmpty().not() && brandId.isNullOrEmpty().not()) {
                // The marketing info is looked up before the feature check, so it is fetched even
                // when the feature is off; a null result hides the block.
                val brandMarketingInfo = brandId?.let { orderDetailsBrandSignupFeature.getBrandMarketingInfo(it) }
                if (orderDetailsBrandSignupFeature.isEnabled() && brandMarketingInfo != null) updateBrandInfo(brandMarketingInfo, order)
                else hideBrandSignup()
            }
        }
    }

    fun hideBrandSignup() {
        brandSignupView.hide()
    }

    fun renderState(state: BrandSignupState) {
        when (state) {
            is BrandSignupState.Unsigned -> {
                brandSignupView.showSignupReady()
                brandSignupView.show()
                brandSignupEventLogger.logPromotionView(state.brandId ?: "")
            }
            BrandSignupState.Loading -> brandSignupView.showSigningUpState()
            is BrandSignupState.Error -> brandSignupView.showSignupFailure()
            is BrandSignupState.SignedUp -> brandSignupView.showAlreadySignedUp()
            is BrandSignupState.PreviouslySignedUp,
            is BrandSignupState.Idle -> hideBrandSignup()
        }
    }

    private fun updateBrandInfo(brandMarketingInfo: BrandMarketingInfo, order: Order) {
        val brandId = order.restaurantInfo.brandId
        brandSignupView.bindBrand(
            title = brandMarketingInfo.title,
            text = brandMarketingInfo.text,
            policyText = brandMarketingInfo.privacyText,
            restaurantId = order.restaurantInfo.id,
            placeholderImage = getBrandBackgroundResource(order.restaurantInfo.brandId),
            primaryCuisine = order.restaurantInfo.cuisines.firstOrNull()?.seoName ?: "",
            restaurantLogoUrl = order.restaurantInfo.image?.thumbnail?.uri ?: ""
        ) {
            // The non-null assertion relies on updateBrandInfo being called only from
            // showBrandSignup, after brandId passed its non-empty check.
            callback.onBrandSelected(order.restaurantInfo.brandId!!)
        }

        brandSignupView.show()
        brandSignupEventLogger.logPromotionView(brandId ?: "")
    }

    // Only some brands have a dedicated background, looked up by brand id.
    private fun getBrandBackgroundResource(brandId: String?): Int? = when (brandId) {
        "a4e1ac51e29345758a5565a8bbcb7c0e" -> R.drawable.background_brand_kfc
        "86683951209248ba9717f10129c95b16" -> R.drawable.background_brand_greggs
        else -> null
    }
}

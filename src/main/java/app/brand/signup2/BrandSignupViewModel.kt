/*
 * Drives a brand signup prompt by emitting BrandSignupState values into the state flow from
 * coroutines in the view model scope. checkSignup decides whether a prompt applies at all: it
 * emits Idle when there is no brand or no marketing info, and otherwise PreviouslySignedUp or
 * Unsigned. signup emits Loading and then Error or SignedUp according to the repository result,
 * and logs each outcome.
 */
package app.brand.signup2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.brand.BrandSignupEventLogger
import app.brand.signup.BrandSignupRepository
import app.features2.BrandMarketingFeature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.result.Result2

class BrandSignupViewModel(
    private val brandSignupRepository: BrandSignupRepository,
    private val brandEventLogger: BrandSignupEventLogger,
    private val orderDetailsBrandSignupFeature: BrandMarketingFeature
) : ViewModel() {

    val state = MutableStateFlow<BrandSignupState>(BrandSignupState.Idle)

    fun signup(brandId: String) {
        // The selection is logged synchronously on the calling thread, before the coroutine emits
        // Loading.
        brandEventLogger.logPromotionSelect(brandId)

        viewModelScope.launch {
            state.emit(BrandSignupState.Loading)
            when (val result = brandSignupRepository.signupToBrandId(brandId)) {
                is Result2.Failure -> {
                    brandEventLogger.logError(brandId, result.exception.message)
                    state.emit(BrandSignupState.Error(brandId))
                }
                is Result2.Success -> {
                    brandEventLogger.logSignedUp(brandId)
                    state.emit(BrandSignupState.SignedUp(brandId))
                }
            }
        }
    }

    fun checkSignup(brandId: String?) {
        viewModelScope.launch {
            // A null id and a brand without marketing info both reset to Idle, so no prompt is
            // offered.
            if (brandId == null || orderDetailsBrandSignupFeature.getBrandMarketingInfo(
                    brandId
                ) == null
            ) {
                state.emit(BrandSignupState.Idle)
            } else if (brandSignupRepository.isUserSignedUpToBrand(brandId)) {
                brandEventLogger.logHiddenSignedUp(brandId)
                state.emit(BrandSignupState.PreviouslySignedUp(brandId))
            } else {
                state.emit(BrandSignupState.Unsigned(brandId))
            }
        }
    }
}

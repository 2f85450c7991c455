/*
 * Holds the redemption screen's state and turns user actions into use-case calls. onAction sends
 * typed input to the format check and apply requests to the redeem call. Each runs in its own
 * coroutine on viewModelScope, so pending work stops when the ViewModel is cleared. Results land
 * in two LiveData. errorState carries both format-check outcomes and failed redemptions.
 * redemptionResult carries each success wrapped in SingleLiveEvent.
 */
package giftcards.redemption

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.redemption.RedemptionAction
import app.redemption.SuccessFragmentArgument
import app.redemption.ValidationResult
import functional.Either
import kotlinx.coroutines.launch

class GiftCardsRedemptionFragmentViewModel(
    private val validateRedemptionCodeUseCase: ValidateRedemptionCodeUseCase,
    private val applyCodeUseCase: ApplyCodeUseCase
) :
    ViewModel(), () -> String by ({ "GiftCardsRedemptionFragmentViewModel" }) {

    private val errorState: MutableLiveData<ValidationResult> = MutableLiveData()
    private val redemptionResult: MutableLiveData<SingleLiveEvent<SuccessFragmentArgument>> =
        MutableLiveData()

    private fun validateUserInput(code: String) {
        viewModelScope.launch {
            // Valid wraps the check's Boolean, so a malformed code still arrives as Valid(false)
            // rather than as Invalid.
            errorState.value = ValidationResult.Valid(validateRedemptionCodeUseCase.isValid(code))
        }
    }

    private fun applyCode(code: String) {
        viewModelScope.launch {
            // A failed redemption writes Invalid into the same errorState that format checks use,
            // so observers see both kinds of outcome in one stream.
            when (val result = applyCodeUseCase(code)) {
                is Either.Left -> errorState.value = result.value
                is Either.Right -> redemptionResult.value = SingleLiveEvent(result.value)
            }
        }
    }

    fun onAction(action: RedemptionAction) {
        when (action) {
            is RedemptionAction.UserInput -> validateUserInput(action.code)
            is RedemptionAction.ApplyCode -> applyCode(
                action.code
            )
        }
    }

    fun getRedemptionResult(): LiveData<SingleLiveEvent<SuccessFragmentArgument>> =
        redemptionResult

    fun getErrorState(): LiveData<ValidationResult> =
        errorState

}

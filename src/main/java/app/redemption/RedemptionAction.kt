package app.redemption

/** What the user does on the gift card redemption screen: types a code, or applies it. */
sealed class RedemptionAction {
    data class UserInput(val code: String) : RedemptionAction()
    data class ApplyCode(val code: String) : RedemptionAction()
}

/*
 * Sealed set of account actions: a create-account request carrying form data, seven singleton
 * states, and a challenge holding its string.
 */
package app.credentials

sealed class AccountAction {
    /**
     * challengeAnswer and isHandled are var, so the same instance can be updated after it is
     * created.
     */
    data class CreateAccount(
        val email: String,
        val password: String,
        val name: String,
        val lastName: String? = null,
        var challengeAnswer: String? = null,
        val wantsNewsLetter: Boolean,
        var isHandled: Boolean = false
    ) : AccountAction()

    object AccountStateOne : AccountAction()
    object AccountStateTwo : AccountAction()
    object AccountStateThree : AccountAction()
    object AccountStateFour : AccountAction()
    object AccountStateFive : AccountAction()
    object AccountStateSix : AccountAction()
    object AccountStateSeven : AccountAction()
    data class Challenge(val challenge: String) : AccountAction()
}

/*
 * States of a password reset and change flow as a sealed hierarchy. Five objects carry no data.
 * Six data classes hold only an optional conversation id, null by default, while InlineErrorState
 * holds the names of fields with inline errors, empty by default. Equal field values make two
 * data-class states compare equal.
 */
package app.state2

sealed class PasswordFlowState {
    object ResetDismissedState : PasswordFlowState()
    object ResetConfirmedState: PasswordFlowState()
    object ResetClosedState : PasswordFlowState()

    data class PasswordChangedState(
        val conversationId: String? = null
    ) : PasswordFlowState()

    data class InlineErrorState(
        val inlineErrorFields: Set<String> = emptySet()

    ) : PasswordFlowState()

    data class GenericErrorState(
        val conversationId: String? = null
    ) : PasswordFlowState()

    data class InvalidTokenErrorState(
        val conversationId: String? = null
    ) : PasswordFlowState()

    data class BreachedCredentialsErrorState(
        val conversationId: String? = null
    ) : PasswordFlowState()

    object ResetRetryState: PasswordFlowState()

    data class InvalidResetLinkErrorState(
        val conversationId: String? = null
    ) : PasswordFlowState()

    data class ChangePasswordScreenOpenedState(
        val conversationId: String? = null
    ) : PasswordFlowState()

    object ResetInitialState: PasswordFlowState()
}

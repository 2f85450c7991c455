package app.state2

/**
 * Error and change states take an optional conversationId, which is null unless given.
 */
sealed class PasswordFlowState {
    object ResetDismissedState : PasswordFlowState()
    object ResetConfirmedState: PasswordFlowState()
    object ResetClosedState : PasswordFlowState()

    data class PasswordChanged(
        val conversationId: String? = null
    ) : PasswordFlowState()

    /**
     * Unlike the other errors, it carries field names and no conversationId.
     */
    data class InlineError(
        val inlineErrorFields: Set<String> = emptySet()

    ) : PasswordFlowState()

    data class GenericError(
        val conversationId: String? = null
    ) : PasswordFlowState()

    data class InvalidTokenError(
        val conversationId: String? = null
    ) : PasswordFlowState()

    data class BreachedCredentialsError(
        val conversationId: String? = null
    ) : PasswordFlowState()

    object ResetRetryState: PasswordFlowState()

    data class InvalidResetLinkError(
        val conversationId: String? = null
    ) : PasswordFlowState()

    data class ChangePasswordScreenOpened(
        val conversationId: String? = null
    ) : PasswordFlowState()

    object ResetInitialState: PasswordFlowState()
}

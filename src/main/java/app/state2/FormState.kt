package app.state2

/**
 * Data states carry autoFilledFields, so auto-filled fields survive each transition. Object states
 * carry none.
 */
sealed class FormState {
    object LoadingState : FormState()
    data class Start(val autoFilledFields: Set<String> = emptySet()): FormState()
    data class Submit(val autoFilledFields: Set<String> = emptySet()): FormState()
    data class ResetEmailDispatched(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null
    ): FormState()

    /**
     * inlineErrorFields names the fields to flag. It defaults to empty, so nothing is flagged.
     */
    data class InlineError(
        val autoFilledFields: Set<String> = emptySet(),
        val inlineErrorFields: Set<String> = emptySet()
    ): FormState()

    data class GenericError(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null
    ): FormState()

    data class NoAccountError(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null
    ): FormState()

    object CompletedState : FormState()
    object DismissedState : FormState()
}

/*
 * States of a form screen as a sealed hierarchy. LoadingState, CompletedState and DismissedState
 * carry no data. The others carry the names of auto-filled fields, empty by default, plus either
 * the names of fields with inline errors or an optional conversation id. Data classes compare
 * equal when these values match.
 */
package app.state2

sealed class FormState {
    object LoadingState : FormState()
    data class StartState(val autoFilledFields: Set<String> = emptySet()): FormState()
    data class SubmitState(val autoFilledFields: Set<String> = emptySet()): FormState()
    data class ResetEmailDispatchedState(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null
    ): FormState()

    data class InlineErrorState(
        val autoFilledFields: Set<String> = emptySet(),
        val inlineErrorFields: Set<String> = emptySet()
    ): FormState()

    data class GenericErrorState(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null
    ): FormState()

    data class NoAccountErrorState(
        val autoFilledFields: Set<String> = emptySet(),
        val conversationId: String? = null
    ): FormState()

    object CompletedState : FormState()
    object DismissedState : FormState()
}

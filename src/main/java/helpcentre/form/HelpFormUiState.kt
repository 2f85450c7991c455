/*
 * Models the three states of sending a help form: in progress, finished, or failed carrying an
 * error.
 */
package helpcentre.form

sealed class HelpFormUiState<out E> {
    data class ErrorState<out E>(val error: E) : HelpFormUiState<E>() {
        override fun toString() = "Error(error=$error)"
    }

    object LoadingState : HelpFormUiState<Nothing>()
    object DoneState : HelpFormUiState<Nothing>()
}

package model

/**
 * Loading disables the sheet's buttons while the switch runs.
 */
sealed class ConfirmState {
    object Enabled : ConfirmState()
    object Loading : ConfirmState()
}

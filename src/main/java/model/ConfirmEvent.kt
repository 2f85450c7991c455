package model

import android.content.Intent

/**
 * One-off events of the confirmation sheet: restart into the new country (replaying a deep link
 * intent when there is one) or cancel.
 */
sealed class ConfirmEvent {
    object Restart : ConfirmEvent()
    data class RestartWithIntent(val intent: Intent) : ConfirmEvent()
    object Cancel : ConfirmEvent()
}

/*
 * Marker objects naming the settings interactions that SettingsTracker turns into analytics
 * events.
 */
package settings.tracking

sealed class SettingsEvent {
  object CreditEvent : SettingsEvent()
  object AccountEvent : SettingsEvent()
  object ChangePasswordEvent : SettingsEvent()
  object LegalEvent : SettingsEvent()
  object ScreenEvent : SettingsEvent()
}

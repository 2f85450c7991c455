/*
 * Preference-update error kinds, each pairing a numeric id with title and description string
 * resources through the ErrorInfo getters.
 */
package app.preferences

import app.errors.ErrorInfo
import com.renvalio.user.preferences.api.R
import java.util.Locale

enum class PreferencesError constructor(
  private val ids: Int,
  private val titleId: Int,
  private val descriptionId: Int) : ErrorInfo {

  /**
   * Both entries share the generic strings, so only the id, 70000 or 70001, tells them apart.
   */
  ERROR_UPDATING_PREFERENCES_UK(70000,
      R.string.error_generic_title,
      R.string.error_generic_description),
  ERROR_UPDATING_PREFERENCES_INTL(70001,
      R.string.error_generic_title,
      R.string.error_generic_description);

  override fun getId(): Int {
    return ids
  }

  override fun getDescription(): Int {
    return descriptionId
  }

  override fun getTitle(): Int {
    return titleId
  }

  /**
   * Locale.ROOT keeps the digits fixed, so ERROR_UPDATING_PREFERENCES_INTL prints "Error type :
   * 70001".
   */
  override fun toString(): String {
    return String.format(Locale.ROOT, "Error type : %d", getId())
  }
}

/*
 * Gives the default locale as a BCP 47 tag, re-read on every access.
 */
package app.locale

import java.util.Locale

class LanguageTagProvider {

  val languageTag: String
      get() = Locale.getDefault().toLanguageTag()
}

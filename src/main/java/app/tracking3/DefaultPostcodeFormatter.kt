/*
 * Returns formatted, or an empty string when it is null.
 */
package app.tracking3

class DefaultPostcodeFormatter : PostcodeFormatter {
  override fun format(postcode: String, formatted: String?) = formatted ?: ""
}

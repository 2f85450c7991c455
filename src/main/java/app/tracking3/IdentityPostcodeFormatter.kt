/*
 * Returns the raw postcode unchanged and ignores formatted.
 */
package app.tracking3

class IdentityPostcodeFormatter : PostcodeFormatter {
  override fun format(postcode: String, formatted: String?) = postcode
}

/*
 * Turns a raw postcode and an optional formatted form into text.
 */
package app.tracking3

interface PostcodeFormatter {
  fun format(postcode: String, formatted: String?): String
}

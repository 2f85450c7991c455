/*
 * Ignores formatted and returns the postcode passed through PostcodeNormalizer.normalizeOutcode.
 */
package app.tracking3

import app.accessibility.PostcodeNormalizer

class ConvertingPostcodeFormatter(private val postcodeConverter: PostcodeNormalizer) : PostcodeFormatter {
  override fun format(postcode: String, formatted: String?) = postcodeConverter.normalizeOutcode(postcode)
}

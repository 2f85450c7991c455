package app.accessibility

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Normalizes postcodes matching an outcode or district pattern to the last non-empty capture
 * group of the match. Postcodes that don't match are returned unchanged.
 *
 * @param outcodeRegex Pattern used by [normalizeOutcode].
 *
 * @param districtRegex Pattern used by [normalizeDistrict].
 */
class PostcodeNormalizer(outcodeRegex: String, districtRegex: String) {

  /**
   * A malformed regex throws PatternSyntaxException here, at construction.
   */
  private val outcodePattern: Pattern = Pattern.compile(outcodeRegex)
  private val districtPattern: Pattern = Pattern.compile(districtRegex)

  private fun lastNonEmptyGroup(postCode: String, matcher: Matcher): String {
    // Groups are scanned from the highest index down; with "([A-Z]+)(\d+)" on "AB12" the result is
    // "12".
    for (capture in matcher.groupCount().downTo(1)) {
      val group = matcher.group(capture)
      if (group != null && group.isNotEmpty()) {
        return matcher.group(capture)
      }
    }
    // Reached only when every capture group is null or empty, or the pattern has no groups.
    return postCode
  }

  fun normalizeDistrict(postCode: String): String {
    val matcher = districtPattern.matcher(postCode)
    // matches() needs the whole postcode to match, not just a part of it.
    return if (matcher.matches()) lastNonEmptyGroup(postCode, matcher) else postCode
  }

  fun normalizeOutcode(postCode: String): String {
    val matcher = outcodePattern.matcher(postCode)
    return if (matcher.matches()) lastNonEmptyGroup(postCode, matcher) else postCode
  }
}

package app.validation2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.StringUtils;

public class UkFormValidators {


  /**
   * Checks a string for a full postcode. Spaces between postcode elements may be removed or
   * deviate
   */
  public static boolean isValidPostcode(String postCode) {
    // The whole string must match, in either case. That is an outward code, at most one space,
    // then a digit and two letters, e.g. "SW1A 1AA" or "M11AA". "GIR 0AA" needs its space.
    boolean result = false;
    if (!StringUtils.isEmpty(postCode)) {
      result =
        postCode.matches(
          "((GIR 0AA)|((([A-Za-z][0-9][0-9]?)|(([A-Za-z][A-Za-z][0-9][0-9]?)|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Za-z][0-9][A-Za-z]))))[ ]?[0-9][A-Za-z]{2}))");
    }
    return result;
  }

  /**
   * Checks a string for a full BFPO postcode. Spaces between postcode elements may be removed or
   * deviate
   */
  public static boolean isBfpoPostcode(String postCode) {
    // Two characters from A or R in either case, then 5, an optional 1 or 2, an optional space and
    // an inward code, e.g. "AR51 2AB".
    boolean result = false;
    if (!StringUtils.isEmpty(postCode)) {
      result = postCode.matches("(((([ARar]{2}[5][1-2]?))[ ]?[0-9][A-Za-z]{2}))");
    }
    return result;
  }

  /**
   * Checks a string for a postcode. Spaces between elements may be removed or deviate
   */
  public static boolean containsPostcode(String postCode) {
    boolean result = false;
    if (!StringUtils.isEmpty(postCode)) {
      // The leading and trailing .* let the postcode sit anywhere. Without DOTALL, input
      // containing a line break never matches.
      result =
        postCode.matches(
          ".*((GIR 0AA)|((([A-Za-z][0-9][0-9]?)|(([A-Za-z][A-Za-z][0-9][0-9]?)|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Za-z][0-9][A-Za-z]))))[ ]?[0-9][A-Za-z]{2})).*");
    }
    return result;
  }

  /**
   * Checks a string for an outward postcode. Spaces between elements may be removed or deviate
   */
  public static boolean containsOutwardCode(String outward) {
    boolean result = false;
    if (!StringUtils.isEmpty(outward)) {
      // A letter directly followed by a digit anywhere is enough, e.g. "room B4" matches.
      result =
        outward.matches(
          ".*(([A-Za-z]{2}[0-9]{1}[A-Za-z]{1})|([A-Za-z]{2}[0-9]{2})|([A-Za-z]{2}[0-9]{1})|([A-Za-z]{1}[0-9]{1}(([A-Za-z]{1})|([0-9]{1}))?)).*");
    }
    return result;
  }
  /**
   * Checks a string for an outward postcode.
   */
  public static boolean isValidOutwardCode(String outward) {
    boolean result = false;
    if (!StringUtils.isEmpty(outward)) {
      // The whole string must be one of AA9A, AA99, AA9, A9A, A99 or A9, e.g. "SW1A" or "M1". No
      // spaces are allowed.
      result =
              outward.matches(
                      "(([A-Za-z]{2}[0-9]{1}[A-Za-z]{1})|([A-Za-z]{2}[0-9]{2})|([A-Za-z]{2}[0-9]{1})|([A-Za-z]{1}[0-9]{1}(([A-Za-z]{1})|([0-9]{1}))?))");
    }
    return result;
  }


  /**
   * check string for a name
   */
  public static boolean isValidName(String name) {
    boolean result = false;
    if (!StringUtils.isEmpty(name)) {
      // Only ASCII letters, the listed Latin accented ranges, the listed punctuation, backtick and
      // space. Digits fail.
      result = name.matches("^[\\u0060\\u00C0-\\u00F6\\u00F8-\\u017Fa-zA-Z-' ]+$");
    }
    return result;
  }

  /**
   * Splits the postcode into two parts. Spaces between elements may be removed or deviate
   *
   * @param postcode Postcode must be valid postcode
   * @param pattern Sections of regex pattern to split by
   * @return the matched part and the remainder, or null if nothing matched
   */
  public static String[] splitByPattern(String postcode, String pattern) {
    String[] result = null;
    if (!StringUtils.isEmpty(postcode)) {
      // Compiled on every call. A malformed pattern throws PatternSyntaxException.
      Pattern pcRegex = Pattern.compile(pattern);
      Matcher matcher = pcRegex.matcher(postcode);
      // Only the first match is used. E.g. "SW1A 1AA" with "^[A-Za-z]{1,2}[0-9][A-Za-z0-9]?" gives
      // {"SW1A", "1AA"}.
      if (matcher.find()) {
        result = new String[2];
        result[0] = matcher.group(0);
        // The remainder is the input with the first match removed, then trimmed below.
        result[1] = matcher.replaceFirst("");
        if (!StringUtils.isEmpty(result[0])) {
          result[0] = result[0].trim();
        }
        if (!StringUtils.isEmpty(result[1])) {
          result[1] = result[1].trim();
        }
      }
    }
    return result;
  }

  public static boolean hasMinimumLengthWithoutSpaces(String text) {
    boolean result = false;
    if (!StringUtils.isEmpty(text)) {
      // Only ' ' is removed. E.g. "M1 1AA" gives 5 (true) and "AB 1 2" gives 4 (false).
      result = text.replace(" ", "").length() >= 5;
    }
    return result;
  }

  public static boolean hasMinimumLength(String text) {
    boolean result = false;
    if (!StringUtils.isEmpty(text)) {
      // Spaces count here, so "M1 1" passes with 4.
      result = text.length() >= 4;
    }
    return result;
  }
}

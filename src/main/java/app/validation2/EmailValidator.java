package app.validation2;

import android.util.Patterns;

import java.util.regex.Matcher;

import app.util.StringUtils;

public class EmailValidator {

  /**
   * This method uses the android.util.Patterns EMAIL_ADDRESS to check an email address.
   *
   * It uses a RegEx pattern.
   */
  public static boolean isValidEmail(String email) {
    // Null or empty input is invalid. Otherwise the whole string must match
    // Patterns.EMAIL_ADDRESS.
    boolean result = false;
    if (!StringUtils.isEmpty(email)) {
      Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(email);
      result = matcher.matches();
    }
    return result;
  }
}

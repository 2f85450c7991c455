/*
 * Checks whether the major version in a Chrome-family user agent reaches a minimum.
 */
package app.ixnerix;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChromeVersionChecker {
    public static boolean isChromeVersionAtLeast(int minVersion, String userAgent) {
        // For a user agent containing Chrome/67.0.3396.87, group 1 captures 67, so minVersion 67
        // returns true and 68 returns false; a string with no match returns false.
        Matcher matcher = Pattern.compile(".*Chrom[^ \\/]+\\/(\\d+)[\\.\\d].*").matcher(userAgent);

        if (!matcher.matches()) {
            return false;
        }

        try {
            String versionStr = matcher.group(1);
            if (versionStr == null) {
                return false;
            }

            int version = Integer.parseInt(versionStr);
            return (version >= minVersion);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}

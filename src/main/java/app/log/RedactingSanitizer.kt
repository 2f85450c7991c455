/*
 * Masks sensitive values such as passwords, user names, emails, phone numbers, tokens, assertions
 * and personal names in strings before they are logged. redactSensitiveData runs a fixed chain of
 * case-insensitive regex replacements; each keeps the key and puts *redacted* in place of the
 * matched value.
 */
package app.log

import java.util.regex.Pattern

class RedactingSanitizer {
    companion object
    fun redactSensitiveData(input: String?): String? {
        // Null input returns null; any other string goes through every pattern.
        if (input == null) return null
        // The innermost call runs first. For example, "a=1&password=secret&b=2" becomes
        // "a=1&password=*redacted*&b=2", because the value stops just before the next '&'. Form
        // username and EmailAddress values stop before "%40", and JSON Email values stop before
        // '@', so the domain part is kept. Matching ignores case, so "PASSWORD=x" also matches,
        // and the key is rewritten in the replacement's case.
        return replace(
            replace(
                replace(
                    replace(
                        replace(
                            replace(
                                replace(
                                    replace(
                                        replace(
                                            replace(
                                                replace(
                                                    replace(
                                                        replace(input, "password=(?:(?!&).)+", "password=*redacted*"),
                                                        "Password\":\"[^\"]*", "Password\":\"*redacted*"
                                                    ),
                                                    "username=(?:(?!%40).)+", "username=*redacted*"
                                                ),
                                                "Email\":\"[^@]*", "Email\":\"*redacted*"
                                            ),
                                            "EmailAddress=(?:(?!%40).)+", "EmailAddress=*redacted*"
                                        ),
                                        "EmailAddress\":\"[^@]*", "EmailAddress\":\"*redacted*"
                                    ),
                                    "PhoneNumber\":\"[^\"]*", "PhoneNumber\":\"*redacted*"
                                ),
                                "Text=(?:(?!&).)+", "Text=*redacted*"
                            ),
                            "refresh_token=(?:(?!&).)+", "refresh_token=*redacted*"
                        ),
                        "assertion:(?:(?!,).)+", "assertion:*redacted*"
                    ),
                    "assertion=(?:(?!&).)+", "assertion=*redacted*"
                ),
                "firstName\":\"[^\"]*", "firstName\":\"*redacted*"
            ),
            "lastName\":\"[^\"]*", "lastName\":\"*redacted*"
        )
    }

    /**
     * Compiles the pattern on every call and replaces every match; the replacement strings contain
     * no '$' or '\', so they are inserted literally.
     */
    private fun replace(input: String, pattern: String, replacement: String): String =
        Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
            .matcher(input)
            .replaceAll(replacement)

}

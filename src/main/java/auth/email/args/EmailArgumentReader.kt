/*
 * Reads the required email address from a fragment's argument Bundle; a null bundle or missing key
 * throws NullPointerException.
 */
package auth.email.args

import android.os.Bundle

class EmailArgumentReader {

    @Throws(NullPointerException::class, IllegalArgumentException::class)
    fun readEmail(bundle: Bundle?): String {
        val emailAddress: String = bundle?.getString("INTENT_EXTRA_EMAIL")
            ?: throw NullPointerException(
                "This information is required. Should never instantiate fragment without this object."
            )

        // A value that is empty or only whitespace, such as "  ", fails here with
        // IllegalArgumentException.
        require(emailAddress.isNotBlank()) {
            "This information is required. Should never instantiate without a valid email."
        }

        return emailAddress
    }
}

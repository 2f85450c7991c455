/*
 * Holds a serializable pair of name and value strings that cannot be reassigned.
 */
package app.locale2

import java.io.Serializable

internal class NameValuePair(val name: String, val value: String) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}

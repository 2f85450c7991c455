/*
 * Immutable record of push, email and SMS flags for one key; its toString reports the type as
 * Preference.
 */
package app.consumer

public data class Preference2(
    val key: String,
    val push: Boolean,
    val email: Boolean,
    val sms: Boolean
) {
    override fun toString(): String = "Preference(key=$key, push=$push, email=$email, sms=$sms)"

    companion object
}

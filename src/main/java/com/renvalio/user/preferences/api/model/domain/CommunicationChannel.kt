/*
 * Lists the channels a preference can name; @SerialName sets each constant's JSON text, and value
 * repeats that text for code that needs a plain string.
 */
package com.renvalio.user.preferences.api.model.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class CommunicationChannel(public val value: String) {
    @SerialName("email")
    EMAIL("email"),

    @SerialName("externally-managed")
    EXTERNALLY_MANAGED("externally-managed"),

    @SerialName("push")
    PUSH("push"),

    @SerialName("sms")
    SMS("sms"),

    @SerialName("unknown")
    UNKNOWN("unknown"),
}

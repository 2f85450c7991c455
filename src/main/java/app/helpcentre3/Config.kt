package app.helpcentre3

/**
 * The flags default to true, so leaving one out keeps that feature enabled.
 */
data class Config(
    @com.google.gson.annotations.SerializedName("personalisedHelpEnabled") val isPersonalisedHelpEnabled: Boolean = true,
    @com.google.gson.annotations.SerializedName("showTransferButtonOnChatbot") val showTransferButtonOnChatbot: Boolean = true,
    @com.google.gson.annotations.SerializedName("contactAllowed") val isContactAllowed: Boolean = true
) {
    /** isPersonalisedHelpEnabled under the name the order-details help reads it by. */
    val isEnabled: Boolean get() = isPersonalisedHelpEnabled
}

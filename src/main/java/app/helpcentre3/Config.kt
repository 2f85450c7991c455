package app.helpcentre3

/**
 * The flags default to true, so leaving one out keeps that feature enabled.
 */
data class Config(
    @com.google.gson.annotations.SerializedName("personalisedHelpEnabled") val isPersonalisedHelpEnabled: Boolean = true,
    @com.google.gson.annotations.SerializedName("showTransferButtonOnChatbot") val showTransferButtonOnChatbot: Boolean = true
) {
    /**
     * isPersonalisedHelpEnabled under the names the order-details help, the help-centre presenter
     * (contact allowed) and the help list (personalisation connected) read it by.
     */
    val isEnabled: Boolean get() = isPersonalisedHelpEnabled
    val isContactAllowed: Boolean get() = isPersonalisedHelpEnabled
    val isConnected: Boolean get() = isPersonalisedHelpEnabled
}

package app.helpcentre3

/**
 * Both flags default to true, so leaving one out keeps that feature enabled.
 */
data class Config(
    @i8.c_2("personalisedHelpEnabled") val isPersonalisedHelpEnabled: Boolean = true,
    @i8.c_2("showTransferButtonOnChatbot") val showTransferButtonOnChatbot: Boolean = true
)

package app.country.config

import java.util.Locale

/**
 * Where the help centre's services (articles, contact customisation, help flows, chat bot) live in one
 * environment (baseUrl ends in '/'), the bearer token the chat bot is called with and the locales live
 * chat is offered in.
 */
data class HelpCentreNetworkConfig(
    val baseUrl: String,
    val token: String = "",
    val zendeskSupportedLocales: List<Locale> = listOf(Locale.UK)
)

package app.country.config

/**
 * Where the help centre's services (articles, contact customisation, help flows, chat bot) live in one
 * environment (baseUrl ends in '/') and the bearer token the chat bot is called with.
 */
data class HelpCentreNetworkConfig(val baseUrl: String, val token: String = "")

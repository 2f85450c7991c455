package app.version.auth

/**
 * Placeholder config: each read returns a new empty HashMap, and both strings return "NOOP".
 */
class NoOpAuthorizationConfig: AuthorizationConfig {
    override val headers: HashMap<String, String>
        get() = HashMap()
    override val authPath: String
        get() = "NOOP"
    override val authorization: String
        get() = "NOOP"
}

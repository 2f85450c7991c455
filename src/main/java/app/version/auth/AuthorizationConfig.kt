package app.version.auth

/**
 * Authorization settings: request headers, auth path segment and authorization header value.
 */
interface AuthorizationConfig {
    val headers: HashMap<String, String>
    val authPath: String
    val authorization: String
}

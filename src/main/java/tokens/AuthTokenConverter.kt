package tokens

import android.util.Base64
import org.json.JSONObject

/**
 * Turns the signed-in session's access token (a JWT) into the auth token the web checkout takes in
 * its "JE-Auth-Token" header: the token's subject claim. A token that is not a JWT, or has no
 * subject, throws, and the caller gives up on the checkout.
 */
class AuthTokenConverter(private val sessionToken: String?) {

    val authToken: String
        get() {
            val parts = requireNotNull(sessionToken) { "No session token" }.split(".")
            require(parts.size >= 2) { "The session token is not a JWT" }
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
            return JSONObject(payload).getString("sub")
        }
}

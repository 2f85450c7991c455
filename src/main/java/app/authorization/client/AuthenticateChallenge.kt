/*
 * Reports whether a Retrofit response carried a WWW-Authenticate header; only its presence
 * matters, because setHeader discards the value.
 */
package app.authorization.client

import retrofit2.Response

class AuthenticateChallenge {
    fun setHeader(@Suppress("UNUSED_PARAMETER") value: String) {
        // no op
    }

    companion object {
        private const val KEY_HEADER = "WWW-Authenticate"

        fun <T> parse(response: Response<T>): AuthenticateChallenge? {
            // A missing header gives null, which the mapper's 401 branch treats as no challenge.
            val headerValue = response.headers().get(KEY_HEADER) ?: return null

            val challenge = AuthenticateChallenge()
            challenge.setHeader(headerValue)

            return challenge
        }
    }
}

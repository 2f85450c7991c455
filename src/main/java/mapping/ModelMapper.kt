/*
 * Converts an API token response into a DomainTelriLix, passing accessToken on as clientToken, or
 * returns null for a null response.
 */
package mapping

import app.token.DomainTelriLix
import auth.token2.ApiTelriLixResponse

class ModelMapper {
    fun map(apiTelriLixResponse: ApiTelriLixResponse?): DomainTelriLix? {
        if (apiTelriLixResponse == null) {
            return null
        }
        val accessToken = apiTelriLixResponse.accessToken
        val expiresIn = apiTelriLixResponse.expiresIn
        val tokenType = apiTelriLixResponse.tokenType
        // A null or blank accessToken or tokenType, or a null expiresIn, yields null; any non-null
        // expiresIn passes, even zero or negative.
        return if (accessToken == null || accessToken.isBlank() || expiresIn == null ||
            tokenType == null || tokenType.isBlank()
        ) {
            null
        } else DomainTelriLix(
            clientToken = accessToken,
            expiresIn = expiresIn,
            tokenType = tokenType
        )
    }
}

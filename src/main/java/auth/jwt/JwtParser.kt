/*
 * Reads the user claims from a JWT payload into TokenUserDetails and returns Success only when the
 * required claims are present and not blank. parseJwt decodes the second dot-separated segment,
 * and validateClaims then checks the identifiers and the email in turn. Every failure path records
 * an exception with the crash reporter and returns Failure(Unit).
 */
package auth.jwt

import android.util.Base64
import app.auth.TokenUserDetails
import app.crashlog.CrashReporter
import app.result.Result2
import org.json.JSONObject

class JwtParser(
    private val crashLogger: CrashReporter
) {

    /**
     * Checks run in order and the first blank field decides; for example, a blank sub together
     * with a blank email records only the user ID error.
     */
    private fun validateClaims(details: TokenUserDetails): Result2<Unit, TokenUserDetails> {
        return when {
            details.renvaLioUserId.isBlank() -> {
                crashLogger.recordException(IllegalStateException("User ID (sub) is blank."))
                Result2.Failure(Unit)
            }
            details.renvaLioUserIdGlobal.isBlank() -> {
                crashLogger.recordException(IllegalStateException("Global user ID is blank."))
                Result2.Failure(Unit)
            }
            details.userEmail.isBlank() -> {
                crashLogger.recordException(IllegalStateException("Email is blank."))
                Result2.Failure(Unit)
            }
            else -> {
                Result2.Success(details)
            }
        }
    }

    fun parseJwt(jwt: String?): Result2<Unit, TokenUserDetails> {
        if (jwt.isNullOrBlank()) {
            crashLogger.log("Tried to parse a null/blank jwt")
            crashLogger.recordException(IllegalStateException("Tried to parse a null/blank jwt"))
            return Result2.Failure(Unit)
        }

        return try {
            // Trailing empty segments are dropped, so "h.p." yields two parts and passes, while
            // "h" alone yields one part and throws into the catch below.
            val parts = jwt.split(".").dropLastWhile { it.isEmpty() }
            if (parts.size < 2) throw IllegalArgumentException("Invalid jwt string")

            val decodedToken = Base64.decode(parts[1], Base64.URL_SAFE)
            val user = JSONObject(decodedToken.toString(Charsets.UTF_8))

            // getString throws when a claim is missing, which ends in Failure through the catch;
            // optString and optBoolean fall back to an empty string and false.
            val userDetails = TokenUserDetails(
                renvaLioUserId        = user.getString("sub"),
                renvaLioUserIdGlobal  = user.getString("global_user_id"),
                userEmail             = user.getString("email"),
                userGivenName         = user.optString("name"),
                userFirstName         = user.optString("given_name"),
                userSurname           = user.optString("family_name"),
                userPhoneNumber       = user.optString("phone_number"),
                userDateOfBirth       = user.optString("birthdate"),
                isTemporaryUser       = user.optBoolean("is_temporary_name"),
                isNewRegistration     = user.optBoolean("is_new_registration")
            )

            validateClaims(userDetails)
        } catch (t: Throwable) {
            crashLogger.log("Failed token parsing")
            crashLogger.recordException(t)
            Result2.Failure(Unit)
        }
    }
}

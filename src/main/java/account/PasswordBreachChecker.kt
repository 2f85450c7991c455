/*
 * Checks whether a failed Retrofit response reports breached credentials by parsing its error body
 * into ChangePasswordErrorResponse and scanning the error codes; malformed JSON is sent to the
 * crash reporter and counts as not breached.
 */
package account

import app.crashlog.CrashReporter
import account.model.ChangePasswordErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

class PasswordBreachChecker(private val crashLogger: CrashReporter) {
    private val gson = Gson()

    private fun parseBreachResponse(response: Response<Void>): ChangePasswordErrorResponse? {
        return try {
            gson.fromJson(response.errorBody()?.string(), ChangePasswordErrorResponse::class.java)
        } catch (e: JsonSyntaxException) {
            crashLogger.recordException(e)
            null
        }
    }

    fun isCredentialsBreached(response: Response<Void>): Boolean {
        val responseParsed = parseBreachResponse(response)
        // Returns true on the first matching code; a null parse result or null errors list falls
        // through to false.
        responseParsed?.errors?.forEach { if (it.errorCode == "BreachedCredentials") return true }
        return false
    }
}

/*
 * Reads the password reset token from a Bundle. A missing or blank value is sent to the crash
 * reporter and gives Failure; only a non-blank string gives Success.
 */
package app.password.reset

import android.os.Bundle
import app.crashlog.CrashReporter
import app.result.Result2

class ResetTokenParser(private val crashLogger: CrashReporter) {

    fun extractResetToken(bundle: Bundle?): Result2<Unit, String> {
        val token = bundle?.getString("INTENT_EXTRA_PASSWORD_RESET_TOKEN")

        // A null bundle and a missing key both land here, while a token of only spaces falls to
        // the last branch.
        return if (token == null) {
            val e = NullPointerException("A valid reset token is required but was null")
            crashLogger.recordException(e)
            Result2.Failure(Unit)
        } else if (token.isNotBlank()) {
            Result2.Success(token)
        } else {
            val e = IllegalArgumentException("A valid reset token is required but was blank")
            crashLogger.recordException(e)
            Result2.Failure(Unit)
        }
    }
}

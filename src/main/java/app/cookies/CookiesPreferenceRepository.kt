/*
 * Keeps a cookie mode and the day it was stored in SharedPreferences, reading and writing them on
 * the IO dispatcher. updateCookiesMode writes both keys together, getCookiesModeTimeStamped reads
 * them back into a CookiesModeTimeStamped, and clearCookies removes them. The two suspend
 * functions catch every Throwable and return it as a failed Result2 instead of throwing.
 */
package app.cookies

import android.content.SharedPreferences
import app.cookies2.CookiesMode
import app.cookies2.CookiesModeTimeStamped
import app.coroutines.DispatcherProvider
import functional.EitherFactory
import functional.Result2
import java.time.LocalDate
import kotlinx.coroutines.withContext

class CookiesPreferenceRepository(
    private val preferences: SharedPreferences,
    private val coroutineContexts: DispatcherProvider
) {

    /**
     * Both keys must hold readable values. A stored name that is not a CookiesMode constant makes
     * valueOf throw, and a missing date makes LocalDate.parse throw on null, so either case comes
     * back as a failure.
     */
    suspend fun getCookiesModeTimeStamped(): Result2<Throwable, CookiesModeTimeStamped> = withContext(coroutineContexts.io) {
        try {
            val appCookiesMode = preferences.getString(APP_COOKIES_MODE, "")!!
            val mode = CookiesMode.valueOf(appCookiesMode)
            val dateString = preferences.getString(APP_COOKIES_STORED_DATE, null)
            val date = LocalDate.parse(dateString)
            EitherFactory.success(CookiesModeTimeStamped(mode, date))
        } catch (throwable: Throwable) {
            EitherFactory.failure(throwable)
        }
    }

    suspend fun updateCookiesMode(mode: CookiesMode): Result2<Throwable, Unit> = withContext(coroutineContexts.io) {
        try {
            // The date is stored as LocalDate.toString(), the ISO form that LocalDate.parse reads
            // back; apply() writes to disk asynchronously, so a failed disk write is not reported
            // here.
            preferences.edit().putString(APP_COOKIES_MODE, mode.name).putString(APP_COOKIES_STORED_DATE, LocalDate.now().toString()).apply()
            EitherFactory.success(Unit)
        } catch (throwable: Throwable) {
            EitherFactory.failure(throwable)
        }
    }

    /**
     * Runs on the caller's thread, not the IO dispatcher; afterwards getCookiesModeTimeStamped
     * returns a failure until updateCookiesMode runs again.
     */
    fun clearCookies() {
        preferences.edit()
            .remove(APP_COOKIES_MODE)
            .remove(APP_COOKIES_STORED_DATE)
            .apply()
    }

    companion object {
        private const val APP_COOKIES_MODE = "appCookiesMode"
        private const val APP_COOKIES_STORED_DATE = "appCookiesStoredDate"
    }
}

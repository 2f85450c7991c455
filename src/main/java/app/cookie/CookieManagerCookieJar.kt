/*
 * Backs OkHttp's cookie handling with the Android WebView CookieManager, so HTTP requests and the
 * WebView share one cookie store. The manager is fetched anew through the supplied function on
 * every load and save. If fetching it fails, the error is logged and reported, loading yields no
 * cookies and saving stores nothing. Loaded cookies are split from the manager's single
 * header-style string and parsed for the request URL, while saved cookies are written one at a
 * time.
 */
package app.cookie

import android.webkit.CookieManager
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import result.Result
import result.Result.Failure
import result.Result.Success
import result.failure
import result.mapFailure
import result.success
import java.io.IOException

class CookieManagerCookieJar(
    private val crashLogger: CrashReporter,
    private val getCookieManager: () -> Result<Throwable, CookieManager>
) : CookieJar {

    /**
     * Writes a debug line and passes the same throwable to the crash reporter, so a failed manager
     * lookup is both logged and recorded.
     */
    private fun logLoadManagerError(exception: Throwable) {
        AppLog.logDebug(
            logTag = "CookieManagerBackedCookieJar",
            debugType = "Load Cookie Manager",
            debugMessage = "Failed to load native CookieManager: ${exception.localizedMessage}"
        )
        crashLogger.recordException(exception)
    }

    private fun logLoadedCookie(cookieString: String, url: HttpUrl) {
        // Only the cookie name is logged, the value may hold a session secret
        AppLog.logDebug(
            logTag = "CookieManagerBackedCookieJar",
            debugType = "Load Cookie",
            debugMessage = "url: $url, cookie: ${cookieString.substringBefore('=')}"
        )
    }

    @Throws(IOException::class)
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        // The lambda is used only for its logging side effect and returns the throwable unchanged,
        // so the Result keeps its failure value.
        val cookieManager = getCookieManager().mapFailure {
            logLoadManagerError(it)
            it
        }
        // A null cookie string, meaning nothing is stored for the URL, and a missing manager both
        // become Failure, which ends in an empty list.
        return when (val cookieString = when (cookieManager) {
            is Success -> cookieManager.value.getCookie(url.toString())?.success() ?: Unit.failure()
            is Failure -> cookieManager.value.failure()
        }) {
            is Failure -> emptyList()
            is Success -> {
                // Split the stored cookie string into single cookies, skipping path attributes
                val cookieStrings = cookieString.value.split(";").map {
                    // For example, "a=1; b=2" becomes "a=1" and "b=2" once each piece is trimmed.
                    it.trim()
                }.filter {
                    !it.contains("path=")
                }
                buildList {
                    cookieStrings.forEach {
                        // Cookie.parse checks each piece against the request URL; a piece it
                        // rejects gives null and is skipped, though it is still logged.
                        val cookie = Cookie.parse(url, it)
                        logLoadedCookie(it, url)
                        if (cookie != null) {
                            add(cookie)
                        }
                    }
                }
            }
        }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        when (val result = getCookieManager()) {
            is Failure -> logLoadManagerError(result.value)
            is Success -> {
                cookies.forEach {
                    // Cookie.toString gives the Set-Cookie form, including attributes, which
                    // setCookie stores under the response URL.
                    result.value.setCookie(url.toString(), it.toString())
                    AppLog.logDebug(
                        logTag = "CookieManagerBackedCookieJar",
                        debugType = "Store Cookie",
                        debugMessage = "url: $url, cookie: ${it.name}"
                    )
                }
            }
        }
    }
}

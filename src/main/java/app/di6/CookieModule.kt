/*
 * Exposes the platform's process-wide WebView CookieManager, fetched through getInstance on each
 * injection.
 */
package app.di6

import android.webkit.CookieManager
import dagger.Provides

class CookieModule {

    @Provides
    fun createCookieManager(): CookieManager = CookieManager.getInstance()
}

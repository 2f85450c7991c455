/*
 * Offers only a static hook that returns the CookieModule's CookieManager and rejects a null
 * result with NullPointerException.
 */
package app.di6;

import android.webkit.CookieManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerFactory {
    public static CookieManager provideCookieManager(CookieModule cookieModule) {
        return Preconditions.checkNotNullFromProvides(cookieModule.createCookieManager());
    }
}

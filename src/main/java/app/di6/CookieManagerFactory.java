package app.di6;

import android.webkit.CookieManager;
import na0.e_2;
import na0.h_2;

public final class CookieManagerFactory implements e_2<CookieManager> {
    /**
     * Takes the module as an argument, since this class stores none.
     */
    public static CookieManager provideCookieManager(CookieModule cookieModule) {
        return h_2.e(cookieModule.createCookieManager());
    }
}

/*
 * Supplies the checkout WebCookieManager by calling CheckoutModule.provideCheckoutEventFactory and
 * passing the result through checkNotNullFromProvides. A single factory object is handed out
 * through a nested holder class.
 */
package app.checkout7;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import webview.cookies.WebCookieManager;

public final class CheckoutConfigFactory implements Factory<WebCookieManager> {
    public static CheckoutConfigFactory create() {
        return CheckoutConfigFactory.InstanceHolder.INSTANCE;
    }

    public static WebCookieManager provideCheckoutConfig() {
        return FactoryUtils.checkNotNullFromProvides(CheckoutModule.provideCheckoutEventFactory());
    }

    @Override
    public WebCookieManager get() {
        return provideCheckoutConfig();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE on first access to this class, so create() needs no
     * locking.
     */
    private static final class InstanceHolder {
        private static final CheckoutConfigFactory INSTANCE = new CheckoutConfigFactory();

        private InstanceHolder() {
        }
    }
}

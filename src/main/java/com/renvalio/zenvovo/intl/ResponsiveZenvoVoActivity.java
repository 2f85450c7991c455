/*
 * Concrete checkout screen that supplies the base activity's paths, injected scripts and first
 * URL. Dependencies are injected before the base onCreate, which reads them when it loads the
 * first URL. Each script is a javascript: URL that reads named page elements and passes their
 * values to the "Android" bridge methods setOrderInfo, getVoucherCode and setUnitNumber. Cookies
 * are set before the first load.
 */
package com.renvalio.zenvovo.intl;

import android.net.Uri;
import android.os.Bundle;

import app.auth.SessionProvider;
import app.checkout6.CheckoutInjectorBuilder;
import app.checkout6.ResponsiveZenvoVoComponent;
import app.ixnerix.CookieSetter;
import app.di5.AppComponent;
import app.crashlog.AppLog;
import app.order.OrderType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

public class ResponsiveZenvoVoActivity extends BaseZenvoVoActivity {

    /**
     * Expands to javascript:(function(){Android.setOrderInfo(...);})() with the content attribute
     * of the first delivery_time, order_id and phone_number elements, in the order that
     * NativeJsBridge.setOrderInfo takes them.
     */
    private static final String ORDER_INFO_SCRIPT =
            String.format(
                    Locale.ROOT,
                    "javascript:(function(){%s.setOrderInfo(%s,%s,%s);})()",
                    "Android",
                    "document.getElementsByName('delivery_time')[0].getAttribute('content')",
                    "document.getElementsByName('order_id')[0].getAttribute('content')",
                    "document.getElementsByName('phone_number')[0].getAttribute('content')");

    /**
     * Reads the value of the second element named VoucherCode (index 1).
     */
    private static final String VOUCHER_SCRIPT =
            String.format(
                    Locale.ROOT,
                    "javascript:(function(){%s.getVoucherCode(%s);})()",
                    "Android",
                    "document.getElementsByName('VoucherCode')[1].value");

    private static final String UNIT_NUMBER_SCRIPT =
            String.format(
                    Locale.ROOT,
                    "javascript:(function(){%s.setUnitNumber(%s);})()",
                    "Android",
                    "document.getElementsByName('Address.Lines.Line2')[0].value");

    SessionProvider sessionProvider;

    private ResponsiveZenvoVoComponent injectorComponent = null;

    /**
     * The component is built once and reused; later calls only inject again.
     */
    private void injectDependencies() {
        if (injectorComponent == null) {
            injectorComponent =
                    CheckoutInjectorBuilder.builder()
                            .setActivity(this)
                            .setDependencies(AppComponent.Companion.get())
                            .build();
        }
        Objects.<ResponsiveZenvoVoComponent>requireNonNull(injectorComponent).inject(this);
    }

    @Override
    public String getVoucherScript() {
        return VOUCHER_SCRIPT;
    }

    @Override
    public void loadInitialUrl() {
        String url;
        // A start from a native screen opens the time page; any other start opens the user details
        // page.
        if (getIntent().getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_FROM_NATIVE", false)) {
            url = buildOrderTimeUrl();
        } else {
            url = buildUserDetailsUrl();
        }
        AppLog.trace("Loading WebView: " + url);

        CookieSetter cookieSetter =
                new CookieSetter(
                        config.getOrderUrl(),
                        sessionProvider.getSessionToken(),
                        appConfig,
                        config,
                        appPreferences.getUnitNumber(),
                        savedAddressRepository.getSelectedAddress());
        // Cookies are set before loadUrlWithHeaders so the first request carries the session. The
        // header map is empty.
        cookieSetter.setCookies(userAgent);
        loadUrlWithHeaders(url, new HashMap<>());
    }

    /**
     * collection is "true" for every order type other than DELIVERY. The parameter values are
     * URL encoded.
     */
    public String buildUserDetailsUrl() {
        return String.format(
                "%s/order/user-details?menu=%s&basket=%s&collection=%s",
                config.getOrderUrl(),
                Uri.encode(dispatcherData.getUserAddressLine2()),
                Uri.encode(dispatcherData.getClientToken()),
                String.valueOf(dispatcherData.getOrderType() != OrderType.DELIVERY));
    }

    /**
     * Same query as buildUserDetailsUrl, aimed at the time page. Example: a DELIVERY order gives
     * collection=false, and any other type gives collection=true.
     */
    public String buildOrderTimeUrl() {
        return String.format(
                "%s/order/time?menu=%s&basket=%s&collection=%s",
                config.getOrderUrl(),
                Uri.encode(dispatcherData.getUserAddressLine2()),
                Uri.encode(dispatcherData.getClientToken()),
                String.valueOf(dispatcherData.getOrderType() != OrderType.DELIVERY));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, whose loadInitialUrl reads sessionProvider and the
        // other injected fields.
        injectDependencies();
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getOrderInfoScript() {
        return ORDER_INFO_SCRIPT;
    }

    @Override
    public String getUnitNumberScript() {
        return UNIT_NUMBER_SCRIPT;
    }

    /**
     * These paths are matched as substrings of the lowercased URL, so "pay" matches any URL that
     * contains it, such as one with "payment".
     */
    @Override
    public String getTimePath() {
        return "time";
    }

    @Override
    public String getPaymentPath() {
        return "pay";
    }

    @Override
    public String getOrderConfirmationPath() {
        return "orderconfirmation";
    }
}

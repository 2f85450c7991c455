/*
 * Runs a web checkout inside a WebView. After authentication it loads the customer, then loads the
 * checkout or pay page with extra headers, and it watches page loads and URL overrides to catch
 * the order confirmation. onCreate asks the AuthDispatcher to authenticate. On success it reads
 * session tokens when paying an existing order and asks the view model for customer details, and a
 * Success state then calls loadCheckoutPage. A confirmation URL stores the order id and runs
 * handleOrderConfirmation once, which logs the purchase, opens the order screen and finishes. The
 * flags orderConfirmed, validationFailed and pageErrorReceived are shared by the page callbacks to
 * choose between the progress, content and error views, and a JavaScript bridge lets the page
 * report voucher data and request navigation.
 */
package com.renvalio.zenvovo.uk;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.analytics4.EventConsumer;
import app.auth.SessionProvider;
import basket.repository.BasketCache;
import app.config.AppConfiguration;
import app.config.Country;
import app.consumer.Consumer;
import app.ixnerix.CookieSetter;
import app.crashlog.AppLog;
import app.crashlog.CrashReporter;
import app.di5.AppComponent;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import app.clock.AnalyticsEvent;
import app.checkout7.CheckoutInjector;
import app.checkout7.DaggerZenvoVoComponent;
import webanalytics.AnalyticsJavascriptBridge;
import app.checkout.di4.AuthDispatcher;
import app.checkout.di4.OrdersTarget;
import app.checkout.di4.ToggleNavigator;
import app.prefs.AppPreferences;
import app.timers.TimerGroup;
import tokens.AuthTokenConverter;
import events.EventBuilder;
import app.zenvovo.CheckoutViewModel;
import app.zenvovo.CheckoutViewModelFactory;
import app.zenvovo.ConsumerState;
import app.webbrowser.BaseWebViewActivity;
import app.payments.events.SessionCounter;
import app.payments.events.TransactionEventLogger;
import webview.cookies.WebCookieManager;

import com.renvalio.dispatcher.CheckoutDispatcher;
import com.renvalio.webbrowser.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public class ZenvoVoActivity extends BaseWebViewActivity {
    private static final String TAG = "ZenvoVoActivity";
    /**
     * Builds a javascript: URL that passes the value of the first element named VoucherCode to
     * getVoucherCode on the bridge registered as "Android". If the page has no such element, the
     * script throws before calling back, so the stored code stays as it was.
     */
    private static final String VOUCHER_CODE_SCRIPT =
            String.format(Locale.ROOT, "javascript:(function(){%s.getVoucherCode(%s);})()",
                    ZenvoVoJsInterface.JAVASCRIPT_INTERFACE,
                    "document.getElementsByName('VoucherCode')[0].value");
    /**
     * Follows the same pattern for the inner HTML of the first voucher-value element, which is
     * delivered to getVoucherAmount and parsed there as a double.
     */
    private static final String VOUCHER_AMOUNT_SCRIPT =
            String.format(Locale.ROOT, "javascript:(function(){%s.getVoucherAmount(%s);})()",
                    ZenvoVoJsInterface.JAVASCRIPT_INTERFACE,
                    "document.getElementsByClassName('voucher-value')[0].innerHTML");
    private static String ORDER_ID_PARAM = "orderid";
    private static String PAY_PATH = "uk/pay";
    /**
     * Matches the literal uk/pay anywhere in a URL and ignores case, so a URL containing
     * /UK/Pay/12 matches.
     */
    private static final Pattern processPaymentPattern = Pattern.compile(Pattern.quote(PAY_PATH),Pattern.CASE_INSENSITIVE);
    /**
     * handleUrlOverride tests this marker before confirmMarker because every URL containing
     * orderconfirmation also contains orderconfirm. That order decides whether the id is read from
     * the path or from the query.
     */
    private static final CharSequence confirmationMarker = "orderconfirmation";
    private static CharSequence confirmMarker = "orderconfirm";
    private static CharSequence confirmationPathMarker = "order/confirmation";
    CrashReporter errorReporter;
    BasketCache basketCache;
    ToggleNavigator navigator;
    EventConsumer analytics;
    WebCookieManager webCookieManager;
    SessionCounter sessionCounter;
    CheckoutDispatcher.DispatcherData dispatcherData;
    SessionProvider authTokenProvider;
    AppConfiguration appConfiguration;
    AppPreferences appPreferences;
    AuthDispatcher authDispatcher;
    NetworkConfig networkConfig;
    OrdersTarget ordersTarget;
    TransactionEventLogger webTracker;
    CheckoutViewModelFactory viewModelFactory;
    TimerGroup performanceTimer;
    /**
     * Set from a confirmation URL. A non-null value tells onPageLoaded to complete the
     * confirmation instead of showing content.
     */
    String confirmedOrderId = null;
    /**
     * Order id taken from the launching intent. When it is non-empty, the activity pays that order
     * instead of checking out the basket, and it reads session tokens on authentication.
     */
    String pendingOrderId = null;
    /**
     * Both tokens are sent as headers by buildHeaders and are kept across recreation by saveState
     * and restoreState.
     */
    String bearerToken;
    String authToken;
    private CheckoutViewModel checkoutViewModel;
    /**
     * Makes confirmation one-shot. Once true, it suppresses the error and progress views and
     * changes what Back does.
     */
    boolean orderConfirmed;
    /**
     * True after the customer-details load fails. It picks the Retry label and makes onErrorRetry
     * reload customer details rather than finish.
     */
    private boolean validationFailed;
    private boolean pageErrorReceived;
    /**
     * Reported with the purchase. It becomes Cash only when a process-payment URL ends in the
     * segment cash, and it never goes back to Card in this instance.
     */
    private String paymentMethod = "Card";
    private CheckoutInjector component;
    /**
     * Stays 0 unless the page reports a non-empty amount that parses.
     */
    private double voucherAmount = 0;
    private boolean hasMarketingConsentUpdate;
    private boolean hasOptInToMarketing;
    private Consumer sessionInfo;

    /**
     * Stores the code in this activity's private preferences, so it outlives the activity. Passing
     * null removes the key, after which loadVoucherCode returns the empty string.
     */
    private void saveVoucherCode(String code) {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putString("voucher_code", code);
        e.apply();
    }

    /**
     * Sends two events for each validation: a simple one with Success or Failed, and a named one
     * that carries consumer id, email and status only when sessionInfo is set. On a failure,
     * sessionInfo can still hold a consumer from an earlier success.
     */
    private void trackSessionValidation(boolean isValid) {
        String result = isValid ? "Success" : "Failed";
        analytics.handle(AnalyticsEvent.builder("Simple")
                .put("eventAction", "Validate Session Token")
                .put("eventExtra", result)
                .build());

        EventBuilder builder = EventBuilder.create("Validate Session Token");
        Consumer info = sessionInfo;

        if (info != null){
            builder
                    .setConsumerId(info.getId())
                    .setEmail(info.getEmailAddress())
                    .setConsumerStatus(info.getConsumerStatus())
                    .setLoggedIn(true);
        }
        analytics.handle(builder.build());
    }

    private void launchOrderConfirmation(String orderId) {
        basketCache.clear();
        sessionCounter.incrementCounts();

        // The counter is read after it is incremented, so a value of 1 means this is the first
        // purchase it has counted.
        if (sessionCounter.getCount() == 1) {
            webTracker.logFirstAppPurchase();
        }

        startActivity(ordersTarget.createOrderIntent(
                this,
                orderId,
                "",
                checkoutViewModel.getCountry(),
                CountryEnvironment.LIVE,
                true,
                false));
        finish();
    }

    /**
     * The label matches what onErrorRetry will do. It shows Retry when customer validation failed,
     * because retry then reloads details; otherwise it shows the go-back-to-basket text, because
     * retry then finishes.
     */
    private void updateBackButton() {
        if (validationFailed) {
            setErrorText(R.string.retry);
        } else {
            setErrorText(com.renvalio.zenvovo.R.string.button_go_back_to_basket);
        }
    }


    /**
     * Called only from onCreate, after restoreState, so a recreated activity that had already
     * confirmed the order shows the completion title.
     */
    private void updateTitle() {

            if (orderConfirmed) {
                getSupportActionBar().setTitle(com.renvalio.zenvovo.R.string.title_activity_checkout_order_complete);
            } else {
                getSupportActionBar().setTitle(com.renvalio.zenvovo.R.string.title_activity_checkout);
            }
    }

    /**
     * Application-Version is always sent. Outside AU and NZ, a set bearer token adds
     * JE-Bearer-Token. For AU and NZ that header is left out, and the session token reaches the
     * server as cookies through trackPaymentSession instead.
     */
    private HashMap<String, String> buildHeaders() {
        HashMap<String, String> additionalHeaders = new HashMap<>();
        additionalHeaders.put("Application-Version", networkConfig.getVersionName());

        if (bearerToken != null && !isAuOrNzCountry()) {
            additionalHeaders.put("JE-Bearer-Token", bearerToken);
        }
        if (authToken != null) {
            additionalHeaders.put("JE-Auth-Token", authToken);
        }
        return additionalHeaders;
    }

    /**
     * Returns null when the URL has no path segments, which leaves confirmedOrderId null, so
     * handleOrderConfirmation does nothing.
     */
    private String extractLastPathSegment(String url) {
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }

    /**
     * Returns null when the orderid query parameter is absent, so no confirmation is handled.
     */
    private String extractOrderIdParam(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(ORDER_ID_PARAM);
    }

    private String loadVoucherCode() {
        return getPreferences(MODE_PRIVATE).getString("voucher_code", "");
    }

    /**
     * The component is built once and reused, so a later call only runs inject(this) again on the
     * same component.
     */
    private void injectDependencies() {
        if (component == null) {
            component = DaggerZenvoVoComponent.builder()
                    .setActivity(this)
                    .setConfig(AppComponent.Companion.getInstance())
                    .build();
        }
        Objects.requireNonNull(component).inject(this);
    }

    /**
     * Compares the configured country name with the AU and NZ enum names exactly, so case must
     * match.
     */
    private boolean isAuOrNzCountry() {
        return networkConfig.getCountryName().equals(Country.AU.name())
                || networkConfig.getCountryName().equals(Country.NZ.name());
    }

    /**
     * Only Idle, Error and Success are acted on. Success stores the consumer before tracking, so
     * the event carries its details, and then loads the page.
     */
    private void handleSessionResult(ConsumerState state) {
        if (state instanceof ConsumerState.Idle) {
            showProgress();
        } else if (state instanceof ConsumerState.Error) {
            validationFailed = true;
            trackSessionValidation(false);
            showErrorView();
        } else if (state instanceof ConsumerState.Success) {
            sessionInfo = ((ConsumerState.Success) state).getConsumer();
            validationFailed = false;
            trackSessionValidation(true);
            loadCheckoutPage();
        }
    }

    /**
     * The orderConfirmed guard makes this run once, even though both handleUrlOverride and
     * onPageLoaded call it. sendOrderAnalytics runs before saveVoucherCode(null) because it reads
     * the stored code; clearing first would log an empty code. The finish inside
     * launchOrderConfirmation does not stop the steps after it.
     */
    private void handleOrderConfirmation() {
        if (!orderConfirmed && confirmedOrderId != null) {
            orderConfirmed = true;
            sendOrderAnalytics(confirmedOrderId);
            launchOrderConfirmation(confirmedOrderId);
            saveVoucherCode(null);
            appPreferences.setShouldShowAllergyReminder(false);
        }
    }

    /**
     * The keys must match those in saveState. A null bundle means a fresh start, and onCreate then
     * reads the intent extras instead.
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        orderConfirmed = savedInstanceState.getBoolean("OrderConfirmed");
        confirmedOrderId = savedInstanceState.getString("ConfirmedOrderId");
        pendingOrderId = savedInstanceState.getString("PendingOrderId");
        authToken = savedInstanceState.getString("AuthToken");
        bearerToken = savedInstanceState.getString("BearerToken");
        hasMarketingConsentUpdate = savedInstanceState.getBoolean("HasMarketingConsentUpdate");
        hasOptInToMarketing = savedInstanceState.getBoolean("HasOptInToMarketing");
    }

    private void saveState(Bundle outState) {
        outState.putBoolean("OrderConfirmed", orderConfirmed);
        outState.putString("ConfirmedOrderId", confirmedOrderId);
        outState.putString("PendingOrderId", pendingOrderId);
        outState.putString("AuthToken", authToken);
        outState.putString("BearerToken", bearerToken);
        outState.putBoolean("HasMarketingConsentUpdate", hasMarketingConsentUpdate);
        outState.putBoolean("HasOptInToMarketing", hasOptInToMarketing);
    }

    /**
     * Sets cookies for the order URL from the current session token, using the network user agent;
     * this is called only for AU and NZ.
     */
    private void trackPaymentSession() {
        CookieSetter cookieSetter =
                new CookieSetter(networkConfig.getOrderUrl(),
                        authTokenProvider.getSessionToken(), appConfiguration, networkConfig, "", null);
        cookieSetter.setCookies(networkConfig.getUserAgent());
    }

    /**
     * A failed customer check is retried through the view model, whose Success state reloads the
     * page. A page load error ends the activity instead.
     */
    @Override
    protected void onErrorRetry() {
        if (validationFailed) {
            validationFailed = false;
            checkoutViewModel.loadCustomerDetails();
        } else {
            pageErrorReceived = false;
            finish();
        }
    }

    @Override
    protected void onPageLoaded(String url) {
        super.onPageLoaded(url);

        // find matches uk/pay anywhere in the URL, so any page whose address contains it starts
        // the payment load timer.
        if(processPaymentPattern.matcher(url).find()) {
            performanceTimer.startTimers("payment_webview_loading_time");
        }

        // A confirmation id takes precedence over error state. Without one, content is shown
        // unless a load error was seen; in that case the finished load is reported instead.
        if (confirmedOrderId != null) {
            handleOrderConfirmation();
        } else if (!pageErrorReceived) {
            showContent();
        }
        else {
            errorReporter.recordException(new Exception("ZenvoVoActivity.onPageLoadFinished error: " + url));
        }
    }


    @Override
    protected void onPageLoadStarted(String url) {
        super.onPageLoadStarted(url);

        // The URL check ignores case, but the segment must be exactly cash. For example,
        // .../process-payment/cash sets Cash, while .../process-payment/Cash keeps Card.
        if (url.toLowerCase(Locale.ROOT).contains("process-payment")) {
            String lastPathSegment = extractLastPathSegment(url);

            if ("cash".equals(lastPathSegment)) {
                paymentMethod = "Cash";
            }

            // These scripts ask the page to report the voucher code and amount through the bridge,
            // so the values are stored before the purchase is logged.
            loadUrl(VOUCHER_CODE_SCRIPT);
            loadUrl(VOUCHER_AMOUNT_SCRIPT);
        }

        // Progress is not shown over an error view or after confirmation.
        if (!pageErrorReceived && !orderConfirmed) {
            showProgress();
        }
    }

    @Override
    protected void onLoadError(int errorCode, String description, String url) {
        // After confirmation, errors are still reported but no longer replace the view.
        if (!orderConfirmed) {
            pageErrorReceived = true;
            showErrorView();
        }

        String error = String.format(Locale.ROOT, "Web Checkout Error Received (%d) [%s] - %s", errorCode, url, description);
        errorReporter.recordException(new Exception(error));
    }

    /**
     * Returns true for URLs handled here and false for all others, including the checkout error
     * URL after finish is called. For example, /OrderConfirmation/987 is lowercased, matches the
     * first marker and yields 987 from the last segment, while /orderconfirm?orderid=55 falls to
     * the second branch and yields 55.
     */
    @Override
    protected boolean handleUrlOverride(WebView view, String url) {
        if (url.toLowerCase(Locale.ROOT).contains(confirmationMarker)||url.toLowerCase(Locale.ROOT).contains(confirmationPathMarker)) {
            confirmedOrderId = extractLastPathSegment(url);
            handleOrderConfirmation();
            return true;
        } else if (url.toLowerCase(Locale.ROOT).contains(confirmMarker)) {
            confirmedOrderId = extractOrderIdParam(url);
            handleOrderConfirmation();
            return true;
        } else if (url.startsWith("tel:")) {
            // If no app can dial, a toast is shown; the URL is consumed either way.
            try {
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(dial);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, com.renvalio.utilities.R.string.toast_dial_unavailable, Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (url.startsWith(appConfiguration.getCheckoutErrorUrl())) {
            finish();
        }

        return false;
    }

    @Override
    protected void showErrorView() {
        updateBackButton();
        super.showErrorView();
    }

    /**
     * Bridge object exposed to page JavaScript as "Android". The WebView calls its annotated
     * methods on a background thread, not the UI thread.
     */
    public static class ZenvoVoJsInterface {

        final static String JAVASCRIPT_INTERFACE = "Android";
        private ZenvoVoActivity activity;

        public ZenvoVoJsInterface(ZenvoVoActivity zenvoVoActivity) {
            activity = zenvoVoActivity;
        }

        @JavascriptInterface
        public void getVoucherCode(String code) {
            AppLog.debugWithTag(TAG, "voucher code = "+code);
            activity.saveVoucherCode(code);
        }

        @JavascriptInterface
        public void getVoucherAmount(String amount) {
            AppLog.debugWithTag(TAG, "voucher amount = " + amount);
            try {
                // Empty or null input leaves the previous amount. For example, "4.50" sets 4.5,
                // while "abc" throws NumberFormatException, which is reported and logged with the
                // raw text.
                if (!TextUtils.isEmpty(amount)) {
                    activity.voucherAmount = Double.valueOf(amount);
                }
            }
            catch(NumberFormatException ex) {
                Exception newEx = new Exception(ex.getMessage() + " for  "+amount,ex);
                activity.errorReporter.recordException(newEx);
                AppLog.warn(Log.getStackTraceString(newEx));
            }
        }

        @JavascriptInterface
        public void goHome(boolean continueToHomeFeed) {
            activity.basketCache.clear();

            activity.startActivity(activity.navigator.createToggleIntent(activity, false));
            activity.finish();
        }

        @JavascriptInterface
        public void showLoading(final boolean loading) {
            // View changes must run on the UI thread, so the work is posted with runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loading) {
                        activity.showProgress();
                    } else {
                        activity.showContent();
                    }

                }
            });
        }

        @JavascriptInterface
        public void goToBasket() {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After confirmation, Back opens the toggle screen instead of returning into the web
        // checkout.
        if (orderConfirmed) {
            navigator.openToggle(this, false);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so every injected field is already set when the
        // base class's onCreate runs.
        injectDependencies();

        super.onCreate(savedInstanceState);
        restoreState(savedInstanceState);

        Toolbar toolbar = findViewById(com.renvalio.widget.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active);

        checkoutViewModel = new ViewModelProvider(this, viewModelFactory).get(CheckoutViewModel.class);

        // Intent extras are read only on a fresh start, because on recreation restoreState has
        // already set these fields. hasMarketingConsentUpdate records whether the extra was
        // present at all, separately from its value.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            pendingOrderId = intent.getStringExtra("com.renvalio.app.extras.ORDER_ID");
            hasMarketingConsentUpdate = intent.hasExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING");
            hasOptInToMarketing = intent.getBooleanExtra("com.renvalio.app.extras.EXTRA_HAS_OPTED_IN_MARKETING", false);
        }

        // Observing before authenticating means the result of loadCustomerDetails, called from
        // onAuthenticated, reaches handleSessionResult.
        checkoutViewModel.getConsumerState().observe(this, this::handleSessionResult);

        authDispatcher.authenticate(this, new AuthDispatcher.AuthCallback() {

            @Override
            public void onDenied() {
                ZenvoVoActivity.this.finish();
            }

            @Override
            public void onAuthenticated() {
                // Tokens are read only when paying an existing order, and the auth token is
                // derived from the session token only outside AU and NZ.
                if (hasOrderId()) {
                    try {
                        bearerToken = authTokenProvider.getSessionToken();
                        if (!isAuOrNzCountry()) {
                            AuthTokenConverter tokenHelper = new AuthTokenConverter(authTokenProvider.getSessionToken());
                            authToken = tokenHelper.getAuthToken();
                        }
                    } catch (Exception e) {
                        onDenied();
                        errorReporter.recordException(e);
                    }
                }

                // Runs after every authentication; a Success result then calls loadCheckoutPage.
                checkoutViewModel.loadCustomerDetails();
            }
        });

        updateTitle();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same path as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        saveState(outState);
    }

    public boolean hasOrderId() {
        return !TextUtils.isEmpty(pendingOrderId);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebSettings(WebSettings webSettings) {
        super.configureWebSettings(webSettings);

        // Third-party cookies are accepted, and two bridges are registered: the voucher and
        // navigation bridge as Android, and the analytics bridge as AnalyticsWebInterface.
        webCookieManager.setThirdPartyCookiesAccepted(getWebView(), true);
        getWebView().addJavascriptInterface(new ZenvoVoJsInterface(this), ZenvoVoJsInterface.JAVASCRIPT_INTERFACE);
        getWebView().addJavascriptInterface(new AnalyticsJavascriptBridge(analytics, errorReporter), "AnalyticsWebInterface");
    }

    public void loadCheckoutPage() {
        // buildCheckoutUrl runs first because it may clear cookies when the base URL has changed,
        // so cookies set afterwards by trackPaymentSession are kept.
        String url = buildCheckoutUrl();

        AppLog.trace("Loading Webview: " + url);
        if (isAuOrNzCountry()) {
            trackPaymentSession();
        }

        HashMap<String, String> additionalHeaders = buildHeaders();
        performanceTimer.stopTimers("payment_webview_loading_time");
        loadUrlWithHeaders(url, additionalHeaders);
    }

    /**
     * The consumer status is null when no consumer was loaded, and the voucher code is read from
     * preferences, which is empty if none was stored.
     */
    protected void sendOrderAnalytics(String orderId) {

        webTracker.logPurchase(
                paymentMethod,
                orderId,
                dispatcherData.getSelectedTime(),
                dispatcherData.getVersion(),
                dispatcherData.getZoomLevel(),
                dispatcherData.getDistance(),
                dispatcherData.getLongitude(),
                dispatcherData.getAccuracy(),
                loadVoucherCode(),
                voucherAmount,
                sessionInfo == null ? null : sessionInfo.getConsumerStatus());
    }

    /**
     * Cookies are cleared only when the order base URL differs from the last one stored, and the
     * current base is stored every time. For example, with base B and pendingOrderId 123 the
     * result is B/pay/123, or B/pay/123?optInToMarketing=true when the extra was passed as true.
     * With no order id it is B/basket/checkout/ followed by the client token.
     */
    protected String buildCheckoutUrl() {
        final String baseUrl = networkConfig.getOrderUrl();

        if (!baseUrl.equals(appPreferences.getLastUsedCheckoutUrl())) {
            webCookieManager.clearCookies();
        }

        appPreferences.setLastUsedCheckoutUrl(baseUrl);

        String url;

        if (hasOrderId()) {
            url = String.format(Locale.ROOT, "%s/pay/%s", baseUrl, pendingOrderId);
        } else {
            url = String.format(Locale.ROOT, "%s/basket/checkout/%s", baseUrl, dispatcherData.getClientToken());
        }

        if (hasOrderId() && hasMarketingConsentUpdate) {
            url = Uri.parse(url)
                    .buildUpon()
                    .appendQueryParameter("optInToMarketing", String.valueOf(hasOptInToMarketing))
                    .build()
                    .toString();
        }

        return url;

    }
}

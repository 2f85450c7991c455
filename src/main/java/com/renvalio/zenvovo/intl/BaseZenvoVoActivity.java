/*
 * Runs the checkout web flow inside the inherited web browser and turns page events into order
 * handling. onPageLoadStarted, onPageLoadFinished and shouldOverrideUrl match URLs against paths
 * supplied by subclasses, inject the subclasses' scripts and detect the order confirmation page.
 * The page calls back through NativeJsBridge, registered as "Android", to pass order info, voucher
 * code, unit number and loading state. Once an order is known, a transaction event is sent, the
 * basket is cleared and a rate dialog is scheduled five seconds later. The confirmation flags,
 * current URL and voucher code survive recreation through the saved instance state.
 */
package com.renvalio.zenvovo.intl;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import app.geo.SavedAddressRepository;
import app.analytics4.EventConsumer;
import basket.repository.BasketCache;
import web.browser.WebBrowserActivity;
import app.ixnerix.CancellableRunnable;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.clock.AnalyticsEvent;
import app.crashlog.AppLog;
import app.crashlog.CrashReporter;
import app.checkout.di4.OrdersTarget;
import app.checkout.di4.ToggleNavigator;
import app.timers.TimerGroup;
import app.prefs.AppPreferences;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import util.StringUtils;
import webanalytics.AnalyticsJavascriptBridge;

import com.renvalio.dispatcher.CheckoutDispatcher;
import com.renvalio.zenvovo.R;

import java.util.Locale;
import java.util.Map;

public abstract class BaseZenvoVoActivity extends WebBrowserActivity {
    /**
     * Bundle keys shared by saveState and restoreState.
     */
    private static final String ORDER_CONFIRMED_KEY = "OrderConfirmed";
    private static final String ORDER_INFO_CALLBACK_INVOKED_KEY = "OrderInfoCallbackInvoked";
    private static final String CURRENT_URL_KEY = "CurrentUrl";
    private static final String VOUCHER_CODE_KEY = "VoucherCode";
    EventConsumer eventTracker;
    CheckoutDispatcher.DispatcherData dispatcherData;
    AppConfiguration appConfig;
    BasketCache basketManager;
    AppPreferences appPreferences;
    SavedAddressRepository savedAddressRepository;
    ToggleNavigator navigator2;

    OrdersTarget ordersTarget;

    Country country;
    CountryEnvironment countryEnvironment;
    CrashReporter crashReporter;
    TimerGroup performanceTracker;
    // Tax rate is always zero
    private Double getTax() {
        return 0D;
    }

    private static final String TAG = "c";
    /**
     * Set once a confirmation page finishes loading. After that, back leaves checkout, load errors
     * are ignored and the progress view is no longer shown.
     */
    private boolean orderConfirmed;
    /**
     * Keeps the same order from being tracked twice, whether the id arrives from the bridge or
     * from the confirmation URL.
     */
    private boolean orderInfoCallbackInvoked;
    private CancellableRunnable fallbackTimeout;
    private String currentUrl;
    /**
     * Set by onLoadError and cleared by the error button, so content and progress views do not
     * replace the error view in between.
     */
    private boolean loadError;
    /**
     * Raised by handleBack and consumed by the next onPageLoadStarted.
     */
    private boolean backPressed;
    private String voucherCode = "";
    /**
     * Created with the activity on the main thread, so the delayed rate dialog posted here runs on
     * the UI thread.
     */
    private final Handler uiHandler = new Handler();


    /**
     * Builds the nested map {"purchase": {"actionField": {...}}} sent under "ecommerce". Revenue
     * and shipping are the dispatcher values turned into strings, and tax is a fixed zero.
     */
    private Map<String, Object> buildPurchaseData(String orderId) {
        Map<String, Object> purchase = new ArrayMap<>();
        Map<String, Object> actionField = new ArrayMap<>();

        actionField.put("id", orderId);
        actionField.put("affiliation", "App Order");
        actionField.put("revenue", String.valueOf(dispatcherData.getZoomLevel()));
        actionField.put("tax", 0D);
        actionField.put("shipping", String.valueOf(dispatcherData.getAccuracy()));
        purchase.put("actionField", actionField);
        Map<String, Object> data = new ArrayMap<>();

        data.put("purchase", purchase);
        return data;
    }


    /**
     * When no order id can be parsed from the URL, the toggle navigator opens instead of the order
     * screen. The activity finishes in both cases.
     */
    private void handleCheckoutUrl(String url) {
        String orderId = StringUtils.parseOrderId(url);
        if (orderId == null) {
            navigator2.openToggle(this, false);
        } else {
            this.startActivity(ordersTarget.createOrderIntent(this, orderId, "", country, countryEnvironment, true, false));
        }

        finish();
    }

    public abstract String getTimePath();

    public abstract String getPaymentPath();

    /**
     * An empty payment path returns false, because contains("") would match every URL. The URL is
     * lowercased first, so the path must be given in lower case.
     */
    private boolean isPaymentUrl(String url) {
        return !TextUtils.isEmpty(getPaymentPath()) && url.toLowerCase(Locale.ROOT).contains(getPaymentPath());
    }

    private void showRateAppDialog() {
        // The dialog is offered once there are two or more recorded launches, or fourteen days
        // have passed since the first one.
        new AppRateManager(this, eventTracker, country)
                .setMinDaysSinceFirstLaunch(14)
                .setMinLaunchCount(2)
                .maybeShowRateDialog();
    }

    private void trackTransaction(String orderId, Double tax) throws Exception {
        eventTracker.handle(AnalyticsEvent.builder("Transaction")
                .putString("transactionData_newTransactionId", orderId)
                .putAmount("transactionData_totalAmount", dispatcherData.getZoomLevel())
                .putAmount("transactionData_deliveryFee", dispatcherData.getAccuracy())
                .putAmount("transactionData_tax", tax)
                .putAmount("transactionData_tip", dispatcherData.getLongitude())
                .putAmount("transactionData_voucherAmount", dispatcherData.getLatitude())
                .putAmount("transactionData_subTotalAmount", dispatcherData.getDistance())
                .putString("transactionData_voucherCode", voucherCode)
                .putCount("transactionData_nTotalItems", dispatcherData.getVersion())
                .putMap("ecommerce", buildPurchaseData(orderId))
                .putString("userData_consumerStatus", appPreferences.getConsumerStatus())
                .build());
    }

    /**
     * getTax runs on the io scheduler and the event is sent from that thread. A failure, including
     * one thrown by trackTransaction, is passed to AppLog.logThrowable. The subscription is not
     * kept.
     */
    @SuppressLint("CheckResult")
    private void trackTransactionWithTax(String orderId) {
        Observable.fromCallable(() -> getTax())
                .subscribeOn(Schedulers.io())
                .subscribe(tax -> {
                    trackTransaction(orderId, tax);
                }, AppLog::logThrowable);
    }

    /**
     * Runs on every finished load of a confirmation page. If the page has not yet reported the
     * order, the order-info script is run so the page calls setOrderInfo. The basket clear, the
     * reminder flag and the title change happen only once.
     */
    private void confirmOrder() {
        if (!orderInfoCallbackInvoked) {
            loadUrl(getOrderInfoScript());
        }

        if (!orderConfirmed) {
            orderConfirmed = true;
            basketManager.clear();
            appPreferences.setShouldShowAllergyReminder(false);
            updateTitle();
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void configureWebView(WebSettings settings) {
        super.configureWebView(settings);
        // The name "Android" must match the object that the subclass scripts call.
        getWebView().addJavascriptInterface(new NativeJsBridge(this), "Android");
        getWebView().addJavascriptInterface(new AnalyticsJavascriptBridge(eventTracker,crashReporter),
                "AnalyticsWebInterface");
    }

    /**
     * backPressed is raised before going back, so the next onPageLoadStarted can tell that the
     * load came from back navigation. After confirmation, back opens the toggle navigator instead
     * of returning into the checkout pages.
     */
    public void handleBack() {
        backPressed = true;
        if (orderConfirmed) {
            navigator2.openToggle(this, false);
            finish();
        } else {
            if (getWebView().canGoBack()) {
                getWebView().goBack();
            } else {
                finish();
            }
        }
    }

    public static class NativeJsBridge {

        private final BaseZenvoVoActivity activity;

        public NativeJsBridge(BaseZenvoVoActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on the UI thread; the flag makes repeated script calls report the order once.
         */
        private void handleOrderInfo(String orderId) {
            if (!activity.orderInfoCallbackInvoked) {
                activity.onOrderPlaced(orderId);
                activity.orderInfoCallbackInvoked = true;
            }
        }

        private void setLoadingVisible(boolean visible) {
            if (visible) {
                activity.showProgress();
            } else {
                activity.showContent();
            }
        }

        @JavascriptInterface
        public void setOrderInfo(String deliveryTime, String orderId, String phoneNumber) {
            activity.runOnUiThread(() -> {
                handleOrderInfo(orderId);
            });
        }

        @JavascriptInterface
        public void setUnitNumber(String unitNumber) {
            // Empty values are ignored, so a unit number stored earlier is kept.
            if (!TextUtils.isEmpty(unitNumber)) {
                activity.appPreferences.edit()
                        .setUnitNumber(unitNumber)
                        .apply();
            }
        }

        @JavascriptInterface
        public void showLoading(boolean visible) {
            activity.runOnUiThread(() -> {
                setLoadingVisible(visible);
            });
        }

        @JavascriptInterface
        public void goToBasket() {
            activity.finish();
        }

        @JavascriptInterface
        public void goHome(boolean clearBasket) {
            if (clearBasket) {
                activity.basketManager.clear();
            }
            activity.navigator2.openToggle(activity, false);
            activity.finish();
        }

        @JavascriptInterface
        public void getVoucherCode(String code) {
            AppLog.debugWithTag(TAG, "voucher code = " + code);
            activity.setVoucherCode(code);
        }
    }

    /**
     * Sends a confirmed-screen event, then the transaction event, and schedules the delayed rate
     * dialog.
     */
    protected void onOrderPlaced(String orderId) {
        eventTracker.handle(AnalyticsEvent.builder("Screen").putString("screen", "/orders/confirmed").build());
        trackTransactionWithTax(orderId);
        startFallbackTimer();
    }

    public abstract String getOrderInfoScript();

    public abstract String getUnitNumberScript();

    public void setVoucherCode(String voucherCode1) {
        this.voucherCode = voucherCode1;
    }

    public abstract String getVoucherScript();
    public abstract String getOrderConfirmationPath();

    @Override
    protected void onErrorActionClick() {
        loadError = false;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // State is restored before updateTitle, so a recreated activity keeps the order-complete
        // title. The first URL loads only on a fresh start.
        restoreState(savedInstanceState);

        setSupportActionBar((Toolbar) findViewById(com.renvalio.widget.R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(com.renvalio.app.design.R.drawable.iconography_navigation_up_active);

        if (savedInstanceState == null) {
            loadInitialUrl();
        }

        // Label of the error view's button, whose click finishes the activity through
        // onErrorActionClick.
        setActionButtonText(R.string.button_go_back_to_basket);

        updateTitle();
    }

    public abstract void loadInitialUrl();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            handleBack();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPageLoadFinished(String url) {
        if (!loadError) {
            showContent();
        }

        // Only URLs containing the website domain are tracked, and only by their path.
        if (url.contains(appConfig.getWebsiteDomain())) {
            String path = Uri.parse(url).getPath();
            if (path != null) {
                eventTracker.handle(AnalyticsEvent.builder("AppPage").putString("pageName", path).build());
            }
            AppLog.debugWithTag(TAG, "onPageLoadFinished - TRACKED : " + url);
        } else {
            AppLog.debugWithTag(TAG, "onPageLoadFinished - UNTRACKED : " + url);
        }

        // The URL is lowercased before matching, so a mixed-case confirmation URL still counts.
        if (url.toLowerCase(Locale.ROOT).contains(getOrderConfirmationPath())) {
            confirmOrder();
        }

        // Stops the timer that onPageLoadStarted started for a payment page.
        if (isPaymentUrl(url)) {
            performanceTracker.stopTimers("payment_webview_loading_time");
        }
    }

    @Override
    protected void onPageLoadStarted(String url) {
        super.onPageLoadStarted(url);

        // When a payment page starts loading, the voucher script runs and the payment loading
        // timer starts.
        if (!TextUtils.isEmpty(getVoucherScript()) && isPaymentUrl(url)) {
            loadUrl(getVoucherScript());
            performanceTracker.startTimers("payment_webview_loading_time");
        }
        if (!loadError && !orderConfirmed) {
            showProgress();
        }

        // Going back landed on the page that is already shown
        if (backPressed && url.equals(currentUrl) && !isFinishing()) {
            // Goes to the superclass onBackPressed directly, not to this class's override, so
            // handleBack does not run again.
            super.onBackPressed();
        }
        // Reset on every load start, so a back press affects only the next load.
        backPressed = false;
        currentUrl = url;
    }

    @Override
    protected void onLoadError(int errorCode, String description, String failingUrl) {
        // Once the order is confirmed, errors leave the confirmation page as it is shown.
        if (!orderConfirmed) {
            loadError = true;
            showErrorView();
        }
    }

    @Override
    protected boolean shouldOverrideUrl(String url) {
        // Returning true stops the WebView from loading the URL. tel: and mailto: links go to
        // other apps, and the confirmation path leaves checkout. The other branches return false,
        // so the page still loads.
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);

            //catches exception if device cannot dial
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException failedIntent) {
                // When dialling fails, a toast is shown and the same tel: URI is opened with
                // ACTION_VIEW. A second failure is ignored.
                Toast.makeText(
                        this,
                        com.renvalio.utilities.R.string.toast_dial_unavailable,
                        Toast.LENGTH_LONG)
                        .show();
                //falls back to viewing the phone number
                Intent googleIntent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(googleIntent);
                } catch (ActivityNotFoundException accessError) {
                    // No app can show the number either
                }
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            try {
                MailTo info = MailTo.parse(url);
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{info.getTo()});
                email.putExtra(Intent.EXTRA_TEXT, info.getBody());
                email.putExtra(Intent.EXTRA_SUBJECT, info.getSubject());
                // When the link has no cc, the extra is null rather than an array holding null.
                email.putExtra(Intent.EXTRA_CC, info.getCc() == null ? null : new String[]{info.getCc()});
                email.setType("message/rfc822");
                startActivity(email);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.toast_email_unavailable, Toast.LENGTH_LONG).show();
            }

            return true;
        } else if (url.startsWith(appConfig.getCheckoutErrorUrl())) {
            // Finishes the activity but still returns false.
            finish();
        } else if (url.contains(getOrderConfirmationPath())) {
            // Example: a URL ending in ".../orderconfirmation/12345" tracks order "12345" here if
            // the bridge has not already reported it, and handleCheckoutUrl then opens that order.
            // This path does not schedule the rate dialog.
            if (!orderInfoCallbackInvoked) {
                String orderId = extractOrderId(url);
                trackTransactionWithTax(orderId);
                orderInfoCallbackInvoked = true;
            }
            handleCheckoutUrl(url);
            return true;
        } else if (url.toLowerCase(Locale.ROOT).contains(getTimePath())) {
            // On the time page the unit number script runs, and the URL still loads.
            loadUrl(getUnitNumberScript());
        }

        return false;
    }

    /**
     * Returns the last path segment, or null when the path has no segments.
     */
    private String extractOrderId(String url) {
        Uri uri = Uri.parse(url);
        return uri.getLastPathSegment();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A rate dialog that has not fired before the activity pauses is dropped for this order.
        cancelFallbackTimer();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Cancelled before the state is saved, so the delayed dialog does not fire afterwards.
        cancelFallbackTimer();

        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    private void cancelFallbackTimer() {
        if (fallbackTimeout != null) {
            fallbackTimeout.cancel();
        }
    }

    private void startFallbackTimer() {
        // Each placed order counts as a launch for the rate thresholds. The dialog check runs
        // after 5000 ms unless it is cancelled first.
        AppRateManager.recordAppLaunch(this);
        fallbackTimeout = new CancellableRunnable(this::showRateAppDialog);
        uiHandler.postDelayed(fallbackTimeout, 5000L);
    }

    private void updateTitle() {
        // Does nothing when no action bar is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(orderConfirmed ? R.string.title_activity_checkout_order_complete : R.string.title_activity_checkout);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        orderConfirmed = savedInstanceState.getBoolean(ORDER_CONFIRMED_KEY);
        orderInfoCallbackInvoked = savedInstanceState.getBoolean(ORDER_INFO_CALLBACK_INVOKED_KEY);
        currentUrl = savedInstanceState.getString(CURRENT_URL_KEY);
        voucherCode = savedInstanceState.getString(VOUCHER_CODE_KEY);
    }

    private void saveState(Bundle outState) {
        outState.putBoolean(ORDER_CONFIRMED_KEY, orderConfirmed);
        outState.putBoolean(ORDER_INFO_CALLBACK_INVOKED_KEY, orderInfoCallbackInvoked);
        outState.putString(CURRENT_URL_KEY, currentUrl);
        outState.putString(VOUCHER_CODE_KEY, voucherCode);
    }
}

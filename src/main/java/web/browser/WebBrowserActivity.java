/*
 * Base activity that hosts a WebView inside a MultiView with content, progress and error
 * containers, leaving page behaviour to subclasses through empty hook methods. onCreate finds the
 * views, enables third-party cookies, applies the WebView settings and restores saved state. The
 * WebViewClient then forwards page start, page finish, main-frame errors and SSL errors to the
 * hooks, and reloads any navigation a subclass does not claim with the shared extraHeaders map.
 * When data consent is enabled, each page start writes a cookie holding the user's cookie choice
 * through the injected use case and cookie manager. Geolocation prompts from the page wait in
 * pendingGeolocationRequest until the location runtime permission, requested under code 100, is
 * granted; denials show a snackbar, and both outcomes are tracked as analytics events.
 */
package web.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.renvalio.webbrowser.R;
import com.renvalio.widget.MultiView;

import app.async.CoroutineAsync;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import consent.usecase.GetCookiesPreferenceUseCase;
import cookies.MatchedSection;
import app.clock.AnalyticsEvent;
import app.features2.DataConsentFeature;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.crashlog.AppLog;
import app.analytics4.EventConsumer;
import views.ExperimentApiManager;

import java.util.HashMap;
import java.util.Map;

public abstract class WebBrowserActivity extends AppCompatActivity {
    /**
     * Single-permission array used for the runtime request made under code 100.
     */
    private static String[] locationPermissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    CountryEnvironment environment;
    public NetworkConfig config;
    public EventConsumer eventConsumer;
    private WebView webView;
    /**
     * Headers sent with each load: loadUrlWithHeaders rebuilds it, and the WebViewClient reuses it
     * when it reloads a navigation.
     */
    Map<String, String> extraHeaders = new HashMap();
    DataConsentFeature dataConsentFeature;
    GetCookiesPreferenceUseCase cookiesPreferenceUseCase;
    MatchedSection cookieManager;
    private MultiView multiView;
    private Button portraitActionButton;
    private Button landscapeActionButton;
    /**
     * Read in onCreate from the WebView's own settings before configureWebView replaces the agent
     * string with the configured one, so it holds the WebView default.
     */
    protected String userAgent = "";
    /**
     * Geolocation prompt waiting for the runtime location permission; it is cleared once allowed.
     */
    private GeolocationRequest pendingGeolocationRequest;

    /**
     * Keeps a WebView geolocation prompt's origin together with its callback, so the answer can be
     * given after the permission dialog returns.
     */
    private static class GeolocationRequest {
        private GeolocationPermissions.Callback callback;
        private String origin;

        GeolocationRequest(String origin, GeolocationPermissions.Callback callback) {
            this.origin = origin;
            this.callback = callback;
        }

        /**
         * Grants geolocation to the origin, and the false third argument tells WebView not to
         * retain the decision.
         */
        public void allow() {
            this.callback.invoke(this.origin, true, false);
        }
    }

    /**
     * Only the URL is used: the download goes to whichever app handles ACTION_VIEW for it, and
     * nothing happens if no app does.
     */
    private void openDownloadExternally(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Returns false so the touch is not consumed and the WebView still processes it after gaining
     * focus.
     */
    private static boolean requestFocusOnTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !view.hasFocus()) {
            view.requestFocus();
        }
        return false;
    }

    /**
     * Created in the constructor and shared by the portrait and landscape error buttons.
     */
    private final View.OnClickListener errorClickListener;
    private final WebViewClient webViewClient = new WebViewClient() {
        @SuppressLint({"DefaultLocale"})
        public void onPageFinished(WebView view, String url) {
            WebBrowserActivity.this.onPageLoadFinished(url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebBrowserActivity.this.onPageLoadStarted(url);
        }

        // Older overload without a request: every error it reports is logged and forwarded to
        // onLoadError.
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AppLog.warn(String.format("[onReceivedError] errorCode:%s, description:%s, failing url:%s", new Object[]{Integer.valueOf(errorCode), description, failingUrl}));
            WebBrowserActivity.this.onLoadError(errorCode, description, failingUrl);
        }

        // The handler is always cancelled, never allowed to proceed, and subclasses see
        // WebViewClient.ERROR_FAILED_SSL_HANDSHAKE with the error text and URL.
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AppLog.warn(error.toString());
            handler.cancel();
            WebBrowserActivity.this.onLoadError(ERROR_FAILED_SSL_HANDSHAKE, error.toString(), error.getUrl());
        }

        // Always returns true, so WebView never navigates by itself; URLs a subclass does not
        // claim are loaded here again so that extraHeaders travel with each navigation.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!WebBrowserActivity.this.shouldOverrideUrl(url)) {
                view.loadUrl(url, WebBrowserActivity.this.extraHeaders);
            }
            return true;
        }

        // Newer overload: every error is logged, but only main-frame errors reach onLoadError, so
        // a failed sub-resource such as an image is only logged.
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            AppLog.warn(String.format("[onReceivedError] errorCode: %s, errorDescription: %s,  request: %s", new Object[]{Integer.valueOf(error.getErrorCode()), error.getDescription(), request.getUrl()}));
            if (request.isForMainFrame()) {
                WebBrowserActivity.this.onLoadError(error.getErrorCode(), error.getDescription().toString(), request.getUrl().toString());
            }
        }
    };

    /**
     * Subclass hooks: the base versions do nothing, and shouldOverrideUrl returning false lets
     * each URL load in this WebView.
     */
    protected void onLoadError(int errorCode, String description, String failingUrl) {
    }

    protected void onPageLoadFinished(String url) {
    }

    protected boolean shouldOverrideUrl(String url) {
        return false;
    }

    protected void onErrorActionClick() {
    }

    public WebBrowserActivity() {
        this.errorClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                WebBrowserActivity.this.onErrorButtonClick(view);
            }
        };
    }

    /**
     * Both buttons share one listener, and only the two error action ids lead to
     * onErrorActionClick.
     */
    private void onErrorButtonClick(View view) {
        if (view.getId() == R.id.error_action_button_landscape || view.getId() == R.id.error_action_button_portrait) {
            onErrorActionClick();
        }
    }

    /**
     * Ignores its own unit and continuation arguments and asks the use case whether all cookies
     * are accepted, using the continuation captured by adaptRequest.
     */
    private Object handleResponse(Continuation continuation, Unit unit, Continuation continuation2) {
        return this.cookiesPreferenceUseCase.areAllCookiesAccepted(continuation);
    }

    /**
     * Wraps the continuation passed in into a Function2 that requestLocationForUrl's first lambda
     * returns.
     */
    private Function2<Unit, Continuation, Object> adaptRequest(Continuation continuation) {
        return (unit, continuation2) -> handleResponse(continuation, unit, continuation2);
    }

    /**
     * Writes the consent answer as a cookie for the page URL. The result must be a Boolean, or the
     * cast throws ClassCastException, and null is returned as the Unit value.
     */
    private Unit setResult(String url, Object result) {
        this.cookieManager.setCookie(url, (Boolean) result);
        return null;
    }

    private void onOpenSettingsClick(View view) {
        openAppSettings();
    }

    private void onRetryPermissionClick(View view) {
        requestLocationPermission();
    }

    /**
     * Sends a "Permission" analytics event with the permission name and the response text,
     * "Accepted" or "Rejected".
     */
    private void trackPermissionEvent(String permission, String response) {
        this.eventConsumer.handle(AnalyticsEvent.create("Permission").with("permissionName", permission).with("permissionResponse", response).build());
    }

    /**
     * Runs on each page start: when data consent is enabled, it fetches whether all cookies are
     * accepted and passes that Boolean with the page URL to cookieManager.setCookie; otherwise it
     * does nothing.
     */
    private void requestLocationForUrl(String url) {
        if (this.dataConsentFeature.isEnabled()) {
            CoroutineAsync.runBlocking(continuation -> adaptRequest(continuation), result -> setResult(url, result));
        }
    }

    /**
     * Opens this app's system details screen through a package: URI, and ignores the case where no
     * settings activity exists.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Used when a denial comes without the rationale flag: its action opens app settings instead
     * of requesting again.
     */
    private void showSettingsSnackbar() {
        Snackbar.make(this.webView, R.string.snack_bar_location_permission_address_rationale, Snackbar.LENGTH_INDEFINITE).setAction(R.string.snack_bar_location_permission_action, view -> onOpenSettingsClick(view)).setActionTextColor(ContextCompat.getColor(this, com.renvalio.app.design.R.color.text_color_error)).show();
    }

    /**
     * Same message as the settings snackbar, but its action asks for the permission again.
     */
    private void showRationaleSnackbar() {
        Snackbar.make(this.webView, R.string.snack_bar_location_permission_address_rationale, Snackbar.LENGTH_INDEFINITE).setAction(R.string.snack_bar_location_permission_action, view -> onRetryPermissionClick(view)).setActionTextColor(ContextCompat.getColor(this, com.renvalio.app.design.R.color.text_color_error)).show();
    }

    /**
     * Request code 100 is the one onRequestPermissionsResult matches.
     */
    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, locationPermissions, 100);
    }

    /**
     * Checks run in a fixed order. If a rationale is due, the retry snackbar is shown. Otherwise a
     * missing grant triggers the request, and otherwise the pending WebView prompt is allowed once
     * and then cleared. If the permission is granted and nothing is pending, nothing happens.
     */
    private void handleLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showRationaleSnackbar();
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission();
        } else if (this.pendingGeolocationRequest != null) {
            this.pendingGeolocationRequest.allow();
            this.pendingGeolocationRequest = null;
        }
    }

    /**
     * The third-party cookie setting is given per WebView, here for this activity's WebView.
     */
    private void enableThirdPartyCookies() {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
    }

    /**
     * Called from onCreate after third-party cookies are enabled; config must already be injected
     * because the user agent string is read from it.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void configureWebView(WebSettings settings) {
        this.webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                WebBrowserActivity.this.openDownloadExternally(url, userAgent, contentDisposition, mimeType, contentLength);
            }
        });
        this.webView.setWebViewClient(this.webViewClient);
        // Each new prompt replaces any earlier pending one and then runs the permission checks.
        this.webView.setWebChromeClient(new WebChromeClient() {
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                WebBrowserActivity.this.pendingGeolocationRequest = new GeolocationRequest(origin, callback);
                WebBrowserActivity.this.handleLocationPermission();
            }
        });
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(this.config.getUserAgent());
        settings.setSavePassword(false);
    }

    /**
     * Shows the error layout that matches the orientation; any other orientation value leaves both
     * layouts as they are.
     */
    protected void updateErrorLayoutForOrientation(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.error_content_portrait).setVisibility(View.GONE);
            findViewById(R.id.error_content_landscape).setVisibility(View.VISIBLE);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById(R.id.error_content_portrait).setVisibility(View.VISIBLE);
            findViewById(R.id.error_content_landscape).setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each resume, and the touch listener gives the WebView focus again whenever it is
     * pressed without having it.
     */
    protected void setupWebViewFocus() {
        this.webView.requestFocus(View.FOCUS_DOWN);
        this.webView.setOnTouchListener((view, motionEvent) -> requestFocusOnTouch(view, motionEvent));
    }

    protected int getLayoutResId() {
        return R.layout.intl_activity_browser;
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Same as loadUrlWithHeaders with no extra map, so only Application-Id is sent.
     */
    protected void loadUrl(String url) {
        loadUrlWithHeaders(url, null);
    }

    /**
     * Clears earlier headers, sets Application-Id from config and then adds the caller's map,
     * whose entries win on a clash, Application-Id included. The result stays in extraHeaders for
     * later navigations.
     */
    protected final void loadUrlWithHeaders(String url, Map<String, String> map) {
        this.extraHeaders.clear();
        this.extraHeaders.put("Application-Id", this.config.getSiteId());
        if (map != null) {
            this.extraHeaders.putAll(map);
        }
        this.webView.loadUrl(url, this.extraHeaders);
    }

    /**
     * Subclasses that override this must call super to keep the consent cookie step.
     */
    protected void onPageLoadStarted(String url) {
        requestLocationForUrl(url);
    }

    /**
     * Both orientation buttons get the same text, so rotating shows the same label.
     */
    public void setActionButtonText(int textResId) {
        this.portraitActionButton.setText(textResId);
        this.landscapeActionButton.setText(textResId);
    }

    protected void showErrorView() {
        this.multiView.setActiveView(R.id.container_error);
    }

    /**
     * Keeps the visible error layout in step with rotation when the activity handles configuration
     * changes itself.
     */
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateErrorLayoutForOrientation(configuration);
    }

    /**
     * Order matters: views are found before use, the default user agent is read before
     * configureWebView overwrites it, and settings are applied before saved state is restored.
     * Config must be injected before this runs.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutResId());
        this.multiView = (MultiView) findViewById(R.id.layout_root);
        this.webView = (WebView) ExperimentApiManager.findView(this.multiView, R.id.container_content, R.id.webview);
        TextView textView = (TextView) ExperimentApiManager.findView(this.multiView, R.id.container_progress, R.id.label_loader);
        this.portraitActionButton = (Button) ExperimentApiManager.findView(this.multiView, R.id.container_error, R.id.error_action_button_portrait);
        this.landscapeActionButton = (Button) ExperimentApiManager.findView(this.multiView, R.id.container_error, R.id.error_action_button_landscape);
        this.portraitActionButton.setOnClickListener(this.errorClickListener);
        this.landscapeActionButton.setOnClickListener(this.errorClickListener);
        this.userAgent = this.webView.getSettings().getUserAgentString();
        enableThirdPartyCookies();
        configureWebView(this.webView.getSettings());
        // Restores only when recreated from a bundle, paired with the WebView.saveState call in
        // onSaveInstanceState.
        if (bundle != null) {
            this.webView.restoreState(bundle);
        }
        updateErrorLayoutForOrientation(getResources().getConfiguration());
    }

    /**
     * Anything other than exactly one granted result counts as a rejection, including an empty
     * array from an interrupted request. On rejection, the retry snackbar appears if the system
     * flags a rationale, and the settings snackbar appears otherwise.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (requestCode == 100) {
            if (results.length != 1 || results[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showRationaleSnackbar();
                } else {
                    showSettingsSnackbar();
                }
                trackPermissionEvent("Location", "Rejected");
                return;
            }
            // Runs the check chain again, which can now reach and allow the pending geolocation
            // prompt.
            handleLocationPermission();
            trackPermissionEvent("Location", "Accepted");
        }
    }

    protected void onResume() {
        super.onResume();
        setupWebViewFocus();
    }

    /**
     * Stores the WebView state that onCreate hands back to restoreState.
     */
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.webView.saveState(outState);
    }

    /**
     * Switches the MultiView between its content, progress and error containers.
     */
    protected void showContent() {
        this.multiView.setActiveView(R.id.container_content);
    }

    protected void showProgress() {
        this.multiView.setActiveView(R.id.container_progress);
    }
}

/*
 * Abstract activity that hosts a WebView inside a MultiView, which shows one of a content, error
 * or progress container at a time. onCreate inflates the layout, finds the WebView and the two
 * orientation-specific error buttons, attaches the WebViewClient and restores saved history. The
 * client routes page events to hooks: a page start applies the cookie-consent choice, and a page
 * finish flushes cookies and sends an AppPage event. Load and SSL errors are logged and passed to
 * onLoadError.
 */
package app.webbrowser;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.renvalio.webbrowser.R;
import com.renvalio.widget.MultiView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics4.EventConsumer;
import app.async.CoroutineAsync;
import app.clock.AnalyticsEvent;
import app.config2.NetworkConfig;
import app.crashlog.AppLog;
import app.crashlog.CrashReporter;
import app.features2.DataConsentFeature;
import consent.usecase.GetCookiesPreferenceUseCase;
import cookies.MatchedSection;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.account.feature.ViewUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The package-private fields below are set from outside through BaseWebViewActivityInjector.
 * networkConfig is read in onCreate, so it must be set before then.
 */
public abstract class BaseWebViewActivity extends AppCompatActivity {

    /**
     * The logger is used in the error callbacks and the tracker after each finished page. The
     * consent feature, preference use case and cookieManager are used when a page starts.
     */
    CrashReporter logger;
    DataConsentFeature dataConsentFeature;
    EventConsumer tracker;
    GetCookiesPreferenceUseCase cookiesPreferenceUseCase;
    MatchedSection cookieManager;
    NetworkConfig networkConfig;

    private WebView webView;
    private MultiView multiView;
    private TextView errorActionView;
    private TextView errorMessageView;

    /**
     * Gives the touched view focus on press and release so it can take keyboard input, and returns
     * false so the touch is not consumed and the WebView still handles it.
     */
    private static boolean handleTouchFocus(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            if (!view.hasFocus()) {
                view.requestFocus();
            }
        }
        return false;
    }

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        @SuppressLint("DefaultLocale")
        public void onPageFinished(WebView view, String url) {
            CookieSyncManager.getInstance().sync();
            onPageLoaded(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            onPageLoadStarted(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            logger.log(String.format(Locale.UK, "WebviewErrorEvent [mErrorCode=%d, mDescription=%s, mFailingUrl=%s]", errorCode, description, failingUrl));
            AppLog.warn(String.format("[onReceivedError] errorCode:%s, description:%s, failing url:%s", errorCode, description, failingUrl));
            // The same hook receives ERROR_FAILED_SSL_HANDSHAKE from the SSL callback below.
            onLoadError(errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            logger.log(String.format(Locale.UK, "WebviewSSLErrorEvent [mError=%s]", error.toString()));
            AppLog.warn(error.toString());
            // Cancelling aborts the load rather than proceeding past the certificate error; the
            // error is then reported to onLoadError like any other load failure.
            handler.cancel();
            onLoadError(ERROR_FAILED_SSL_HANDSHAKE, error.toString(), error.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself; a subclass returns true from
            // handleUrlOverride to take over navigation.
            return handleUrlOverride(view, url);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handleErrorButtonClick(view);
        }
    };

    /**
     * Both orientation variants of the error button trigger the same retry hook; clicks from any
     * other view are ignored.
     */
    private void handleErrorButtonClick(View view) {
        if (view.getId() == R.id.error_action_button_landscape
                || view.getId() == R.id.error_action_button_portrait) {
            onErrorRetry();
        }
    }

    private void syncCookies(final String url) {
        // With the consent feature disabled, no cookie is written for the page.
        if (!dataConsentFeature.isEnabled()) return;
        // The first lambda produces the Function2 body that asks for the cookie preference, and
        // the second receives its result and applies it to this URL.
        CoroutineAsync.runBlocking(
                continuation -> createContinuation(continuation),
                value -> applyCookieValue(url, value)
        );
    }

    // The preference is requested with the continuation handed to createContinuation
    private Object continueWith(
    Continuation actualContinuation,
    Unit nothing,
    Continuation continuation
    )
    {
        // Passing actualContinuation lets the use case resume the runner's continuation. The
        // return value is either the preference or Kotlin's suspended marker, as with any suspend
        // function called from Java.
        return cookiesPreferenceUseCase.areAllCookiesAccepted(actualContinuation);
    }

    private Function2 createContinuation(final Continuation actualContinuation)
    {
        return new Function2() {
            @Override
            public final Object invoke(Object value, Object continuation)
            {
                return BaseWebViewActivity.this.continueWith(
                        actualContinuation,
                        (Unit) value,
                        (Continuation) continuation
                );
            }
        };
    }

    private Unit applyCookieValue(String url, Object value)
    {
        // The result must be a Boolean, true when all cookies are accepted; any other type throws
        // ClassCastException. The null return satisfies the Unit return type.
        cookieManager.setCookie(url, (Boolean) value);
        return null;
    }

    private void trackAppPage(String url) {
        // Only the path becomes pageName: a URL with path /orders/42 and query ref=x is reported
        // as /orders/42. Opaque URIs such as mailto: have no path and send no event.
        Uri uri = Uri.parse(url);
        String path = uri.getPath();

        if (path != null) {
            tracker.handle(AnalyticsEvent.create("AppPage")
                    .param("pageName", path)
                    .build());
        }
    }

    public WebView getWebView() {
        return webView;
    }

    protected void loadUrl(String url) {
        loadUrlWithHeaders(url, null);
    }

    protected void loadUrlWithHeaders(String url, Map<String, String> headers) {
        // Application-Id is put first, so a caller header with the same key overrides it through
        // putAll; a null headers map sends only Application-Id.
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Application-Id", networkConfig.getSiteId());

        if (headers != null) {
            headersMap.putAll(headers);
        }

        webView.loadUrl(url, headersMap);
    }

    protected void onPageLoaded(String url) {
        trackAppPage(url);
    }

    protected void onPageLoadStarted(String url) {
        syncCookies(url);
    }

    public void setErrorText(final int textId) {
        // Both orientation error buttons get the same text, so whichever one is visible shows it.
        errorMessageView.setText(textId);
        errorActionView.setText(textId);
    }

    protected void onErrorRetry() {
        // no-op default implementation
    }

    protected void onLoadError(int errorCode, String description, String failingUrl) {
        // no-op default implementation
    }

    protected boolean handleUrlOverride(WebView webView, String url) {
        return false;
    }

    protected void showErrorView() {
        multiView.setActiveView(R.id.container_error);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history and leaves the activity only when there is no
        // earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An overriding layout must contain layout_root, the content and error containers, the
        // WebView and both error buttons that the lookups below need.
        setContentView(getLayoutResId());

        multiView = findViewById(R.id.layout_root);
        webView = (WebView)ViewUtils.findView(multiView, R.id.container_content, R.id.webview);

        View errorPortrait = ViewUtils.findView(multiView, R.id.container_error, R.id.error_action_button_portrait);

        if (errorPortrait instanceof TextView) {
            errorMessageView = (TextView)errorPortrait;
        } else {
            errorMessageView = findPortraitErrorButton(multiView);
        }

        View errorLandscape = ViewUtils.findView(multiView, R.id.container_error, R.id.error_action_button_landscape);

        if (errorLandscape instanceof TextView) {
            errorActionView = (TextView)errorLandscape;
        } else {
            errorActionView = findLandscapeErrorButton(multiView);
        }

        errorPortrait.setOnClickListener(clickListener);
        errorLandscape.setOnClickListener(clickListener);

        // Settings and the WebViewClient are applied before restoreState, so a restored page loads
        // under them.
        configureWebSettings(webView.getSettings());

        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        }

        applyOrientation(getResources().getConfiguration());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cookie syncing runs only while the activity is in the foreground; onResume starts it
        // again.
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CookieSyncManager.getInstance().startSync();
        // Runs on every resume, so focus is requested again and the touch listener is replaced
        // each time.
        setupWebViewFocus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the WebView's back/forward history in the bundle that onCreate later passes to
        // restoreState.
        webView.saveState(outState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebSettings(WebSettings settings) {
        // The client is attached here, so an override that skips super loses the page, error and
        // cookie callbacks.
        webView.setWebViewClient(webViewClient);

        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUserAgentString(networkConfig.getUserAgent());

        settings.setSavePassword(false);
    }

    protected void applyOrientation(Configuration configuration) {
        // Orientations other than landscape and portrait leave both error layouts as they are.
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                findViewById(R.id.error_content_portrait).setVisibility(View.GONE);
                findViewById(R.id.error_content_landscape).setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                findViewById(R.id.error_content_landscape).setVisibility(View.GONE);
                findViewById(R.id.error_content_portrait).setVisibility(View.VISIBLE);
                break;
        }
    }

    protected void showContent() {
        multiView.setActiveView(R.id.container_content);
    }

    protected void setupWebViewFocus() {
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return handleTouchFocus(view, motionEvent);
            }
        });
    }

    protected TextView findLandscapeErrorButton(MultiView multiView) {
        // Used when the container-scoped lookup does not yield a TextView; a view that is not a
        // TextView throws ClassCastException here.
        return (TextView)ViewUtils.findView(multiView, R.id.error_action_button_landscape);
    }

    protected TextView findPortraitErrorButton(MultiView multiView) {
        return (TextView)ViewUtils.findView(multiView, R.id.error_action_button_portrait);
    }

    protected void showProgress() {
        multiView.setActiveView(R.id.browser_container_progress);
    }

    protected int getLayoutResId() {
        return R.layout.uk_activity_browser;
    }

}

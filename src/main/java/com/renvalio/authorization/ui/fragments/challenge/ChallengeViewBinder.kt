/*
 * Drives the challenge WebView and the three-pane flipper around it: spinner at child 0, page at
 * 1, error pane at 2. Construction wires the retry button, toolbar and WebView client. The owner
 * then calls attachBridge to register the JavaScript interface and load the challenge HTML, and
 * detachBridge to remove it. While attached, runCaptchaCompletionScript makes the page call back
 * through the bridge once it holds an answer. submitAnswer then detaches and routes the answer by
 * challenge type, while the client's loading and error callbacks switch panes.
 */
package com.renvalio.authorization.ui.fragments.challenge

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.http.SslError
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import app.authorization.challenge.ChallengeTag
import app.config2.NetworkConfig
import app.crashlog.AppLog
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import com.renvalio.authorization.ui.common.ChallengeType

/**
 * Shows the challenge page in a WebView, handles the toolbar and error states
 * and passes the captured answer to the callback.
 */
internal class ChallengeViewBinder(
    private val view: View,
    private val callback: ChallengeViewCallbacks,
    private val networkConfiguration: NetworkConfig,
    private val challengeRequiredExtra: ChallengeRequiredExtra
) {
    companion object

    /**
     * The toolbar, WebView and flipper are used without null checks, so the layout must contain
     * these ids. Only the retry button is treated as optional.
     */
    private val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
    private val webView = view.findViewById<WebView>(R.id.webview)
    private val viewFlipper = view.findViewById<ViewFlipper>(R.id.layout_root)

    private val retryButton = view.findViewById<Button>(R.id.error_pane_button_retry)
    /**
     * Created once, so each attachBridge registers the same bridge object.
     */
    private val jsBridge = ChallengeJavascriptBridge()
    private val webClient = ChallengeWebViewClient()

    init {
        retryButton?.setOnClickListener { reloadPage() }
        setupToolbar()
        setupWebView()
    }

    private inner class ChallengeJavascriptBridge {
        @JavascriptInterface
        fun completeChallenge(challengeAnswer: String) {
            // Methods marked @JavascriptInterface run on a WebView background thread. Posting to
            // the view moves submitAnswer onto the main thread before callbacks touch fragments or
            // navigation.
            view.post { submitAnswer(challengeAnswer) }
        }
    }

    private inner class ChallengeWebViewClient : WebViewClient() {

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            when(resolveErrorType(request)) {
                ChallengeErrorType.SHOW_WEB_ERROR -> {
                    // We allow for captcha to display its own error when received over HTTP.
                    AppLog.debugWithTag(ChallengeTag.tag, "Received HTTP error and displaying what we got back from web.")
                }
                ChallengeErrorType.SHOW_NATIVE_ERROR_VIEW -> showErrorPane()
            }
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The base implementation cancels the load, and the error pane then replaces the page
            // until retry.
            super.onReceivedSslError(view, handler, error)
            showErrorPane()
        }

        /**
         * The spinner covers loading, and onPageFinished then flips to the page unless the error pane is shown.
         */
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            showSpinner()
        }

        override fun onPageFinished(view: WebView, url: String) {
            // Child 2 is the error pane. If an error arrived during this load, the finished event
            // leaves it on screen. A retry restarts the load, shows the spinner, and then flips to
            // the page.
            if (viewFlipper.displayedChild != 2) showWebPage()
        }
    }

    interface ChallengeViewCallbacks {
        fun onLoginAnswered(challengeAnswer: String)
        fun onCreateAccountAnswered(challengeAnswer: String)
        fun onBackRequested()
        fun onInfoRequested()
        fun onChallengeLoaded()
        fun onChallengeHidden()
    }

    private enum class ChallengeErrorType {
        SHOW_WEB_ERROR,
        SHOW_NATIVE_ERROR_VIEW
    }

    fun runCaptchaCompletionScript() {
        // Loading a javascript: URL runs this snippet in the current page. It reads the value of
        // the element with id g-recaptcha-response and passes it to completeChallenge on the
        // bridge only when the value is non-empty. Calls made before the user answers therefore do
        // nothing, which suits repeated polling.
        val script = "javascript:(function()" +
            "{" +
            "if(document.getElementById('g-recaptcha-response').value)" +
            "{" +
            "jeCaptchaChallenger." +
            "completeChallenge(document.getElementById('g-recaptcha-response').value);" +
            "}" +
            "})()"
        webView.loadUrl(script)
    }

    fun submitAnswer(challengeAnswer: String) {
        // Detaching first stops polling and removes the bridge before the answer is handed on. For
        // example, CREATE_ACCOUNT routes to onCreateAccountAnswered.
        detachBridge()
        when (challengeRequiredExtra.challengeType) {
            ChallengeType.LOGIN -> callback.onLoginAnswered(challengeAnswer = challengeAnswer)
            ChallengeType.CREATE_ACCOUNT -> callback.onCreateAccountAnswered(challengeAnswer = challengeAnswer)
        }
    }

    fun attachBridge() {
        // An added interface becomes visible to pages loaded afterwards, so it is registered
        // before the HTML load. Its name must match the object the completion script calls.
        webView.addJavascriptInterface(jsBridge, "jeCaptchaChallenger")
        // The challenge HTML comes from the extra and uses the configured assets URL as its base,
        // so relative resources resolve against that URL.
        webView.loadDataWithBaseURL(
            networkConfiguration.assetsUrl,
            challengeRequiredExtra.html,
            "text/html",
            "utf-8",
            null
        )
        // Fires as soon as the load is requested, not when the page finishes.
        callback.onChallengeLoaded()
    }

    fun detachBridge() {
        // Undoes attachBridge: polling stops before the interface is removed.
        callback.onChallengeHidden()
        webView.removeJavascriptInterface("jeCaptchaChallenger")
    }

    private fun resolveErrorType(request: WebResourceRequest?): ChallengeErrorType {
        // For example, a 404 on /favicon.ico gives SHOW_WEB_ERROR, while an error on any other
        // path gives the native pane. A null request or URL also gives the native pane, since the
        // safe-call chain yields null rather than true.
        return if (request?.url?.path?.endsWith("favicon.ico") == true) {
            /**
             * A failing favicon request leaves the web page on screen;
             * any other HTTP error shows the native error pane.
             */
            ChallengeErrorType.SHOW_WEB_ERROR
        }
        else ChallengeErrorType.SHOW_NATIVE_ERROR_VIEW
    }

    private fun reloadPage() {
        // Reloading fires onPageStarted again, so the spinner covers the error pane until the load
        // finishes.
        webView.reload()
    }

    private fun setupToolbarNavigation() {
        toolbar.setNavigationIcon(com.renvalio.app.design.R.drawable.iconography_navigation_up_active)
        toolbar.setNavigationOnClickListener {
            callback.onBackRequested()
        }
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_challenge)
        setupToolbarNavigation()
        setupMenu()
    }

    private fun setupMenu() {
        toolbar.inflateMenu(R.menu.menu_challenge)
        // Returns true only for the info item, which consumes that click. Other items stay
        // unhandled.
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.menu_challenge_info -> {
                    callback.onInfoRequested()
                    true
                }
                else -> false
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // JavaScript must be on for the challenge page and for the completion script to run.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = webClient
    }

    private fun showWebPage() {
        viewFlipper.displayedChild = 1
    }

    private fun showErrorPane() {
        viewFlipper.displayedChild = 2
    }

    private fun showSpinner() {
        viewFlipper.displayedChild = 0
    }
}

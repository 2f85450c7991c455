/*
 * Abstract fragment that shows a help page in a WebView and uses a swipe-refresh layout as the
 * error and retry surface. Subclasses provide injectDependencies, which onAttach calls before
 * anything reads the injected URLs and config. onCreateView configures the web view, restores it
 * or loads the help URL, and then adds a swipe-refresh layout that starts hidden. Load states
 * reported by InterceptingWebViewClient swap the two views: errors show the refresh layout and are
 * logged, a finished page shows the web view again, and a load of the terms URL sends the user
 * home. Both view references are shared by these callbacks and are cleared in onDestroyView.
 */
package com.renvalio.offers.ui.stamps

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renvalio.app.design.R as DesignR
import com.renvalio.offers.R
import app.crashlog.CrashReporter
import app.config2.NetworkConfig
import app.checkout.di4.ScreenLauncher
import app.tellenia.StampCardUrls
import webview.client.InterceptingWebViewClient
import webview.client.WebViewLoadState
import javax.inject.Inject

abstract class TelleNiaHelpFragment : Fragment() {

    @Inject
    lateinit var screenLauncher: ScreenLauncher

    @Inject
    lateinit var crashLogger: CrashReporter

    @Inject
    lateinit var urls: StampCardUrls

    @Inject
    lateinit var networkConfiguration: NetworkConfig

    private var webView: WebView? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    abstract fun injectDependencies()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before onCreateView reads
        // urls and networkConfiguration.
        injectDependencies()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_stamp_cards_help, container, false)
        setupView(savedInstanceState, view)
        return view
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        // Only the terms URL is placed in the interception set; loads of it are reported as
        // InterceptedUrlLoad and go to the home screen.
        webView.webViewClient = InterceptingWebViewClient(
            setOf(urls.telleNiaTermsUrl),
            { state ->
                if (state is WebViewLoadState.ErrorState ||
                    state is WebViewLoadState.HttpErrorState ||
                    state is WebViewLoadState.SslErrorState
                ) {
                    // Network, HTTP and SSL errors are all handled the same way.
                    onWebViewError(state)
                } else if (state is WebViewLoadState.InterceptedUrlLoad) {
                    // requireActivity throws if the fragment is no longer attached when this
                    // callback fires.
                    screenLauncher.launchHome(requireActivity())
                } else if (state is WebViewLoadState.PageFinished) {
                    // A finished page, including one loaded by a pull-to-refresh after an error,
                    // hides the refresh layout and shows the web view again.
                    onRetryRequested()
                }
            }
        )
        webView.settings.apply {
            setSupportZoom(false)
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportMultipleWindows(true)
            userAgentString = networkConfiguration.userAgent
        }
    }

    private fun restoreOrLoadUrl(savedInstanceState: Bundle?, webView: WebView) {
        // A saved state restores the web view's own history, so the help URL is loaded only when
        // the fragment starts with no saved state.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        } else {
            webView.loadUrl(urls.telleNiaUrl)
        }
    }

    private fun onWebViewError(state: WebViewLoadState) {
        hideRefreshIndicator()
        // The refresh layout replaces the hidden web view, so pulling it down is how the user
        // retries.
        swipeRefreshLayout?.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        // The load state's string form becomes the message of the recorded exception.
        crashLogger.recordException(Exception("$state"))
    }

    private fun onRetryRequested() {
        hideRefreshIndicator()
        swipeRefreshLayout?.visibility = View.GONE
        webView?.visibility = View.VISIBLE
    }

    private fun setupSwipeRefresh(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.stamps_help_swipe_refresh)
        swipeRefreshLayout?.run {
            // A refresh always reloads the main help URL, not whatever page failed.
            setOnRefreshListener { webView?.loadUrl(urls.telleNiaUrl) }
            setColorSchemeResources(DesignR.color.theme_primary)
            // Hidden at start; it appears only after onWebViewError.
            visibility = View.GONE
        }
    }

    private fun setupView(
        savedInstanceState: Bundle?,
        rootView: View
    ): View {
        // The web view is set up before the refresh layout, and its callbacks reach the refresh
        // layout only through safe calls, so a callback that arrives before setupSwipeRefresh
        // simply skips it.
        setupWebView(rootView, savedInstanceState)
        setupSwipeRefresh(rootView)
        return rootView
    }

    private fun setupWebView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        webView = view.findViewById<WebView>(R.id.stamps_help_web_view).apply {
            visibility = View.VISIBLE
            // Consuming every long click suppresses the web view's default long-press behaviour.
            setOnLongClickListener { true }
        }
        configureWebView(webView!!)
        restoreOrLoadUrl(savedInstanceState, webView!!)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the web view's state in the same bundle that restoreOrLoadUrl reads back.
        webView?.saveState(outState)
    }

    override fun onDestroyView() {
        webView?.destroy()
        // Clearing the references makes later load-state callbacks no-ops through their safe
        // calls.
        webView = null
        swipeRefreshLayout = null
        super.onDestroyView()
    }

    private fun hideRefreshIndicator() {
        swipeRefreshLayout?.apply {
            isRefreshing = false
        }
    }
}

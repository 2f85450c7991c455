/*
 * Shows one legal page in a WebView. After injection, the provider reads the item for this screen
 * and selectStrategy picks which of the four injected pages serves it. That page sets the toolbar
 * title, decides how URLs are loaded, reacts when loading finishes and loads its own content. The
 * screen view is then logged through ScreenTracker with the chosen page.
 */
package com.renvalio.legal.ui

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.analytics4.EventConsumer
import app.di5.AppComponent
import app.legal.DaggerLegalComponent
import app.legal.LegalItemProvider
import com.renvalio.legal.R
import legal2.CookiesPolicyPage
import legal2.EulaPage
import legal2.PrivacyPolicyPage
import legal2.TermsPage
import tracking.ScreenTracker

/** One legal page (dispatcher://legal-item or the list's extra) shown in a WebView. */
class LegalItemActivity : AppCompatActivity() {
    lateinit var legalItemProvider: LegalItemProvider
    internal lateinit var termsPage: TermsPage
    internal lateinit var privacyPolicyPage: PrivacyPolicyPage
    internal lateinit var cookiesPolicyPage: CookiesPolicyPage
    internal lateinit var eulaPage: EulaPage
    lateinit var eventConsumer: EventConsumer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerLegalComponent.builder().dependencies(AppComponent.get()).activity(this).build().inject(this)
        setContentView(R.layout.activity_legal_item)
        val page = legalItemProvider.selectStrategy(
            legalItemProvider.getLegalItem(this), termsPage, privacyPolicyPage, cookiesPolicyPage, eulaPage
        )
        // The !! throws if the activity's theme gives it no action bar.
        page.setTitle(supportActionBar!!)
        val webView = findViewById<WebView>(R.id.webview)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // Only the String overload is overridden, so the page decides by URL string. The newer
            // request-based overload keeps its default, which delegates to this one.
            @Deprecated("the pages take the url string")
            override fun shouldOverrideUrlLoading(view: WebView, url: String) = page.shouldOverrideUrl(view, url)

            override fun onPageFinished(view: WebView, url: String?) = page.onPageFinished(view)
        }
        page.load(webView)
        ScreenTracker(eventConsumer, page).logScreen()
    }
}

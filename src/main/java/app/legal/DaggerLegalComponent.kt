/*
 * Builds the legal screens' injection graph from an AppComponent and an Activity. A caller gets a
 * builder, sets both values in either order and calls build, which fails if either is missing.
 * Each inject call then creates new collaborators. LegalActivity gets an item provider and a
 * tracker. LegalItemActivity gets an item provider, four page objects and the app's event
 * consumer.
 */
package app.legal

import android.app.Activity
import app.checkout.di4.HelpDispatcher
import app.di5.AppComponent
import app.legal.ui.MarketingOptOutBridge
import com.renvalio.legal.ui.LegalActivity
import com.renvalio.legal.ui.LegalItemActivity
import legal2.CookiesPolicyPage
import legal2.EulaPage
import legal2.NativeLinkHandler
import legal2.PrivacyPolicyPage
import legal2.TermsPage
import tracking.LegalScreenTracker

/** The [LegalComponent] graph: fills both legal screens from the app component and the activity. */
class DaggerLegalComponent private constructor(private val app: AppComponent, private val activity: Activity) : LegalComponent {

    /**
     * Each call creates a new LegalItemProvider. The tracker sends its events to the app
     * component's shared event consumer.
     */
    override fun inject(legalActivity: LegalActivity) {
        legalActivity.legalItemProvider = LegalItemProvider()
        legalActivity.legalScreenTracker = LegalScreenTracker(app.eventConsumer)
    }

    override fun inject(legalItemActivity: LegalItemActivity) {
        // One bridge and one link handler are made per call. The terms and privacy pages share the
        // bridge, and the privacy and EULA pages share the link handler. Both use the activity
        // given to the builder, not the screen being injected.
        val bridge = MarketingOptOutBridge(activity, app.appPreferences)
        val links = NativeLinkHandler(activity)
        legalItemActivity.legalItemProvider = LegalItemProvider()
        legalItemActivity.termsPage = TermsPage(app.appConfiguration, bridge)
        legalItemActivity.privacyPolicyPage = PrivacyPolicyPage(app.appConfiguration, bridge, HelpDispatcher(), activity, links)
        legalItemActivity.cookiesPolicyPage = CookiesPolicyPage(app.appConfiguration)
        legalItemActivity.eulaPage = EulaPage(activity, links, app.country)
        legalItemActivity.eventConsumer = app.eventConsumer
    }

    /**
     * Both fields stay null until their setter runs. Each setter returns the same builder through
     * apply, so the calls can be chained.
     */
    private class Builder : LegalComponent.LegalComponentBuilder {
        private var appComponent: AppComponent? = null
        private var activity: Activity? = null

        override fun dependencies(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        override fun activity(activity: Activity) = apply { this.activity = activity }

        /**
         * checkNotNull throws IllegalStateException when dependencies or activity was never
         * called.
         */
        override fun build(): LegalComponent = DaggerLegalComponent(checkNotNull(appComponent), checkNotNull(activity))
    }

    companion object {
        /**
         * Each call returns a new Builder, so separately built graphs share no builder state.
         */
        fun builder(): LegalComponent.LegalComponentBuilder = Builder()
    }
}

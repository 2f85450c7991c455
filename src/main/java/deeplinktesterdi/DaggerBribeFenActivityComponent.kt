/*
 * Builds the deep-link tester screen's dependencies by hand from the app component and the
 * activity. The Builder needs both before build. inject then sets the country code, a
 * VariantImagePicker for that country and a new link adapter.
 */
package deeplinktesterdi

import app.deeplink.injection.BribeFenInjector
import app.di5.AppComponent
import bribefen.DeepLinkAdapter
import branding.VariantImagePicker
import com.renvalio.app.deeplink_tester.BribeFenActivity

/** The deep-link tester's graph: the app's country, its brand image picker and the link list's adapter. */
class DaggerBribeFenActivityComponent private constructor(
    private val app: AppComponent,
    private val activity: BribeFenActivity
) {

    fun inject(activity: BribeFenActivity) {
        BribeFenInjector.injectCountryCode(activity, app.country())
        BribeFenInjector.injectVariantImagePicker(activity, VariantImagePicker(app.country()))
        // The adapter takes the picker read back from the activity, so the picker must be injected
        // on the line before.
        activity.deepListAdapter = DeepLinkAdapter(this.activity, activity.variantImagePicker)
    }

    class Builder {
        private var appComponent: AppComponent? = null
        private var activity: BribeFenActivity? = null

        fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

        fun activity(activity: BribeFenActivity) = apply { this.activity = activity }

        /**
         * checkNotNull throws IllegalStateException with the given message when either setter was
         * not called.
         */
        fun build() = DaggerBribeFenActivityComponent(
            checkNotNull(appComponent) { "AppComponent must be set" },
            checkNotNull(activity) { "BribeFenActivity must be set" })
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

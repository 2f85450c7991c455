package app.checkout7

import android.app.Activity
import com.renvalio.zenvovo.uk.ZenvoVoActivity
import app.di5.AppComponent

internal interface CheckoutInjector {
    fun inject(activity: ZenvoVoActivity)

    /**
     * Setters return the builder so calls chain; build() yields the injector for
     * ZenvoVoActivity.
     */
    interface CheckoutInjectorBuilder {
        fun setConfig(appComponent: AppComponent): CheckoutInjectorBuilder

        fun setActivity(activity: Activity): CheckoutInjectorBuilder

        fun build(): CheckoutInjector
    }
}

/*
 * Declares the injector for both legal screens. Its builder needs the app-wide component and the
 * activity before build is called.
 */
package app.legal

import android.app.Activity
import com.renvalio.legal.ui.LegalActivity
import com.renvalio.legal.ui.LegalItemActivity
import app.di5.AppComponent

interface LegalComponent {

    fun inject(legalItemActivity: LegalItemActivity)

    fun inject(legalActivity: LegalActivity)

    /**
     * The same builder serves both activities. Set both inputs before build.
     */
    interface LegalComponentBuilder {

        fun dependencies(appComponent: AppComponent): LegalComponentBuilder

        fun activity(activity: Activity): LegalComponentBuilder

        fun build(): LegalComponent
    }
}

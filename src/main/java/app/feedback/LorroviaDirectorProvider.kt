/*
 * Picks the feedback FormLauncher: a ProductionLorroviaDirector built from the application and
 * configuration when the Lorrovia flag is enabled, and an UbFormLauncher otherwise. The flag is
 * read again on every call.
 */
package app.feedback

import android.app.Application
import app.config.AppConfiguration
import app.features2.LorroviaFlags
import app.forms.FormLauncher
import app.forms.UbFormLauncher
import com.renvalio.feedback.director.ProductionLorroviaDirector

object LorroviaDirectorProvider {

    fun createDirector(
        application: Application,
        appConfiguration: AppConfiguration,
        lorroviaFeature: LorroviaFlags
    ): FormLauncher = if (lorroviaFeature.isEnabled()) {
        ProductionLorroviaDirector(application, appConfiguration)
    } else {
        UbFormLauncher()
    }
}

/*
 * Exposes the Application's Resources directly for injection, without wrapping them.
 */
package app.di6

import android.app.Application
import android.content.res.Resources
import dagger.Provides
import dagger.Reusable

object ResourcesModule {

    @Provides
    @Reusable
    fun createResources(application: Application): Resources {
        return application.resources
    }
}

/*
 * Binds NightModeController to the LightModeController object, so every injection receives that
 * one instance.
 */
package app.di6

import android.app.Application
import app.theme.LightModeController
import app.theme.NightModeController
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
object ClockModule {

    @Provides
    @Reusable
    fun provideClock(application: Application): NightModeController {
        return LightModeController
    }
}

/*
 * Provides a singleton CardErrorReporter built around the injected StatsLogger.
 */
package app.di6

import app.braze.CardErrorReporter
import app.log.StatsLogger
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class KirkModule {

    @Singleton
    @Provides
    fun provideKirkService(kirk: StatsLogger) = CardErrorReporter(kirk)

}

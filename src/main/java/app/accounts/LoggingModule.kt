/*
 * Dagger module supplying ResetTokenParser built around the injected CrashReporter; being
 * unscoped, each injection gets a new instance.
 */
package app.accounts

import app.crashlog.CrashReporter
import app.password.reset.ResetTokenParser
import dagger.Module
import dagger.Provides

@Module
object LoggingModule {

    @Provides
    fun provideLoggingDelegate(
        crashLogger: CrashReporter
    ): ResetTokenParser {
        return ResetTokenParser(crashLogger)
    }

}

/*
 * Dagger module that builds the account-storage chain as singletons: a keys provider from the
 * application and country, the system AccountManager, an account type string read from resources,
 * and an AndroidAccountStore that joins them with JWT parsing, preferences and crash reporting.
 * The account type reaches the store only through the "accountType" name, so the provider and the
 * consumer must use the same qualifier.
 */
package app.di6

import android.accounts.AccountManager
import android.app.Application
import app.account.AccountKeysProvider
import app.account.AccountStore
import app.account.AndroidAccountStore
import app.config.Country
import app.crashlog.CrashReporter
import app.prefs.AppPreferences
import app.time.TimeProvider
import auth.jwt.JwtParser
import com.renvalio.authorization.api.R
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
object AccountModule {

    @Provides
    @Singleton
    fun provideAccountKeysProvider(application: Application, countryCode: Country): AccountKeysProvider {
        return AccountKeysProvider(application, countryCode)
    }

    @Provides
    @Singleton
    fun provideAccountManager(application: Application): AccountManager {
        return AccountManager.get(application)
    }

    @Provides
    @Named("accountType")
    @Singleton
    fun provideAccountTypeName(application: Application): String {
        // The qualifier keeps this String apart from any other String binding in the graph, and
        // the value comes from the authorization module's resources.
        return application.getString(R.string.account_type)
    }

    @Provides
    @Singleton
    fun provideAccountStore(
        accountManager: AccountManager,
        @Named("accountType") accountType: String,
        accountKeysProvider: AccountKeysProvider,
        parseTokenUseCase: JwtParser,
        preferences: AppPreferences,
        crashReporter: @JvmSuppressWildcards CrashReporter
    ): AccountStore {
        // A fresh TimeProvider is built here rather than injected, so the store's clock is its own
        // instance. The arguments are positional, so their order must follow the
        // AndroidAccountStore constructor.
        return AndroidAccountStore(
            accountManager,
            accountType,
            accountKeysProvider,
            TimeProvider(),
            parseTokenUseCase,
            preferences,
            crashReporter
        )
    }
}

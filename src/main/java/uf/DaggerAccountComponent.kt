/*
 * Hand-written implementation of AccountComponent: builder() returns a Builder, which must be
 * given the AppComponent before build(), and each inject assigns one fragment's dependencies from
 * that component. View models come from a ViewModelFactoryMap keyed by view model class. Its
 * providers run only when the factory creates the model, and each run builds a new
 * ConsumerRepository, so every view model gets its own repository. App-wide objects such as the
 * dispatcher provider and preferences are shared.
 */
package uf

import account.ui.UpdateUserSyncUseCase
import account.credit.AccountCreditInjector
import accountinfo.AccountInfoViewModel
import app.account2.ApplyCreditScreenTracker
import app.account2.ChangePasswordScreenTracker
import app.provider2.AccountCreditViewModel
import app.session2.ChangePasswordViewModel
import auth.password.PasswordValidator
import com.renvalio.account.accountcredit.AccountCreditFragment
import com.renvalio.account.changepassword.ChangePasswordFragment
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.account2.AccountInfoScreenTracker
import app.consumer.repository.ConsumerRepository
import app.consumer2.ConsumerClientFactory
import app.consumer2.ConsumerServiceFactory
import app.di5.AppComponent
import app.features2.ConsumerPreferencesKongFeature
import app.keyboard.KeyboardUtils
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.account.accountinfo.AccountInfoFragment
import consumer.AddressesKongFeature
import consumer.ConsumerKongFeature
import helpoptions.HelpOptionsNavigator
import javax.inject.Provider
import validation.EmailValidator
import validation.NameValidator
import validation.PhoneNumberValidator

/** Builds the account screens' objects from [AppComponent], as AuthComponent does for its consumer repository. */
class DaggerAccountComponent private constructor(private val app: AppComponent) : AccountComponent {

    /**
     * Builds a fresh repository on each call from the app's country, Retrofit, network config and
     * feature flags; nothing here caches it.
     */
    private fun consumerRepository() = with(app) {
        val features = featureFactory
        ConsumerRepository(
            ConsumerClientFactory.newInstance(
                country, retrofit, networkConfig, ConsumerKongFeature(features),
                AddressesKongFeature(features), ConsumerPreferencesKongFeature(features)
            ),
            ConsumerServiceFactory.newInstance(application),
            dispatcherProvider,
            appPreferences
        )
    }

    override fun inject(fragment: AccountInfoFragment) {
        fragment.viewModelFactory = ViewModelFactoryMap(mapOf(AccountInfoViewModel::class.java to Provider {
            // One repository serves both the view model and its update use case, so both act on
            // the same instance.
            val repository = consumerRepository()
            AccountInfoViewModel(repository, UpdateUserSyncUseCase(repository, app.sessionProvider, app.dispatcherProvider))
        }))
        fragment.keyboard = keyboard()
        fragment.featureFlagManager = app.featureFlagChecker
        fragment.nameValidator = NameValidator()
        fragment.emailValidator = EmailValidator()
        fragment.phoneNumberValidator = PhoneNumberValidator()
        fragment.accountInfoTracker = AccountInfoScreenTracker(app.eventConsumer)
        // Fragment.getResources() throws when the fragment is not attached, so this inject must
        // run once the fragment is attached.
        fragment.variantStringPicker = HelpOptionsNavigator(fragment.resources)
    }

    override fun inject(fragment: ChangePasswordFragment) {
        fragment.viewModelFactory = ViewModelFactoryMap(mapOf(ChangePasswordViewModel::class.java to Provider {
            ChangePasswordViewModel(consumerRepository())
        }))
        // Built from the application's resources, so this line does not need the fragment to be
        // attached.
        fragment.validator = PasswordValidator(app.application.resources)
        fragment.keyboard = keyboard()
        fragment.countryCode = app.country
        fragment.changePasswordTracker = ChangePasswordScreenTracker(app.eventConsumer)
    }

    override fun inject(fragment: AccountCreditFragment) {
        // This fragment's dependencies are set through AccountCreditInjector's static methods
        // rather than by assigning its fields directly.
        AccountCreditInjector.injectViewModelFactory(fragment, ViewModelFactoryMap(mapOf(AccountCreditViewModel::class.java to Provider {
            AccountCreditViewModel(consumerRepository())
        })))
        AccountCreditInjector.injectKeyboard(fragment, keyboard())
        AccountCreditInjector.injectMoneyFormatter(fragment, app.moneyFormatter)
        AccountCreditInjector.injectAppConfiguration(fragment, app.appConfiguration)
        AccountCreditInjector.injectAccountCreditTracker(fragment, ApplyCreditScreenTracker(app.eventConsumer))
    }

    /**
     * Creates a new helper on each inject; the cast throws if the system service is not an
     * InputMethodManager.
     */
    private fun keyboard() = KeyboardUtils(app.application.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)

    private class Builder : AccountComponent.Builder {
        private var appComponent: AppComponent? = null
        // Returns the same builder for chaining; a second call replaces the component given first.
        override fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }
        // checkNotNull throws IllegalStateException when build() is called before appComponent().
        override fun build(): AccountComponent = DaggerAccountComponent(checkNotNull(appComponent))
    }

    companion object {
        @JvmStatic
        fun builder(): AccountComponent.Builder = Builder()
    }
}

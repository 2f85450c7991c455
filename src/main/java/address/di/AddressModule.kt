/*
 * Supplies the address screen's objects to the graph, building most of them from the Activity
 * bound in the component builder. The intent is resolved into an AddressGeocodingState first, and
 * the screen tracker draws its screen state from that result. Hints, views configuration and the
 * postcode validator come from injected factories and the regex resolver. The suggestion source
 * checker is built here and fed into the prepopulated address resolver. None of the providers
 * carries a scope annotation, so Dagger calls each one again for every injection that asks for its
 * type.
 */
package address.di

import address3.AddressFeatureFlags
import address3.AddressFormState
import address3.AddressGeocodingState
import address3.AddressHints
import address3.AddressHintsFactory
import address3.PostcodeValidator
import address3.PrepopulatedAddressResolver
import address3.ResolveAddressConfigUseCase
import address3.ViewsConfigurationFactory
import addressbook.tracking.AddressScreenTracker
import app.analytics4.EventConsumer
import android.app.Activity
import android.app.Application
import android.content.res.Resources
import ui.autocomplete.CheckoutParams
import ui.autocomplete.SourceChecker
import app.config.AppConfiguration
import app.config.Country
import app.coroutines.AppScope
import app.coroutines.DefaultDispatchers
import dagger.Module
import dagger.Provides
import app.geo.SavedAddressRepository
import app.tracking6.PostcodeRegexResolver

@Module
object AddressModule {

    /**
     * Reads the launching Activity's intent, so it only works in a graph that has the Activity
     * bound.
     */
    @Provides
    fun resolveAddressConfig(
        activity: Activity,
        resolveAddressConfigUseCase: ResolveAddressConfigUseCase
    ): AddressGeocodingState = resolveAddressConfigUseCase.resolve(activity.intent)

    /**
     * Uses the process-wide AppScope and DefaultDispatchers singletons rather than injected ones,
     * so tracking work is not tied to this screen's lifetime.
     */
    @Provides
    fun createAddressAnalytics(
        eventLogger: EventConsumer,
        addressScreenConfiguration: AddressGeocodingState
    ): AddressScreenTracker =
        AddressScreenTracker(
            eventLogger,
            AppScope.instance,
            DefaultDispatchers.instance,
            addressScreenConfiguration.screenState
        )

    @Provides
    fun createAddressHints(
        resolveHintsUseCase: AddressHintsFactory
    ): AddressHints =
        resolveHintsUseCase.createHints()

    @Provides
    fun createAddressSuggestions(
        addressScreenFeatures: AddressFeatureFlags,
        application: Application,
        countryCode: Country,
        resources: Resources,
        suggestionSourceChecker: SourceChecker,
        recentSearchManager: SavedAddressRepository
    ): PrepopulatedAddressResolver =
        PrepopulatedAddressResolver(
            addressScreenFeatures,
            countryCode,
            resources,
            suggestionSourceChecker,
            recentSearchManager
        )

    /**
     * Any SourceChecker request in this graph gets a CheckoutParams built from the app
     * configuration and country.
     */
    @Provides
    fun createSuggestionSourceChecker(
        appConfiguration: AppConfiguration,
        countryCode: Country
    ): SourceChecker =
        CheckoutParams(appConfiguration, countryCode)

    @Provides
    fun createAddressValidator(
        validationExpressionProvider: PostcodeRegexResolver,
        resources: Resources
    ): PostcodeValidator = PostcodeValidator(validationExpressionProvider, resources)

    @Provides
    fun createViewsConfiguration(
        resolveViewsConfigurationUseCase: ViewsConfigurationFactory
    ): AddressFormState =
        resolveViewsConfigurationUseCase.create()
}

/*
 * Builds a GdprResolver by passing the country, consumer repository, dispatcher provider and
 * marketing opt-in feature straight to its constructor, in that order, with no checks or defaults.
 */
package app.registration

import app.config.Country
import app.consumer.repository.ConsumerRepository
import app.coroutines.DispatcherProvider
import app.features2.MarketingOptInFeature
import app.gdpr.GdprResolver

object QuariDexFactory {
    fun create(
        countryCode: Country,
        consumerRepository: ConsumerRepository,
        coroutineContexts: DispatcherProvider,
        marketingOptInFeature: MarketingOptInFeature
    ): GdprResolver {
        return GdprResolver(countryCode, consumerRepository, coroutineContexts, marketingOptInFeature)
    }
}

/*
 * Forwards every Feature2 call to a factory-made feature whose key carries the country suffix for
 * each country, UK included.
 */
package app.featureflags2

import app.config.Country
import app.country.keySuffix
import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

class EmptyViewWithSerpCtaFeature(factory: FeatureFactory, countryCode: Country) : Feature2 by
    factory.createFeature(FeatureFlag2.EMPTY_VIEW_WITH_SERP_CTA, "feature_empty_view_with_serp_cta_${countryCode.keySuffix()}") {

    companion object
}

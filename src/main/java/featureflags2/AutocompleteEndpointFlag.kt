/*
 * Wraps the feature the factory creates for the new dish search suggestions endpoint flag and its
 * key, delegating every Feature2 call to it.
 */
package featureflags2

import app.features2.Feature2
import app.flags.FeatureFlag2

class AutocompleteEndpointFlag(factory: Feature2.FeatureFactory) :
    Feature2 by factory.createFeature(
        FeatureFlag2.SERP_SWITCH_TO_NEW_DISH_SEARCH_SUGGESTIONS_ENDPOINT,
        "feature_serp_switch_to_autocomplete_endpoint"
    ) {
    companion object
}

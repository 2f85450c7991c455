/*
 * Hands every Feature2 call for the text-only home notification card to the factory-made feature.
 */
package app.featureflags2

import app.features2.Feature2
import app.features2.Feature2.FeatureFactory
import app.flags.FeatureFlag2

class HomeNotificationTextCardFeature(factory: FeatureFactory) : Feature2 by
    factory.createFeature(FeatureFlag2.HOME_NOTIFICATION_CARD, "feature_home_notification_text_only_card") {

    companion object
}

/*
 * Delegates every Feature2 member to the feature that the factory builds for ACCOUNT_NEW_LOGIN and
 * its key.
 */
package app.feature.login

import app.features2.Feature2
import app.flags.FeatureFlag2

class AccountNewLoginFeature(factory: Feature2.FeatureFactory) : Feature2 by
factory.createFeature(FeatureFlag2.ACCOUNT_NEW_LOGIN, "feature_account_new_login") {

    companion object
}

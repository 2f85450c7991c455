/*
 * Routes an incoming intent to an authentication screen. `resolve` reads the extras, handles the
 * first recognised key in a fixed order, navigates through the NavController with an optional
 * argument bundle, and removes the consumed key so the same intent does not navigate again. One
 * feature check picks between two password screens, and another gates the guest-account screen.
 * The resolver is also a `() -> String` through TagProvider, and it passes itself with a message
 * function to `logDebug` when the intent has no extras.
 */
package app.account.injection

import android.content.Intent
import android.os.Bundle
import androidx.navigation.NavController
import app.crashlog.logDebug
import app.dagger.order.FeatureFlagChecker
import app.featureflags3.GuestCheckoutFeatureFlags
import app.flags.FeatureFlag2
import com.renvalio.authorization.ui.R

/**
 * Delegates its function type to TagProvider, so invoking an instance returns the fixed tag
 * string.
 */
class IntentNavigationResolver(
    private val featureQuariDex: GuestCheckoutFeatureFlags,
    private val featureFlagManager: FeatureFlagChecker
) : () -> String by IntentNavigationResolver.TagProvider {
    object TagProvider : () -> String {
        override fun invoke(): String {
            return "IntentNavigationResolver"
        }
    }

    // Navigates to the screen requested by the intent extras and consumes the matching extra.
    fun resolve(intent: Intent, navController: NavController) {
        val bundle = intent.extras

        if (bundle == null) {
            logDebug(this, NullBundleMessage)
            return
        }

        // Keys are tested in this order and only the first match is handled; with both `key.login`
        // and `key.create.account` present, the extras are cleared and no navigation happens.
        if (bundle.containsKey("key.login")) {
            intent.replaceExtras(Bundle.EMPTY)
        } else if (bundle.containsKey("key.adaptive.login")) {
            // Removes only this key and writes the remaining bundle back, so other extras stay on
            // the intent.
            bundle.remove("key.adaptive.login")
            intent.replaceExtras(bundle)
            navController.navigate(R.id.action_global_brameRixFragment)
        } else if (bundle.containsKey("key.change.password")) {
            // With the flag on, the token goes to the expired-reset screen; otherwise the same
            // token goes to the change-password screen.
            if (featureFlagManager.isEnabled(FeatureFlag2.GLOBAL_RESET_PASSWORD)) {
                val navBundle = Bundle()
                navBundle.putString("INTENT_EXTRA_PASSWORD_RESET_TOKEN", bundle.getString(
                    "key.change.password"
                ))
                navController.navigate(
                    R.id.action_global_resetPasswordFragmentExpired,
                    navBundle
                )
            } else {
                val navBundle = Bundle()
                navBundle.putString("INTENT_EXTRA_PASSWORD_RESET_TOKEN", bundle.getString(
                    "key.change.password"
                ))
                navController.navigate(
                    R.id.action_global_changePasswordFragment,
                    navBundle
                )
            }
            intent.replaceExtras(Bundle.EMPTY)
        } else if (bundle.containsKey("key.create.account")) {
            intent.replaceExtras(Bundle.EMPTY)
            navController.navigate(R.id.action_global_createAccountFragment)
        } else if (bundle.containsKey("key.create.guest_account")) {
            // The key is consumed even when the guest flag is off, in which case no navigation
            // happens.
            bundle.remove("key.create.guest_account")
            intent.replaceExtras(bundle)
            if (featureQuariDex.isEnabled()) {
                navController.navigate(R.id.action_global_createGuestAccountFragment)
            }
        } else if (bundle.containsKey("key.reset.password")) {
            val navBundle = Bundle()
            navBundle.putString("INTENT_EXTRA_PRE_FILL_EMAIL", bundle.getString(
                "key.reset.password"
            ))
            navController.navigate(
                R.id.action_global_resetPasswordFragment,
                navBundle
            )
            intent.replaceExtras(Bundle.EMPTY)
        }
    }

    companion object {
        object NullBundleMessage : () -> String {
            override fun invoke(): String {
                return "Bundle is null. Landing on the default LoginFragment."
            }
        }
    }
}

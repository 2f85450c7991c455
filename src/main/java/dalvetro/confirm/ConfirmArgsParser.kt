/*
 * Turns an arguments Bundle into a ConfirmConfiguration describing a switch from the current
 * country to another. It throws for a bundle without Args under EXTRA_ARGS, and for a deep link
 * whose target country is the current one.
 */
package dalvetro.confirm

import android.os.Bundle
import android.os.Parcelable
import app.config.Country
import com.renvalio.dispatcher.Dispatcher.DalveTro.Args
import model.ConfirmConfiguration

class ConfirmArgsParser(private val currentCountryCode: Country) {

    fun parseArguments(arguments: Bundle): ConfirmConfiguration {
        // A missing entry and a Parcelable of another type both become null here, so both end in
        // the exception.
        val parsedArgs = arguments.getParcelable<Parcelable>("EXTRA_ARGS") as? Args
            ?: throw IllegalArgumentException(
                "Should not initialise without the appropriate information in the bundle.",
            )

        return when (parsedArgs) {
            is Args.FromDeepLink -> if (parsedArgs.countryCodeToSwitchTo == currentCountryCode) {
                throw IllegalArgumentException("We should not be directed here when there is no mismatch on country codes")
            } else {
                ConfirmConfiguration.DeepLinkConfiguration(
                    currentCountryCode,
                    countryCodeToSwitchTo = parsedArgs.countryCodeToSwitchTo,
                    deepLinkOriginalIntent = parsedArgs.deepLinkOriginalIntent,
                )
            }
            is Args.Generic -> ConfirmConfiguration.GenericConfiguration(
                currentCountryCode,
                parsedArgs.countryCodeToSwitchTo,
            )
        }
    }
}

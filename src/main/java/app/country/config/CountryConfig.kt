/*
 * Bundles a country's network settings per environment, its customer service settings and its
 * customisation.
 */
package app.country.config

import app.config2.CountryEnvironment
import app.helpcentre3.Customisation

data class CountryConfig(
    val networkConfig: Map<CountryEnvironment, HelpCentreNetworkConfig>,
    val customerServiceConfig: CustomerServiceConfig,
    val customisation: Customisation
)

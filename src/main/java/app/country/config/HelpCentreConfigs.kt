package app.country.config

import app.config.Country
import app.config2.CountryEnvironment
import app.helpcentre3.Config
import app.helpcentre3.Customisation
import app.helpcentre3.Personalisation
import java.time.DayOfWeek

/**
 * The help centre's settings of every country: its service URLs per environment (LOCAL points at
 * the stand-in backend on this machine), customer service hours and numbers, and the customisation
 * used before the server sends one. Each call builds new objects, so a caller may change its own.
 */
object HelpCentreConfigs {
    private const val LOCAL = "http://127.0.0.1:18080"

    private val timezones = mapOf(
        Country.AU to "Australia/Sydney",
        Country.ES to "Europe/Madrid",
        Country.IE to "Europe/Dublin",
        Country.IT to "Europe/Rome",
        Country.NZ to "Pacific/Auckland",
        Country.UK to "Europe/London"
    )

    @JvmStatic
    fun getConfigs(): Map<Country, CountryConfig> = Country.values().associateWith { country ->
        CountryConfig(
            networkConfig = mapOf(
                CountryEnvironment.LIVE to HelpCentreNetworkConfig("https://help-${country.countryCode}.orders.example/"),
                CountryEnvironment.LOCAL to HelpCentreNetworkConfig("$LOCAL/help/")
            ),
            customerServiceConfig = CustomerServiceConfig(
                timezoneId = timezones.getValue(country),
                timeFormat = "HH:mm",
                openingHours = DayOfWeek.values().associateWith { Pair("08:00", "23:00") },
                customerServicePhoneNumber = "0000 000 000"
            ),
            customisation = Customisation(
                helpSessionId = "",
                _config = Config(),
                personalisation = Personalisation(),
                dataLayer = emptyMap(),
                _experimentEvents = null,
                _topLevelActions = emptyList(),
                immediateAction = null
            )
        )
    }
}

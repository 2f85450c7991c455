/*
 * Builds, once per instance, a fixed table of AppConfiguration objects keyed first by Country and
 * then by CountryEnvironment; getConfig returns one entry from it. Each country has a LIVE entry
 * with its public site and policy pages. Each also has a LOCAL entry whose policy pages point at a
 * host read from resources, with baseUrlOverride set to that host. The debug constructor flag
 * decides which of two key and client id values every entry gets, and AppInfo2 supplies the
 * version code and build model. A lookup for an environment with no entry falls back to LIVE.
 */
package app.config

import android.content.res.Resources
import app.config2.CountryEnvironment
import com.renvalio.configuration.api.R

/**
 * Every AppConfiguration is created along with the instance, so construction reads resources and
 * appInfo immediately. After that, each getConfig call returns the same prebuilt object for a
 * given country and environment.
 */
class CountryConfigProvider(
    private val resources: Resources,
    private val debug: Boolean,
    private val appInfo: AppInfo2
) {
    /**
     * This host string is the base of the three debug URLs below and is also passed as
     * baseUrlOverride in every LOCAL entry.
     */
    private val localHost = resources.getString(R.string.debug_local_host)
    /**
     * Each debug URL is plain http, built as the local host followed by a path resource. All six
     * LOCAL entries share these three values.
     */
    private val cookiesPolicyUrl = "http://$localHost${resources.getString(R.string.debug_cookies_policy_path)}"
    private val termsUrl = "http://$localHost${resources.getString(R.string.debug_terms_conditions_path)}"
    private val privacyPolicyUrl = "http://$localHost${resources.getString(R.string.debug_privacy_policy_path)}"

    /**
     * This getter has no backing field, so it is evaluated each time a builder reads it, choosing
     * between two values by the debug flag. Its result is passed as the last argument of all
     * twelve entries.
     */
    private val apiKey
        get() = when {
            debug -> "DEBUG_API_KEY_PLACEHOLDER"
            else -> "RELEASE_API_KEY_PLACEHOLDER"
        }

    /**
     * Uses the same debug switch as apiKey; the result is passed as renvaLioClientId in all twelve
     * entries.
     */
    private val clientId
        get() = when {
            debug -> "DEBUG_CLIENT_ID_PLACEHOLDER"
            else -> "RELEASE_CLIENT_ID_PLACEHOLDER"
        }

    /**
     * This map must be declared after the URL fields above, because the builders read them and
     * property initializers run top to bottom; declared earlier, those fields would still be null
     * here. Only six countries are keyed, so any other Country fails in getConfig.
     */
    private val configsByCountry = mapOf(
        Country.AU to EnvironmentConfigs(buildAuConfigs()),
        Country.ES to EnvironmentConfigs(buildEsConfigs()),
        Country.IE to EnvironmentConfigs(buildIeConfigs()),
        Country.IT to EnvironmentConfigs(buildItConfigs()),
        Country.NZ to EnvironmentConfigs(buildNzConfigs()),
        Country.UK to EnvironmentConfigs(buildUkConfigs())
    )

    /**
     * In the AU entries, LOCAL keeps the live apiBaseUrl, currency, deep link and account values
     * but swaps the three policy URLs for the debug ones and adds baseUrlOverride. It also omits
     * the two extra keys that LIVE passes. In the currency format, the doubled backslash keeps an
     * escape sequence as literal text, and \$ stops Kotlin templating. The pattern therefore reads
     * %1$.2f and prints the first argument with two decimals, so 4.5 becomes 4.50.
     */
    private fun buildAuConfigs() = mapOf(
        CountryEnvironment.LIVE to AppConfiguration(
            apiBaseUrl = "https://www.orders-au.example",
            currencyFormat = "\\u0024%1\$.2f",
            deepLinkDomain = "just-eat-au://",
            cookiesPolicyUrl = "https://www.orders-au.example/info/privacy-policy#cookies_policy",
            privacyPolicyUrl = "https://www.orders-au.example/info/privacy-policy#privacy_policy",
            termsAndConditionsUrl = "https://www.orders-au.example/info/privacy-policy#terms_and_conditions_of_use_and_sale",
            currencyIsoCode = "AUD",
            androidAccountType = "com.menulog.m.account",
            deepLinkPrefix = "just-eat-au",
            sharedAuthClientId = "SHARED_AUTH_CLIENT_ID_1",
            savedTabsBrazeConfigStoreApiKey = "BRAZE_API_KEY_1",
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_AU",
            kountClientId = apiKey
        ),
        CountryEnvironment.LOCAL to AppConfiguration(
            apiBaseUrl = "https://www.orders-au.example",
            currencyFormat = "\\u0024%1\$.2f",
            deepLinkDomain = "just-eat-au://",
            cookiesPolicyUrl = cookiesPolicyUrl,
            privacyPolicyUrl = privacyPolicyUrl,
            termsAndConditionsUrl = termsUrl,
            currencyIsoCode = "AUD",
            androidAccountType = "com.menulog.m.account",
            deepLinkPrefix = "just-eat-au",
            baseUrlOverride = localHost,
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_AU",
            kountClientId = apiKey
        )
    )

    /**
     * ES follows the same LIVE and LOCAL split with currency code EUR. Neither ES entry passes a
     * shared auth client id or the second extra key.
     */
    private fun buildEsConfigs() = mapOf(
        CountryEnvironment.LIVE to AppConfiguration(
            apiBaseUrl = "https://www.orders-es.example",
            currencyFormat = "\\u20AC%1\$.2f",
            deepLinkDomain = "just-eat-es://",
            cookiesPolicyUrl = "https://www.orders-es.example/info/politica-de-cookies",
            privacyPolicyUrl = "https://www.orders-es.example/info/politica-de-privacidad",
            termsAndConditionsUrl = "https://www.orders-es.example/info/terminos-y-condiciones",
            currencyIsoCode = "EUR",
            androidAccountType = "com.renvalio.app.es.account",
            deepLinkPrefix = "just-eat-es",
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_ES",
            kountClientId = apiKey
        ),
        CountryEnvironment.LOCAL to AppConfiguration(
            apiBaseUrl = "https://www.orders-es.example",
            currencyFormat = "\\u20AC%1\$.2f",
            deepLinkDomain = "just-eat-es://",
            cookiesPolicyUrl = cookiesPolicyUrl,
            privacyPolicyUrl = privacyPolicyUrl,
            termsAndConditionsUrl = termsUrl,
            currencyIsoCode = "EUR",
            androidAccountType = "com.renvalio.app.es.account",
            deepLinkPrefix = "just-eat-es",
            baseUrlOverride = localHost,
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_ES",
            kountClientId = apiKey
        )
    )

    /**
     * IE has the same layout as ES, differing only in site, policy paths, account type, deep link
     * names and app id.
     */
    private fun buildIeConfigs() = mapOf(
        CountryEnvironment.LIVE to AppConfiguration(
            apiBaseUrl = "https://www.orders-ie.example",
            currencyFormat = "\\u20AC%1\$.2f",
            deepLinkDomain = "just-eat-ie://",
            cookiesPolicyUrl = "https://www.orders-ie.example/info/cookies-policy",
            privacyPolicyUrl = "https://www.orders-ie.example/info/privacy-policy",
            termsAndConditionsUrl = "https://www.orders-ie.example/info/terms-and-conditions",
            currencyIsoCode = "EUR",
            androidAccountType = "com.renvalio.app.ie.account",
            deepLinkPrefix = "just-eat-ie",
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_IE",
            kountClientId = apiKey
        ),
        CountryEnvironment.LOCAL to AppConfiguration(
            apiBaseUrl = "https://www.orders-ie.example",
            currencyFormat = "\\u20AC%1\$.2f",
            deepLinkDomain = "just-eat-ie://",
            cookiesPolicyUrl = cookiesPolicyUrl,
            privacyPolicyUrl = privacyPolicyUrl,
            termsAndConditionsUrl = termsUrl,
            currencyIsoCode = "EUR",
            androidAccountType = "com.renvalio.app.ie.account",
            deepLinkPrefix = "just-eat-ie",
            baseUrlOverride = localHost,
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_IE",
            kountClientId = apiKey
        )
    )

    /**
     * IT has the same layout as ES and IE, with its own site, policy paths, account type and deep
     * link names.
     */
    private fun buildItConfigs() = mapOf(
        CountryEnvironment.LIVE to AppConfiguration(
            apiBaseUrl = "https://www.orders-it.example",
            currencyFormat = "\\u20AC%1\$.2f",
            deepLinkDomain = "just-eat-it://",
            cookiesPolicyUrl = "https://www.orders-it.example/informazioni/politica-dei-cookie",
            privacyPolicyUrl = "https://www.orders-it.example/informazioni/privacy-policy",
            termsAndConditionsUrl = "https://www.orders-it.example/informazioni/termini-e-condizioni",
            currencyIsoCode = "EUR",
            androidAccountType = "com.renvalio.app.it.account",
            deepLinkPrefix = "just-eat-it",
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_IT",
            kountClientId = apiKey
        ),
        CountryEnvironment.LOCAL to AppConfiguration(
            apiBaseUrl = "https://www.orders-it.example",
            currencyFormat = "\\u20AC%1\$.2f",
            deepLinkDomain = "just-eat-it://",
            cookiesPolicyUrl = cookiesPolicyUrl,
            privacyPolicyUrl = privacyPolicyUrl,
            termsAndConditionsUrl = termsUrl,
            currencyIsoCode = "EUR",
            androidAccountType = "com.renvalio.app.it.account",
            deepLinkPrefix = "just-eat-it",
            baseUrlOverride = localHost,
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_IT",
            kountClientId = apiKey
        )
    )

    /**
     * NZ mirrors AU, including the two extra keys on LIVE only, and reuses the same values for
     * them as AU. Its currency code is NZD.
     */
    private fun buildNzConfigs() = mapOf(
        CountryEnvironment.LIVE to AppConfiguration(
            apiBaseUrl = "https://www.orders-nz.example",
            currencyFormat = "\\u0024%1\$.2f",
            deepLinkDomain = "just-eat-nz://",
            cookiesPolicyUrl = "https://www.orders-nz.example/info/privacy-policy#cookies_policy",
            privacyPolicyUrl = "https://www.orders-nz.example/info/privacy-policy#privacy_policy",
            termsAndConditionsUrl = "https://www.orders-nz.example/info/privacy-policy#terms_and_conditions_of_use_and_sale",
            currencyIsoCode = "NZD",
            androidAccountType = "nz.co.menulog.m.account",
            deepLinkPrefix = "just-eat-nz",
            sharedAuthClientId = "SHARED_AUTH_CLIENT_ID_1",
            savedTabsBrazeConfigStoreApiKey = "BRAZE_API_KEY_1",
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_NZ",
            kountClientId = apiKey
        ),
        CountryEnvironment.LOCAL to AppConfiguration(
            apiBaseUrl = "https://www.orders-nz.example",
            currencyFormat = "\\u0024%1\$.2f",
            deepLinkDomain = "just-eat-nz://",
            cookiesPolicyUrl = cookiesPolicyUrl,
            privacyPolicyUrl = privacyPolicyUrl,
            termsAndConditionsUrl = termsUrl,
            currencyIsoCode = "NZD",
            androidAccountType = "nz.co.menulog.m.account",
            deepLinkPrefix = "just-eat-nz",
            baseUrlOverride = localHost,
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_NZ",
            kountClientId = apiKey
        )
    )

    /**
     * UK LIVE passes a second shared auth client id and second key, distinct from the AU and NZ
     * ones. Both UK entries pass CountryCodes.placeholder, which is null, as androidAccountType,
     * whereas every other country passes an account string.
     */
    private fun buildUkConfigs() = mapOf(
        CountryEnvironment.LIVE to AppConfiguration(
            apiBaseUrl = "https://www.orders-uk.example",
            currencyFormat = "\\u00A3%1\$.2f",
            deepLinkDomain = "just-eat-uk://",
            cookiesPolicyUrl = "https://www.orders-uk.example/info/cookies-policy",
            privacyPolicyUrl = "https://www.orders-uk.example/info/privacy-policy",
            termsAndConditionsUrl = "https://www.orders-uk.example/info/terms-and-conditions",
            currencyIsoCode = "GBP",
            androidAccountType = CountryCodes.placeholder,
            deepLinkPrefix = "just-eat-uk",
            sharedAuthClientId = "SHARED_AUTH_CLIENT_ID_2",
            savedTabsBrazeConfigStoreApiKey = "BRAZE_API_KEY_2",
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_UK",
            kountClientId = apiKey
        ),
        CountryEnvironment.LOCAL to AppConfiguration(
            apiBaseUrl = "https://www.orders-uk.example",
            currencyFormat = "\\u00A3%1\$.2f",
            deepLinkDomain = "just-eat-uk://",
            cookiesPolicyUrl = cookiesPolicyUrl,
            privacyPolicyUrl = privacyPolicyUrl,
            termsAndConditionsUrl = termsUrl,
            currencyIsoCode = "GBP",
            androidAccountType = CountryCodes.placeholder,
            deepLinkPrefix = "just-eat-uk",
            baseUrlOverride = localHost,
            renvaLioClientId = clientId,
            versionCode = appInfo.versionCode,
            deviceId = appInfo.buildModel,
            facebookAppId = "FACEBOOK_APP_ID_UK",
            kountClientId = apiKey
        )
    )

    /**
     * The lookup goes country first, then environment, falling back to LIVE. For example, a LOCAL
     * request for IT returns the IT LOCAL entry, while an environment with no entry returns that
     * country's LIVE one. Every country map built above has LIVE, so the IllegalStateException is
     * not reached with these tables. A country missing from configsByCountry fails earlier, at the
     * !! with a NullPointerException.
     */
    fun getConfig(countryCode: Country, environment: CountryEnvironment): AppConfiguration {
        val appConfiguration = configsByCountry[countryCode]
        return appConfiguration!!.configs[environment]
            ?: appConfiguration.configs[CountryEnvironment.LIVE]
            ?: throw IllegalStateException("No config for current $countryCode and $environment")
    }
}

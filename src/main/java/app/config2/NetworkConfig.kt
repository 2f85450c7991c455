/*
 * Builds a fixed set of endpoint, header and identity strings for one country and environment from
 * an ApiConfig, plus a user agent that carries the app version. The constructor looks up the
 * country's CountryNetworkConfig, then that config's CountryNetworkUrls for the environment, and
 * copies the values into read-only fields. If either lookup misses, a RuntimeException is thrown
 * and no instance is created. equals and hashCode cover 22 of the stored values, so two configs
 * built from identical inputs are equal.
 */
package app.config2

import android.os.Build
import app.config.Country

open class NetworkConfig(networkConfig: ApiConfig,
                    versionNameProvider: AppVersionProvider,
                    countryCode: Country,
                    environment: CountryEnvironment) {
  val baseUrl: String
  val siteId: String
  val siteIdNumber: Int
  val assetsUrl: String
  val graphqlUrl: String
  val authUrl: String
  val orderUrl: String
  val promoUrl: String
  val reviewUrl: String
  val sentryUrl: String
  val loginUrl: String
  val restaurantUrl: String
  val homeUrl: String
  val trackingUrl: String
  val helpUrl: String
  val loqateUrl: String

  private val countryKey: String
  val countryName: String
  val currency: String
  val userAgent: String
  val versionName: String
  private val profileUrl: String
  private val menuUrl: String
  private val searchUrl: String
  private val clientKey: String
  private val checkoutUrl: String
  val paymentUrl: String

  /** The Kong gateway's base URL, kept as trackingUrl. */
  val kongApiUrl: String get() = trackingUrl

  /** The authentication service's base URL, kept as authUrl. */
  val authenticationApiUrl: String get() = authUrl

  init {
    val countryConfig = findCountryConfig(networkConfig, countryCode)
    val urls = findEnvironmentUrls(countryConfig, environment)

    // Each field takes the value of the source property named on its right, which often differs
    // from the field's own name: menuUrl holds loginApiUrl, restaurantUrl holds googleApiUrl, and
    // both profileUrl and baseUrl hold menuCdnUrl.
    authUrl = urls.authenticationApiUrl
    assetsUrl = urls.apiUrl
    searchUrl = urls.consumerApiUrl
    menuUrl = urls.loginApiUrl
    orderUrl = urls.checkoutUrl
    restaurantUrl = urls.googleApiUrl
    helpUrl = urls.loggingUrl
    profileUrl = urls.menuCdnUrl
    loginUrl = urls.globalMenuCdnUrl
    checkoutUrl = urls.cloudinaryImageBaseUrl
    promoUrl = urls.cloudinaryCloudName
    homeUrl = urls.hygieneRatingsCdn
    paymentUrl = urls.restaurantTrackingUrl
    reviewUrl = urls.crossSellUrl
    trackingUrl = urls.kongApiUrl
    loqateUrl = urls.loqateUrl
    // countryKey and currency come from the country config's header values, and countryName is the
    // Country's toString output.
    countryKey = countryConfig.apiAuthorizationHeader
    countryName = countryCode.toString()
    currency = countryConfig.apiLanguageHeader
    baseUrl = urls.menuCdnUrl
    siteId = networkConfig.platformVersion
    // siteId must be decimal integer text: "42" gives 42, and any other text makes Integer.valueOf
    // throw NumberFormatException, so construction fails.
    siteIdNumber = Integer.valueOf(siteId)!!
    sentryUrl = networkConfig.appName
    graphqlUrl = networkConfig.apiVersion
    versionName = versionNameProvider.versionName
    clientKey = networkConfig.cdnUrl

    // With versionName "1.2.3", model "M1", release "14" and SDK 34, this gives
    // "[FOOD-APP/1.2.3/Android - M1 - 14 (API 34)]"; versionName must already be assigned above.
    userAgent = String.format("[FOOD-APP/%s/Android - %s - %s (API %s)]", versionName, Build.MODEL, Build.VERSION.RELEASE, Build.VERSION.SDK_INT)
  }

  /**
   * Looks up the environment in the country's apiUrls map and throws a RuntimeException when the
   * map has no entry for it.
   */
  private fun findEnvironmentUrls(countryConfig: CountryNetworkConfig, environment: CountryEnvironment): CountryNetworkUrls {
    val urls = countryConfig.apiUrls[environment]
        ?: throw RuntimeException("No urls available for environment")
    return urls
  }

  companion object {

    /**
     * Lives in the companion so callers can resolve a country's config without building a
     * NetworkConfig; it throws a RuntimeException when the country has no entry.
     */
    fun findCountryConfig(networkConfigs: ApiConfig, countryCode: Country): CountryNetworkConfig {
      return networkConfigs.configs[countryCode]
          ?: throw RuntimeException("No network config available for country code")
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires an exact class match, so null and subclass instances are never equal to a
    // NetworkConfig.
    if (other?.javaClass != NetworkConfig::class.java) return false

    other as NetworkConfig

    // authUrl, reviewUrl, sentryUrl, paymentUrl and loqateUrl are not compared, so two configs
    // that differ only in those are equal.
    if (assetsUrl != other.assetsUrl) return false
    if (countryKey != other.countryKey) return false
    if (countryName != other.countryName) return false
    if (currency != other.currency) return false
    if (baseUrl != other.baseUrl) return false
    if (siteId != other.siteId) return false
    if (siteIdNumber != other.siteIdNumber) return false
    if (graphqlUrl != other.graphqlUrl) return false
    if (searchUrl != other.searchUrl) return false
    if (menuUrl != other.menuUrl) return false
    if (orderUrl != other.orderUrl) return false
    if (restaurantUrl != other.restaurantUrl) return false
    if (versionName != other.versionName) return false
    if (helpUrl != other.helpUrl) return false
    if (clientKey != other.clientKey) return false
    if (profileUrl != other.profileUrl) return false
    if (userAgent != other.userAgent) return false
    if (loginUrl != other.loginUrl) return false
    if (checkoutUrl != other.checkoutUrl) return false
    if (promoUrl != other.promoUrl) return false
    if (homeUrl != other.homeUrl) return false
    if (trackingUrl != other.trackingUrl) return false

    return true
  }

  /**
   * Folds in the same 22 fields as equals, in the same order, with a multiplier of 31; change both
   * methods together so that equal objects keep equal hashes.
   */
  override fun hashCode(): Int {
    var result = assetsUrl.hashCode()
    result = 31 * result + countryKey.hashCode()
    result = 31 * result + countryName.hashCode()
    result = 31 * result + currency.hashCode()
    result = 31 * result + baseUrl.hashCode()
    result = 31 * result + siteId.hashCode()
    result = 31 * result + siteIdNumber
    result = 31 * result + graphqlUrl.hashCode()
    result = 31 * result + searchUrl.hashCode()
    result = 31 * result + menuUrl.hashCode()
    result = 31 * result + orderUrl.hashCode()
    result = 31 * result + restaurantUrl.hashCode()
    result = 31 * result + versionName.hashCode()
    result = 31 * result + helpUrl.hashCode()
    result = 31 * result + clientKey.hashCode()
    result = 31 * result + profileUrl.hashCode()
    result = 31 * result + userAgent.hashCode()
    result = 31 * result + loginUrl.hashCode()
    result = 31 * result + checkoutUrl.hashCode()
    result = 31 * result + promoUrl.hashCode()
    result = 31 * result + homeUrl.hashCode()
    result = 31 * result + trackingUrl.hashCode()
    return result
  }
}

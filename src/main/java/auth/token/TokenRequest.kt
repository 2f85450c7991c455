/*
 * Turns a Credentials value into the parts of a token request: a Basic authorization header and
 * form fields stored in params. Most fields are delegated properties backed by params, so
 * assigning one writes a map entry keyed by the property's name. The init block picks the client
 * id and secret and the grant fields from the credential subtype, then adds a fixed scope and an
 * acr_values string built from country and device details.
 */
package auth.token

import android.util.Base64
import app.config.AppConfiguration
import app.config.Country
import app.params.QueryParams
import auth.Credentials
import org.json.JSONObject

/**
 * A params map passed in by the caller is written into directly, so it receives every field set
 * here.
 */
internal class TokenRequest(
    credentials: Credentials,
    private val config: AppConfiguration,
    countryCode: Country,
    installationId: String,
    deviceId: String?,
    val params: MutableMap<String, String> = HashMap(5)
) {
    // region Public API

    var authorizationHeader: String = ""
        private set

    /**
     * Set only for registration and password logins; other credential types leave it null.
     */
    var credentialValue: String? = null
        private set

    // Backed by params; each property name is the request key it writes
    var grant_type: String by params

    /**
     * Reading a delegated field before it is assigned throws NoSuchElementException, because the
     * map delegate has no default for a missing key.
     */
    private var scope: String by params

    private var username: String by params

    private var password: String by params

    private var acr_values: String by params

    /**
     * Each branch writes only its own fields: password flows add username and password, social and
     * otac flows add assertion, refresh flows add refresh_token; keys that are never set stay
     * absent from params.
     */
    private var refresh_token: String by params

    private var assertion: String by params

    // endregion

    // region Private API

    private fun basicAuthHeader(clientId: String?, clientSecret: String?): String {
        // checkNotNull throws IllegalStateException with this message when the value is null; an
        // empty string still passes.
        checkNotNull(clientId) {
            "Client ID is required for authorization connection (check your AndroidManifest.xml"
        }
        checkNotNull(clientSecret) {
            "Client Secret is required for authorization connection (check your AndroidManifest.xml"
        }
        // NO_WRAP keeps the value on one line for a header; for example, abc and xyz give abc:xyz,
        // which encodes to YWJjOnh5eg==, so the header is Basic YWJjOnh5eg==.
        val encoding = Base64.encodeToString("$clientId:$clientSecret".toByteArray(), Base64.NO_WRAP)
        return "Basic $encoding"
    }

    private fun buildRequestBody(
        countryCode: Country,
        deviceType: String,
        deviceName: String,
        installationId: String,
        deviceId: String?
    ): String =
        QueryParams().apply {
            put("tenant", countryCode.toString())
            put(
                "device",
                JSONObject()
                    .put("DeviceType", deviceType)
                    .put("DeviceName", deviceName)
                    .put("DeviceId", installationId)
                    .toString(),
                true
            )
            // deviceId is added only when it is neither null nor empty, while the device JSON
            // always carries installationId as DeviceId.
            if (!deviceId.isNullOrEmpty()) {
                put("deviceId", deviceId)
            }
        }.serialize()

    // endregion

    // region Constructor

    init {
        // The init block comes after the property declarations because Kotlin runs initializers
        // and init blocks in source order; placed above them, the empty header and the null
        // credentialValue would overwrite what it sets.
        scope = "openid mobile_scope offline_access"
        acr_values = buildRequestBody(countryCode, config.deviceType, config.deviceModel, installationId, deviceId)
        credentials.apply {
            when (this) {
                is Credentials.RegistrationCredentials -> {
                    authorizationHeader = basicAuthHeader(config.nativeClientId, config.nativeClientSecret)
                    credentialValue = ignored
                    grant_type = "password"
                    username = emailAddress
                    // Inside apply, password resolves to the credential's own property, so the
                    // qualifier is needed to assign the request field.
                    this@TokenRequest.password = password
                }
                is Credentials.PasswordLogin -> {
                    authorizationHeader = basicAuthHeader(config.nativeClientId, config.nativeClientSecret)
                    credentialValue = ignored
                    grant_type = "password"
                    username = emailAddress
                    this@TokenRequest.password = password
                }
                is Credentials.SocialLogin -> {
                    // Social and otac flows take grant_type from the credential rather than a
                    // fixed string, and each uses its own client pair.
                    authorizationHeader = basicAuthHeader(config.socialClientId, config.socialClientSecret)
                    grant_type = grantType.value
                    assertion = ignored
                }
                is Credentials.OtacLogin -> {
                    authorizationHeader = basicAuthHeader(config.otacClientId, config.otacClientSecret)
                    grant_type = grantType.value
                    assertion = ignored
                }
                is Credentials.RefreshCredentials.RenvaLioRefreshToken -> {
                    // Each refresh variant reuses the client pair of its login flow: RenvaLio with
                    // native, social with social, otac with otac.
                    authorizationHeader = basicAuthHeader(config.nativeClientId, config.nativeClientSecret)
                    grant_type = "refresh_token"
                    refresh_token = ignored
                }
                is Credentials.RefreshCredentials.SocialRefreshToken -> {
                    authorizationHeader = basicAuthHeader(config.socialClientId, config.socialClientSecret)
                    grant_type = "refresh_token"
                    refresh_token = ignored
                }
                is Credentials.RefreshCredentials.OtacRefreshToken -> {
                    authorizationHeader = basicAuthHeader(config.otacClientId, config.otacClientSecret)
                    grant_type = "refresh_token"
                    refresh_token = ignored
                }
            }
        }
    }

    // endregion

    companion object
}

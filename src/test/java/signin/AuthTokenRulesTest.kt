/*
 * Checks how the app maps token endpoint replies to login results, how its JWT parser turns claims
 * into user details, and how auth states report provider, account type and user. Replies are built
 * by hand as Retrofit responses, so statuses, bodies and headers the backend never sends can be
 * tried, including 403, 429 and 401 with or without WWW-Authenticate. The mapper uses the app's
 * Gson and the parser its crash reporter, both taken from the running app.
 */
package signin

import android.util.Base64
import app.auth.SessionProvider
import app.auth.authState
import app.auth.isAuthenticated
import app.auth.toUserDetails
import app.authorization.client.AuthorizationResponseMapper
import app.di5.AppComponent
import app.result.Result2
import auth.Credentials
import auth.LoginResult
import auth.jwt.JwtParser
import auth.token.AuthorizationResponse
import authstate.toProviderName
import com.renvalio.authstateprovider.AuthState
import host.LocalApplication
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

// The token endpoint's answers as the app's token clients map them (with the app's Gson), and the
// app's JWT parser (with its crash reporter); answers the stand-in backend never gives are made here.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AuthTokenRulesTest {

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * lazy, so AppComponent.get() is first called inside a test instead of when the instance is
     * built.
     */
    private val mapper by lazy { AuthorizationResponseMapper(AppComponent.get().gson) }
    private val login = Credentials.PasswordLogin("a@b.c", "secret")
    private val json = "application/json".toMediaType()

    /**
     * Builds a raw OkHttp response with the given code and headers, always adding
     * x-je-conversation conv-1, for a fixed token URL. Retrofit's Response.error rejects a 2xx raw
     * response, so only error codes belong here.
     */
    private fun error(code: Int, body: String, headers: Map<String, String> = emptyMap()): Response<AuthorizationResponse> {
        val raw = okhttp3.Response.Builder()
            .code(code).message("x").protocol(okhttp3.Protocol.HTTP_1_1)
            .request(okhttp3.Request.Builder().url("http://127.0.0.1/connect/token").build())
            .headers(Headers.Builder().apply { headers.forEach { (k, v) -> add(k, v) } }.add("x-je-conversation", "conv-1").build())
            .build()
        return Response.error(body.toResponseBody(json), raw)
    }

    @Test
    fun `token replies map to login results by status and body`() {
        val ok = Response.success(
            AuthorizationResponse("jwt", 3600, "Bearer", "refresh", null),
            Headers.headersOf("x-je-conversation", "conv-1")
        )
        val registration = Credentials.RegistrationCredentials.LegacyRegistration("a@b.c", "pw", "Ann", null, true)
        // A registration's success is marked as an automatic login and keeps the conversation id
        // from the header.
        val success = mapper.fromResponse(registration, ok) as LoginResult.Success
        assertEquals("jwt", success.token)
        assertEquals(3600L, success.expiresIn)
        assertTrue(success.isWasAutoLogin)
        assertEquals("conv-1", success.conversationId)
        // The same reply for a plain login is not an automatic login.
        assertFalse((mapper.fromResponse(login, ok) as LoginResult.Success).isWasAutoLogin)

        // Status alone decides these: 403 gives the block error, 429 too many connections, 500
        // unknown.
        assertTrue(mapper.fromResponse(login, error(403, "{}")) is LoginResult.IncapsulaBlockError)
        assertTrue(mapper.fromResponse(login, error(429, "{}")) is LoginResult.TooManyConnections)
        assertTrue(mapper.fromResponse(login, error(500, "{}")) is LoginResult.UnknownError)
    }

    @Test
    fun `bad request is expiry for a refresh, challenge with html, else invalid credentials`() {
        val refresh = Credentials.RefreshCredentials.RenvaLioRefreshToken("r")
        // For refresh credentials a 400 means the refresh token expired, even if the body carries
        // challenge html.
        assertTrue(mapper.fromResponse(refresh, error(400, """{"ChallengeHtml":"<p/>"}""")) is LoginResult.RefreshTokenExpired)

        // For a login, a 400 with non-empty ChallengeHtml becomes a challenge carrying that html
        // and the conversation id.
        val challenge = mapper.fromResponse(login, error(400, """{"ChallengeHtml":"<p>prove</p>"}""")) as LoginResult.Challenge
        assertEquals("<p>prove</p>", challenge.challengeHtml)
        assertEquals("conv-1", challenge.conversationId)

        // Empty html, or a body that is not JSON, falls back to invalid credentials.
        assertTrue(mapper.fromResponse(login, error(400, """{"ChallengeHtml":""}""")) is LoginResult.InvalidCredentials)
        assertTrue(mapper.fromResponse(login, error(400, "not json")) is LoginResult.InvalidCredentials)
    }

    @Test
    fun `unauthorized is a challenge only with a WWW-Authenticate header`() {
        // A 401 becomes a challenge only when both the WWW-Authenticate header and challenge html
        // are present; without the header it is unknown.
        assertTrue(mapper.fromResponse(login, error(401, "{}")) is LoginResult.UnknownError)
        val withHeader = error(401, """{"ChallengeHtml":"<b/>"}""", mapOf("WWW-Authenticate" to "Bearer"))
        assertEquals("<b/>", (mapper.fromResponse(login, withHeader) as LoginResult.Challenge).challengeHtml)
    }

    @Test
    fun `unauthorized with a WWW-Authenticate header but no challenge html is an unknown error`() {
        val noHtml = error(401, "{}", mapOf("WWW-Authenticate" to "Bearer"))
        assertTrue(mapper.fromResponse(login, noHtml) is LoginResult.UnknownError)
    }

    /**
     * Only the middle part is real claims, URL-safe Base64 with no line breaks; the parser accepts
     * the token at 678, so its outer parts do not matter to these checks.
     */
    private fun jwt(claims: JSONObject): String =
        "h." + Base64.encodeToString(claims.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP) + ".s"

    @Test
    fun `jwt claims become user details and blank or missing claims fail`() {
        val parser = JwtParser(AppComponent.get().crashReporter)
        val claims = JSONObject().put("sub", "42").put("global_user_id", "g-42").put("email", "a@b.c")
            .put("given_name", "Ann").put("is_new_registration", true)
        val details = (parser.parseJwt(jwt(claims)) as Result2.Success).value
        assertEquals("42", details.renvaLioUserId)
        assertEquals("g-42", details.renvaLioUserIdGlobal)
        assertEquals("Ann", details.userFirstName)
        assertTrue(details.isNewRegistration)

        // Each case copies claims through its string form, because put and remove change a
        // JSONObject in place; a blank sub or a missing email must fail.
        assertTrue(parser.parseJwt(jwt(JSONObject(claims.toString()).put("sub", " "))) is Result2.Failure)
        assertTrue(parser.parseJwt(jwt(JSONObject(claims.toString()).apply { remove("email") })) is Result2.Failure)
        // A string with no dots and a null token both fail instead of throwing.
        assertTrue(parser.parseJwt("nodots") is Result2.Failure)
        assertTrue(parser.parseJwt(null) is Result2.Failure)
    }

    @Test
    fun `auth state reports the provider and user, logged out has none`() {
        val google = AuthState.LoggedIn(AuthState.LoginMethod.Social(AuthState.LoginMethod.SocialProvider.GOOGLE), null)
        // A social Google login reports google and a native login reports email; a guest login has
        // the Guest account type.
        assertEquals("google", google.provider.toProviderName())
        assertEquals("email", AuthState.LoggedIn(AuthState.LoginMethod.Native, null).provider.toProviderName())
        assertEquals(AuthState.AccountType.Guest, AuthState.LoggedIn(AuthState.LoginMethod.Guest, null).accountType)

        // The NoOp provider is never authenticated, has no user details, and gives the session
        // token NOOP.
        val noOp = SessionProvider.NoOp
        assertFalse(noOp.isAuthenticated)
        assertNull(noOp.authState.toUserDetails())
        assertEquals("NOOP", noOp.getSessionToken())
    }
}

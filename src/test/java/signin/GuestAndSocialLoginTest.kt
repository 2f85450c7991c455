/*
 * Drives AccountActivity from a signed-out state against the local BackendServer, covering guest
 * sign-in, the redirect after a password sign-in, and the Google and Facebook buttons. Most tests
 * pick the country by writing it to AppPreferences and running the application's onCreate again
 * before opening a screen. A screen is reached by letting Navigator start a destination from a
 * plain Activity and then building AccountActivity from the intent it started, since Robolectric
 * does not launch started activities itself. Results are read from the activity's result code, the
 * session's AuthState, the account store's user and the backend's accounts collection. Social
 * sign-in results are built in the form each library's activity returns and are delivered with
 * receiveResult.
 */
package signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.destination.LoginDestinationAllowGuestForResult
import app.destination.LoginDestinationWithRedirectIntent
import auth.Credentials
import app.di5.AppComponent
import app.navigation2.Navigator
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.login.LoginFragment
import com.renvalio.authorization.ui.guest.fragment.QuariDexFragment
import com.renvalio.authstateprovider.AuthState
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.facebook.AccessToken
import com.facebook.FacebookActivity
import android.os.Parcelable
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// Signing in from a signed-out checkout: the guest account the UK offers (the login destination that
// allows a guest), the redirect back to checkout after a sign-in elsewhere, and the social login
// buttons of the login screen, which follow the providers the account API offers.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GuestAndSocialLoginTest {
    private val app = RuntimeEnvironment.getApplication() as JEApplication
    private val store get() = BackendServer.shared().store()
    /**
     * Replaced each time a test opens a screen, so the activity getter always reads from the
     * latest controller.
     */
    private lateinit var controller: ActivityController<AccountActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() = store.reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Running onCreate again lets start-up read the new country. It has to happen before a screen
     * is opened to affect that screen.
     */
    private fun startIn(country: String) {
        AppPreferences.getInstance(app).edit().setCountryCode(country).commit()
        app.onCreate()
    }

    /** The account screen as checkout opens it for a signed-out user. */
    private fun openFromCheckout(): AccountActivity {
        // The plain activity acts as the checkout. Navigator starts the guest-allowing login from
        // it for a result, with request code 101.
        val checkout = Robolectric.buildActivity(Activity::class.java).setup().get()
        Navigator().navigateForResult(checkout, LoginDestinationAllowGuestForResult(), 101)
        val intent = shadowOf(checkout).nextStartedActivity
        // Resolving through the package manager checks that the intent reaches AccountActivity,
        // however it is addressed.
        assertEquals(AccountActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        controller = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        return activity
    }

    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * The id may name a container around the field. editTextIn finds the EditText inside it, and
     * !! fails the test if there is none.
     */
    private fun field(id: Int): EditText = editTextIn(activity.findViewById(id))!!

    /**
     * Searches depth-first: first the view itself, then each child in order, returning the first
     * EditText found. A view that is neither an EditText nor a group gives null.
     */
    private fun editTextIn(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editTextIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Runs up to 100 rounds of idling the main looper with 50 ms sleeps, about 5 seconds in all.
     * It returns quietly on timeout and leaves the failure to the next assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aSignedOutCheckoutInTheUkSignsInAsAGuest() {
        startIn("UK")
        openFromCheckout()
        // In the UK the guest-allowing login opens on the guest form, not the login form.
        assertTrue(screen() is QuariDexFragment)
        field(R.id.edittext_first_name).setText("Grace")
        field(R.id.edittext_last_name).setText("Hopper")
        field(R.id.edittext_email).setText("grace@example.com")
        activity.findViewById<View>(R.id.button_create_guest_account).performClick()
        // Creating the guest account finishes the activity, and the loop waits for that.
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val state = AppComponent.get().sessionProvider.getAuthState()
        // A guest sign-in must leave the session logged in with the Guest login method.
        assertTrue(state is AuthState.LoggedIn && state.loginMethod == AuthState.LoginMethod.Guest)
        assertEquals("grace@example.com", AppComponent.get().accountStore.getUser()!!.userEmail)
    }

    @Test
    fun theGuestFormNeedsAValidEmailAndOutsideTheUkTheFlagLeavesTheLogin() {
        startIn("UK")
        openFromCheckout()
        field(R.id.edittext_first_name).setText("Grace")
        field(R.id.edittext_last_name).setText("Hopper")
        // An address with nothing after the @.
        field(R.id.edittext_email).setText("grace@")
        activity.findViewById<View>(R.id.button_create_guest_account).performClick()
        // One idle is enough for the form to refuse this address. The guest form stays on screen,
        // no account reaches the store, and the activity does not finish.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen() is QuariDexFragment)
        assertEquals(0, store.collection("accounts").size())
        assertFalse(activity.isFinishing)

        startIn("IT") // guest_checkout is a UK flag
        // In Italy the same guest-allowing destination opens the ordinary login form.
        openFromCheckout()
        assertTrue(screen() is LoginFragment)
    }

    @Test
    fun signingInFromACheckoutOutsideTheUkContinuesToTheCheckout() {
        // The account exists but the session is signed out, so the login form needs the password
        // before the checkout can continue.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
            AppComponent.get().accountStore.logout()
        }
        val basket = Robolectric.buildActivity(Activity::class.java).setup().get()
        val checkout = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://intl-zenvovo")).setPackage(app.packageName)
        // Navigator starts the login with the checkout intent as the place to go afterwards.
        Navigator().navigate(basket, LoginDestinationWithRedirectIntent(redirectIntent = checkout))
        controller = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(basket).nextStartedActivity).setup()
        assertTrue(screen() is LoginFragment) // no guest account in Italy
        activity.findViewById<EditText>(R.id.edittext_email).setText("ada@example.com")
        activity.findViewById<EditText>(R.id.edittext_password).setText("correct horse")
        activity.findViewById<View>(R.id.button_login).performClick()
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The finished login returns RESULT_OK and also starts the redirect intent, which the test
        // recognises here by its data URI.
        assertEquals("dispatcher://intl-zenvovo", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theLoginScreenShowsTheSocialProvidersTheAccountApiOffers() {
        startIn("IT")
        controller = Robolectric.buildActivity(
            AccountActivity::class.java, Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://account")).setPackage(app.packageName)
        ).setup()
        val google = activity.findViewById<View>(R.id.buttonGoogle)
        val facebook = activity.findViewById<View>(R.id.buttonFacebook)
        // The social buttons become visible only after the providers arrive from the account API,
        // so the test waits on the Google button. The social progress container must be gone by
        // then.
        idleUntil { google.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, google.visibility)
        assertEquals(View.VISIBLE, facebook.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.container_progress_social).visibility)

        google.performClick()
        var started: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        // The match is loose: the started component's class name or its action must contain
        // sign_in or signin, in any case. This ties the test to no particular screen of the
        // sign-in library.
        assertTrue(started.toString(), Regex("sign_?in", RegexOption.IGNORE_CASE).containsMatchIn("${started!!.component?.className} ${started!!.action}"))
        // a screen the app declares (its manifest has the sign-in library's own)
        assertEquals(started!!.component!!.className, app.packageManager.getActivityInfo(started!!.component!!, 0).name)

        startIn("ES") // the API offers Spain only Google
        controller = Robolectric.buildActivity(
            AccountActivity::class.java, Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://account")).setPackage(app.packageName)
        ).setup()
        idleUntil { activity.findViewById<View>(R.id.buttonGoogle).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.buttonGoogle).visibility)
        // With only Google offered, the Facebook button stays gone.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.buttonFacebook).visibility)
    }

    /** A provider's id token as the stand-in reads it: a JWT (unsigned) for one client of the provider. */
    private fun idToken(audience: String, email: String): String {
        fun b64(json: String) = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(json.toByteArray())
        val exp = System.currentTimeMillis() / 1000 + 600
        return b64("""{"alg":"none"}""") + "." +
            b64("""{"aud":"$audience","email":"$email","given_name":"Alan","family_name":"Turing","exp":$exp}""") + "."
    }

    @Test
    fun aGoogleSignInResultSignsTheUserIn() {
        startIn("IT")
        controller = Robolectric.buildActivity(
            AccountActivity::class.java, Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://account")).setPackage(app.packageName)
        ).setup()
        val google = activity.findViewById<View>(R.id.buttonGoogle)
        idleUntil { google.visibility == View.VISIBLE }
        google.performClick()
        var signIn: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The for-result request is kept so that the answer can go back to the same intent.
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.also { signIn = it } != null }

        // What the sign-in activity hands back: the account with its id token for the tenant's Google client
        // (the play-services JSON form of an account, read by its own parser).
        val account = GoogleSignInAccount.zab(
            """{"id":"g-1","tokenId":"${idToken("local-google-client-it", "alan@example.com")}","email":"alan@example.com",""" +
                """"expirationTime":"${System.currentTimeMillis() / 1000 + 600}","obfuscatedIdentifier":"g-1","grantedScopes":["email"]}"""
        )
        // The account goes back under the googleSignInAccount extra, with RESULT_OK, as the answer
        // to the captured request.
        shadowOf(activity).receiveResult(signIn!!.intent, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val state = AppComponent.get().sessionProvider.getAuthState()
        assertTrue(state.toString(), state is AuthState.LoggedIn)
        assertEquals("alan@example.com", AppComponent.get().accountStore.getUser()!!.userEmail)
        // The store was reset before the test, so the account made by this sign-in is the first
        // one, and the backend records Google as its registration source.
        assertEquals("Google", store.collection("accounts")[0].asJsonObject["registrationSource"].asString)
    }

    @Test
    fun aFacebookLoginResultSignsTheUserIn() {
        startIn("IT")
        controller = Robolectric.buildActivity(
            AccountActivity::class.java, Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://account")).setPackage(app.packageName)
        ).setup()
        val facebook = activity.findViewById<View>(R.id.buttonFacebook)
        idleUntil { facebook.visibility == View.VISIBLE }
        facebook.performClick()
        var login: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.also { login = it } != null }
        // The Facebook button must start the SDK's FacebookActivity for a result.
        assertEquals(FacebookActivity::class.java.name, login!!.intent.component!!.className)

        // What Facebook's login screen hands back for the request it was given: the user's access token
        // for the tenant's Facebook app, with the permissions asked for (the SDK's own result type).
        val request = login!!.intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<Parcelable>("request")!!
        // The token string reuses idToken with the app id as its audience. fb-1 is the user id,
        // the two permissions are the granted ones, and the remaining nulls are passed as they
        // stand.
        val token = AccessToken(
            idToken("local-facebook-app-it", "alan@example.com"), "local-facebook-app-it", "fb-1",
            listOf("public_profile", "email"), null, null, null, null, null, null
        )
        // LoginClient.Result's createTokenResult is looked up by the request's runtime class and
        // the token type, then called with no receiver object. Setting isAccessible lets the call
        // through whatever the method's visibility is.
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as Parcelable
        // The result goes back under the SDK's result extra key, as the answer to the captured
        // login intent.
        shadowOf(activity).receiveResult(login!!.intent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("alan@example.com", AppComponent.get().accountStore.getUser()!!.userEmail)
        // The only account in the reset store records Facebook as its registration source.
        assertEquals("Facebook", store.collection("accounts")[0].asJsonObject["registrationSource"].asString)
    }
}

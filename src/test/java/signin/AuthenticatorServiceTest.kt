/*
 * Checks that the app's account authenticator refuses any request from outside the app to add or
 * remove an account of its type. Robolectric builds and creates the service. Its accountAuth
 * answers addAccount with an unsupported-operation bundle and shows a toast, and it answers
 * getAccountRemovalAllowed with false.
 */
package signin

import android.accounts.Account
import android.accounts.AccountManager
import com.renvalio.authorization.ui.platform.AuthenticatorService
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import android.os.Looper

// The system's account settings bind the app's authenticator service and ask it to add or remove one.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AuthenticatorServiceTest {

    /**
     * JUnit runs this after every test, whether the test passed or failed.
     */
    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun accountsCannotBeAddedOrRemovedFromSystemSettings() {
        val service = Robolectric.buildService(AuthenticatorService::class.java).create().get()

        assertNotNull(service.onBind(null))
        val added = service.accountAuth.addAccount(newResponse(), "com.renvalio.app.ie.account", null, null, null)
        assertEquals(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, added.getInt(AccountManager.KEY_ERROR_CODE))
        assertEquals("Accounts are added by signing in to the app", added.getString(AccountManager.KEY_ERROR_MESSAGE))
        // The toast is read only after the main looper has been idled, so anything the service
        // posted to it has already run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Accounts are added by signing in to the app", ShadowToast.getTextOfLatestToast())
        val removal = service.accountAuth.getAccountRemovalAllowed(null, Account("ada@example.com", "com.renvalio.app.ie.account"))
        assertFalse(removal.getBoolean(AccountManager.KEY_BOOLEAN_RESULT))
    }

    /**
     * The response is built through its IAccountAuthenticatorResponse constructor with a null
     * argument. The test reads addAccount's answer from the returned bundle, not through this
     * response.
     */
    private fun newResponse() = android.accounts.AccountAuthenticatorResponse::class.java
        .getDeclaredConstructor(android.accounts.IAccountAuthenticatorResponse::class.java)
        .newInstance(null)
}

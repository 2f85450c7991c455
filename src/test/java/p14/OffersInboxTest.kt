package p14

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.appboy.models.cards.ShortNewsCard
import com.braze.Braze
import com.renvalio.offers.R
import com.renvalio.offers.ui.OffersActivity
import android.view.ViewGroup
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

// The offers inbox as the drawer opens it: dispatcher://offers-list, with the cards Braze delivers.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class OffersInboxTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() {
        Braze.getInstance(app).removeContentCard("voucher")
        Braze.getInstance(app).removeContentCard("stamp")
        LocalApplication.endProcess()
    }

    private fun open(): OffersActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-list")).setPackage(app.packageName)
        assertEquals(OffersActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
        )
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun OffersActivity.shown(id: Int) = findViewById<View>(id)?.isShown == true

    @Test
    fun signedOutUsersAreAskedToLogIn() {
        assertEquals(true, open().shown(R.id.offers_login_button))
    }

    @Test
    fun signedInUserSeesTheVoucherAndTappingItCopiesTheCode() {
        signIn()
        Braze.getInstance(app).addContentCard(
            ShortNewsCard("voucher", "https://www.example.com/offers", mapOf("custom_card_type" to "voucher", "voucher_code" to "SAVE5"), 0, "Five off", "On orders over 20", null)
        )
        val activity = open()

        val list = activity.findViewById<RecyclerView>(com.appboy.ui.R.id.com_braze_content_cards_recycler)
        val card = list.getChildAt(0)
        assertEquals("Five off", card.findViewById<TextView>(R.id.line_1).text.toString())
        assertEquals("SAVE5", card.findViewById<TextView>(R.id.voucher_code).text.toString())

        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("SAVE5", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}

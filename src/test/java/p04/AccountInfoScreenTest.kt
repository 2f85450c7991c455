package p04

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.renvalio.account.R
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// Settings (dispatcher://settings-ui) → Account info, signed in: the form loads the consumer and saves a new name.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AccountInfoScreenTest {
    private val store = BackendServer.shared().store()

    @After
    fun end() = LocalApplication.endProcess()

    private fun idleUntil(done: () -> Boolean) =
        repeat(200) { if (!done()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

    private fun View.editText(): EditText = this as? EditText
        ?: (0 until (this as ViewGroup).childCount).firstNotNullOf { runCatching { getChildAt(it).editText() }.getOrNull() }

    @Test
    fun editedNameIsSavedAndTheScreenCloses() {
        store.reset()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val id = store.collection("accounts")[0].asJsonObject["id"].asString
        store.update("accounts", id) { it.addProperty("phoneNumber", "+390612345678") }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://settings-ui")).setPackage(RuntimeEnvironment.getApplication().packageName)
        val activity = Robolectric.buildActivity(GlobalSettingsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.renvalio.settings.R.id.recyclerViewSettings)
        idleUntil { list.childCount > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(com.renvalio.settings.R.id.textViewItem)?.text == "Account info" }.performClick()

        val name = { activity.findViewById<View>(R.id.edittext_name)?.editText() }
        idleUntil { name()?.text?.isNotEmpty() == true }
        assertEquals("Ada Lovelace", name()!!.text.toString())
        assertEquals("ada@example.com", activity.findViewById<View>(R.id.edittext_email).editText().text.toString())

        name()!!.setText("Ada King")
        activity.findViewById<View>(R.id.button_save).performClick()
        idleUntil { activity.findViewById<View>(R.id.edittext_name) == null }
        assertEquals("Your details have been saved", ShadowToast.getTextOfLatestToast())
        assertEquals("King", store.collection("accounts")[0].asJsonObject["lastName"].asString)
    }
}

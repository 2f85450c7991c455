/*
 * Drives GiftCardsActivity through the intent that GiftCardsDispatcher builds: it types
 * "gift00000002", waits for the apply button to enable, clicks it, then reads the redeemed amount,
 * formatted by the app's money formatter. The backend store is reset before each test, so both
 * tests can redeem the same code. The second test recreates the activity after success and expects
 * the amount again without another click.
 */
package offersandpush

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.checkout.di4.GiftCardsDispatcher
import app.di5.AppComponent
import backend.BackendServer
import com.renvalio.app.giftcards.R
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import host.LocalApplication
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

// The drawer's gift cards link (dispatcher://gift-cards): a typed code is redeemed and its amount shown.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GiftCardsScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Idles the main looper and returns the first non-null read, up to 100 tries 50 ms apart, else
     * null.
     */
    private fun <T> await(read: () -> T?): T? {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun aTypedCodeIsRedeemedThenFoodCanBeOrderedOrAnotherRedeemed() {
        val intent = GiftCardsDispatcher().createGiftCardsIntent(app)
        // Resolving through the package manager proves that the manifest routes this intent to
        // GiftCardsActivity.
        assertEquals(GiftCardsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(GiftCardsActivity::class.java, intent).setup().get()
        val apply = activity.findViewById<Button>(R.id.applyButton)
        activity.findViewById<EditText>(R.id.voucherEditText).setText("gift00000002")
        // takeIf gives null while the button is disabled, so this waits until the typed code
        // enables it.
        await { apply.isEnabled.takeIf { it } }
        apply.performClick()

        // ifEmpty keeps polling while the amount view exists but has no text yet.
        val amount = await { activity.findViewById<TextView>(R.id.amount)?.text?.toString()?.ifEmpty { null } }
        assertEquals(AppComponent.get().moneyFormatter.format(10), amount)

        activity.findViewById<Button>(R.id.orderFood).performClick()
        // Order food starts an activity whose data authority is global_home.
        assertEquals("global_home", await { shadowOf(app).nextStartedActivity }!!.data!!.authority)

        activity.findViewById<Button>(R.id.redeemAnotherCard).performClick()
        // An empty string is non-null, so this returns on the first read where the field exists
        // and expects it to be cleared.
        assertEquals("", await { activity.findViewById<EditText>(R.id.voucherEditText)?.text?.toString() })
    }

    @Test
    fun theSuccessScreenStillShowsTheAmountAfterTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(GiftCardsActivity::class.java, GiftCardsDispatcher().createGiftCardsIntent(app)).setup()
        val apply = controller.get().findViewById<Button>(R.id.applyButton)
        controller.get().findViewById<EditText>(R.id.voucherEditText).setText("gift00000002")
        await { apply.isEnabled.takeIf { it } }
        apply.performClick()
        await { controller.get().findViewById<TextView>(R.id.amount)?.text?.toString()?.ifEmpty { null } }

        // recreate destroys the activity and builds a new one from the same controller; the amount
        // must reappear without clicking apply again.
        val activity = controller.recreate().get()
        assertEquals(AppComponent.get().moneyFormatter.format(10), await { activity.findViewById<TextView>(R.id.amount)?.text?.toString()?.ifEmpty { null } })
    }
}

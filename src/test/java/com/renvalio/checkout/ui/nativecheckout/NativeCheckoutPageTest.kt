package com.renvalio.checkout.ui.nativecheckout

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import app.di5.AppComponent
import app.order.OrderType
import auth.Credentials
import backend.BackendServer
import backend.IntlConsumerAddressHandler
import com.google.gson.JsonObject
import com.renvalio.dispatcher.CheckoutDispatcher
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class NativeCheckoutPageTest {

    /** What the basket hands to checkout: its id as client token and a delivery order. */
    private class Data(override val clientToken: String) : CheckoutDispatcher.DispatcherData {
        override val userAddressLine1 = ""
        override val isTimeAsap = true
        override val latitude = 0.0
        override val longitude = 0.0
        override val accuracy = 0.0
        override val selectedTime = 10001L
        override val userName = ""
        override val version = 1
        override val userPhoneNumber = ""
        override val orderId = ""
        override val zoomLevel = 19.0
        override val userAddressCity = ""
        override val orderType = OrderType.DELIVERY
        override val userAddressPostcode = ""
        override val distance = 0.0
        override val userAddressLine2: String? = "menu-1"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun checkoutLoadsTheSignedInConsumerAndTheirDeliveryAddress() {
        val store = BackendServer.shared().store().apply { reset() }
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        IntlConsumerAddressHandler.addAddress(store, store.collection("accounts")[0].asJsonObject["id"].asString, JsonObject().apply {
            addProperty("AddressName", "Home"); addProperty("Line1", "1 Upper Street")
            addProperty("City", "London"); addProperty("ZipCode", "N1 9GU")
        })
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://checkout"))
            .setPackage(app.packageName).putExtra("EXTRA_DISPATCHER_PARAMS", Data("basket-1"))
        assertEquals(NativeCheckoutActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val activity = Robolectric.buildActivity(NativeCheckoutActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        while (!activity.placeOrder.isEnabled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(activity.summary.text.toString(), activity.summary.text.startsWith("Ada"))
        assertEquals("1 Upper Street", activity.viewModel.getSavedAddress()?.line1)
    }
}

/*
 * Adds one experiment to the backend's store and makes the app fetch experiments. It then sends a
 * bare request through the OkHttp client behind the app's Retrofit. Finally it inspects the
 * request as actually sent to see which experiment headers were attached.
 */
package flagsandexperiments

import app.di5.AppComponent
import backend.BackendServer
import com.google.gson.JsonParser
import host.LocalApplication
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The server experiments the backend marks for headers go out on the app's API requests: the
// experiment interceptors sit on the client of the app's Retrofit.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class ServerExperimentHeadersTest {

    @After
    fun endProcess() {
        // The store is reset before the process ends, so the added experiment does not reach later
        // tests that share the backend.
        BackendServer.shared().store().reset()
        LocalApplication.endProcess()
    }

    @Test
    fun anExperimentMarkedForHeadersGoesOutOnTheAppsRequests() {
        BackendServer.shared().store().add("experiments", JsonParser.parseString(
            """{"Name": "menu_layout", "Variant": "grid", "UseBackendHttpHeaders": true, "AssociatedTicket": "EXP-102", "Version": 2, "IsTrackingDisabled": false}"""
        ).asJsonObject)
        val app = AppComponent.get()
        // blockingFirst waits for the fetch, so the experiments are known before the request is
        // made.
        app.experimentsRepository.fetchExperiments().blockingFirst()

        val client = app.retrofit.callFactory() as OkHttpClient
        // Reads the response's request, which carries the headers the interceptors added, unlike
        // the one built here. use closes the response.
        val sent = client.newCall(Request.Builder().url(app.retrofit.baseUrl()).build()).execute().use { it.request }
        // The header is named after the experiment's Name and carries its Variant.
        assertEquals("grid", sent.header("x-je-experiment-menu_layout"))
        // An experiment that was never added produces no header.
        assertNull(sent.header("x-je-experiment-checkout_redesign"))
    }
}

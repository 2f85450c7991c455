/*
 * Checks the web checkout's view model on Robolectric by wiring a reflective proxy client into a
 * real repository and use case, then building the model through its factory with a network
 * configuration for a chosen country. Each test step swaps the `consumer` lambda and then calls
 * `load`. That call makes a fresh model and pumps the main looper until the state leaves Idle. The
 * asserts show that a consumer and a server error both end in Success (the error with no
 * consumer), while a 401 ends in Error. Building for NZ works, but reading `country` for IT
 * throws.
 */
package app.zenvovo

import android.app.Application
import android.content.Context
import android.os.Looper
import app.config.Country
import app.config2.ApiConfig
import app.config2.AppVersionProvider
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.consumer.Consumer
import app.consumer.repository.ConsumerRepository
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import app.coroutines.DefaultDispatchers
import app.notifications.NotificationPreferencesStore
import app.prefs.AppPreferences
import com.renvalio.consumer.api.client.ConsumerClient
import network.errors.ApiError
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.lang.reflect.Proxy

// Application is given here: the web checkout's view model is built from its own classes. The
// consumer clients are another part's and not in the build yet, so the client answers from the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebCheckoutConsumerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The proxy calls this on every getConsumer call, so reassigning it changes the next answer,
     * and a throw inside it becomes that call's exception. The default throws so that an unplanned
     * call fails the test.
     */
    private var consumer: () -> Consumer = { error("unused") }
    /**
     * Any client method other than getConsumer throws IllegalStateException, so a path that
     * reaches another method fails the test instead of getting a null back.
     */
    private val client = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConsumerClient::class.java)) { _, method, _ ->
        if (method.name == "getConsumer") consumer() else error("unused")
    } as ConsumerClient
    private val repository = ConsumerRepository(client,
        NotificationPreferencesStore(app, app.getSharedPreferences("web_checkout_test_prefs", Context.MODE_PRIVATE)), DefaultDispatchers, AppPreferences.getInstance(app))

    /**
     * Defaults to UK, and calls the factory's create directly with the view model class.
     */
    private fun viewModel(country: Country = Country.UK) = CheckoutViewModelFactory(
        GetConsumerConsideringHttpErrorsUseCase(repository, DefaultDispatchers),
        NetworkConfig(ApiConfig(), AppVersionProvider(app), country, CountryEnvironment.LOCAL)
    ).create(CheckoutViewModel::class.java)

    /**
     * Builds a new model on each call so no state carries over from the previous answer. The loop
     * idles the main looper until the state is no longer Idle or 5 000 ms have passed. On timeout
     * it returns Idle, which makes the caller's cast fail.
     */
    private fun load(): ConsumerState {
        val model = viewModel()
        model.loadCustomerDetails()
        val deadline = System.currentTimeMillis() + 5_000
        while (model.consumerState.value == ConsumerState.Idle && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
        }
        return model.consumerState.value!!
    }

    /**
     * Wraps an empty body with no media type in a Retrofit error response, so only the status code
     * differs between calls.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody(null)))

    @Test
    fun signedInConsumerIsLoadedAndOnlyAuthFailuresStopTheCheckout() {
        consumer = { Consumer(emailAddress = "a@b.c", name = "Ann", phoneNumber = "1", consumerStatus = "Active") }
        assertEquals("Ann", (load() as ConsumerState.Success).consumer?.name)

        // A 500 is not an auth failure: it ends in Success with a null consumer, so the checkout
        // goes on without consumer details.
        consumer = { throw httpError(500) }
        assertEquals(ConsumerState.Success(null), load())

        consumer = { throw httpError(401) }
        // A 401 ends in Error, whose errorType is an ApiError.HttpError that keeps the status
        // code.
        assertEquals(401, ((load() as ConsumerState.Error).errorType as ApiError.HttpError).code)
    }

    @Test
    fun webCheckoutRunsOnlyInTheUkAustraliaAndNewZealand() {
        assertEquals(Country.NZ, viewModel(Country.NZ).country)
        // The exception comes from reading `country` inside the lambda, not from building the
        // model.
        assertThrows(UnsupportedOperationException::class.java) { viewModel(Country.IT).country }
    }
}

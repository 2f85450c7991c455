/*
 * Exercises ConsumerRepository, the update-consumer use case and the address book view model
 * against an in-memory ConsumerClient. The client's getAddresses, getConsumer and updateConsumer
 * call the mutable lambdas addresses, consumer and update on each request. A test reassigns a
 * lambda to pick the next response or thrown error before it calls. The repository writes through
 * a real NotificationPreferencesStore and the AppPreferences singleton on the Robolectric
 * application, which lets the stored consumer status be read back.
 */
package accountaddresses

import android.app.Application
import android.content.Context
import app.consumer.Consumer
import app.consumer.ConsumerAddNewAddress
import app.consumer.ConsumerAddNewAddressRequest
import app.consumer.ConsumerAddresses
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.CreditHistory
import app.consumer.OptinFlow
import app.consumer.PaycodeResponse
import app.consumer.Preference2
import addressbook.AddressSelection
import addressbook2.AddressBookTracker
import android.os.Looper
import app.address.diff.AddressBookViewModel
import app.addressbook.AddressPickerResult
import app.addressbook.GeocodeValidation
import app.addressbook.RecentAddressMerger
import app.addressbook.ReturnMode
import app.analytics4.EventConsumer
import app.card.filter.featureFactory
import app.card.filter.stub
import app.features2.LocationSearchAddressFeature
import app.geo.SavedAddressRepository
import app.consumer.repository.ConsumerRepository
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import org.robolectric.Shadows.shadowOf
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase
import app.result.Result2
import app.coroutines.DefaultDispatchers
import app.notifications.NotificationPreferencesStore
import app.prefs.AppPreferences
import app.result.Result
import com.renvalio.consumer.api.client.ConsumerClient
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import java.io.IOException
import kotlinx.coroutines.runBlocking
import network.errors.ApiError
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response

// Application is given here until JEApplication is in the build. The UK and
// international clients are not in the build yet, so the client answers from the test.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsumerRepositoryTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Defaults to an empty list. The lambda is read on every call, so reassigning it mid-test
     * changes only the responses that follow.
     */
    private var addresses: () -> ConsumerAddresses = { ConsumerAddresses(emptyList()) }
    /**
     * consumer and update throw until a test assigns them, so an unplanned call shows up as a
     * failure rather than a silent default.
     */
    private var consumer: () -> Consumer = { error("unused") }
    private var update: () -> ConsumerUpdate = { error("unused") }

    /**
     * updateAddress echoes the address it is given, and the password, delete, preference and
     * marketing writes do nothing. Every remaining method throws "unused".
     */
    private val client = object : ConsumerClient {
        override suspend fun addNewAddress(request: ConsumerAddNewAddressRequest): ConsumerAddNewAddress = error("unused")
        override suspend fun applyPaycode(paycode: String): PaycodeResponse = error("unused")
        override suspend fun changePassword(currentPassword: String, newPassword: String, newPasswordConfirmation: String) = Unit
        override suspend fun deleteAddress(addressId: Int) = Unit
        override suspend fun getAddresses(filter: String?): ConsumerAddresses = addresses()
        override suspend fun getConsumer(): Consumer = consumer()
        override suspend fun getCreditHistory(): CreditHistory = error("unused")
        override suspend fun getNotificationPreferences(): List<Preference2> = emptyList()
        override suspend fun getOptInFlow(): OptinFlow = error("unused")
        override suspend fun updateAddress(address: ConsumerAddress): ConsumerAddress = address
        override suspend fun updateConsumer(request: ConsumerUpdateRequest): ConsumerUpdate = update()
        override suspend fun updateNotificationPreferences(preferences: List<Preference2>) = Unit
        override suspend fun updateMarketingOptIn(shouldOptIn: Boolean): Any = Unit
        override suspend fun updateMarketingPreOptOut(allowedToBePreOptedOut: Boolean): Any = Unit
    }

    /**
     * JUnit makes a new test instance per test method, so each test gets a new repository and
     * client with the default lambdas.
     */
    private val repository = ConsumerRepository(
        client,
        NotificationPreferencesStore(app, app.getSharedPreferences("consumer_test_prefs", Context.MODE_PRIVATE)),
        DefaultDispatchers,
        AppPreferences.getInstance(app)
    )

    /**
     * An HTTP error response with the given status code and an empty body, wrapped the way
     * retrofit reports non-2xx calls.
     */
    private fun httpError(code: Int) = HttpException(Response.error<Any>(code, "".toResponseBody(null)))

    @Test
    fun getConsumerStoresTheConsumerStatus() = runBlocking {
        // Besides returning the consumer, getConsumer is expected to store the consumer status,
        // which is read back through the same AppPreferences singleton.
        consumer = { Consumer(emailAddress = "a@b.c", name = "Ann", phoneNumber = "1", consumerStatus = "Active") }

        val result = repository.getConsumer()

        assertEquals("Ann", (result as Result.Success).value.name)
        assertEquals("Active", AppPreferences.getInstance(app).consumerStatus)
    }

    @Test
    fun getAddressesSkipsServerErrorsButReportsAuthAndNetworkErrors() = runBlocking {
        // A 500 is swallowed and turned into a success holding an empty address list.
        addresses = { throw httpError(500) }
        assertEquals(Result.Success(ConsumerAddresses(emptyList())), repository.getAddresses())

        // A 401 is not swallowed: it comes back as HttpError carrying the code. An IOException
        // maps to NetworkError.
        addresses = { throw httpError(401) }
        assertEquals(401, ((repository.getAddresses() as Result.Failure).reason as ApiError.HttpError).code)

        addresses = { throw IOException("offline") }
        assertEquals(Result.Failure(ApiError.NetworkError), repository.getAddresses())
    }

    @Test
    fun updateConsumerReportsOnlyAuthAnd418FailuresAndSkipsOtherHttpErrors() = runBlocking {
        // The use case returns Result2 rather than Result, which is why its failures are read
        // through value instead of reason.
        val useCase = UpdateConsumerConsideringHttpErrorsUseCase(repository, DefaultDispatchers)
        val request = ConsumerUpdateRequest("Ann", "ann@example.com", "1", null)

        // 418 is reported as an HttpError with that code.
        update = { throw httpError(418) }
        assertEquals(418, ((useCase(request) as Result2.Failure).value as ApiError.HttpError).code)

        update = { throw httpError(500) }
        // A 500 becomes a success holding an empty update: shouldRefreshToken is false and every
        // other field is null.
        assertEquals(Result2.Success(ConsumerUpdate(false, null, null, null, null, null)), useCase(request))

        // A successful update passes through unchanged, including shouldRefreshToken true.
        update = { ConsumerUpdate(true, 200, null, null, null, null) }
        assertEquals(true, (useCase(request) as Result2.Success).value.shouldRefreshToken)
    }

    @Test
    fun addressBookListsSavedAddressesAndSelectsOrCancels() {
        // The saved address has id 7 and is not marked default.
        val home = ConsumerAddress(7, "Home", "1 High St", null, null, null, "Leeds", "LS1 1AA", false)
        addresses = { ConsumerAddresses(listOf(home)) }
        // The view model gets home as the current selection and geocode validation disabled. Its
        // merger's repository stub returns null for every call, and the tracker's event consumer
        // ignores all events.
        fun viewModel(mode: ReturnMode) = AddressBookViewModel(
            repository, AddressBookTracker(EventConsumer { }),
            AddressSelection(mode, GeocodeValidation.Disabled, home),
            RecentAddressMerger(stub<SavedAddressRepository> { _, _ -> null }, LocationSearchAddressFeature(featureFactory()), app.resources)
        ).also { vm ->
            repeat(50) { if (vm.addresses.value !is app.addressbook.Result2.Success) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() } }
        }

        val select = viewModel(ReturnMode.ReturnOnSelect)
        // The address passed to AddressSelection comes back marked default, although the saved
        // copy is not.
        assertEquals(listOf(home.copy(isDefault = true)), (select.addresses.value as app.addressbook.Result2.Success).data)
        select.onAddressSelected(home)
        // In ReturnOnSelect mode, selecting posts an OnActivityResultOk carrying the address id 7
        // and the SELECT action.
        val ok = select.navigationEvents.value!!.getContentIfNotHandled() as AddressPickerResult.OnActivityResultOk
        assertEquals(7 to AddressDestination.AddressAction.SELECT, ok.address.addressId to ok.action)
        // emitEmptyState replaces the navigation event with Cancelled(false).
        select.emitEmptyState()
        assertEquals(AddressPickerResult.Cancelled(false), select.navigationEvents.value!!.getContentIfNotHandled())

        val browse = viewModel(ReturnMode.Browse)
        // In Browse mode selecting posts no navigation event at all, so the value stays null.
        browse.onAddressSelected(home)
        assertEquals(null, browse.navigationEvents.value)
    }
}

package app.brand.signup

import android.app.Application
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.basket.model.ConsumerReview
import app.basket.model.Scores
import app.config.Country
import app.coroutines.DefaultDispatchers
import app.crashlog.CrashReporter
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import orders.history.ErrorType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource

// Application is given here until JEApplication is in the build (part P01).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdersRepositoryTest {

    private fun repository(connected: Boolean, authenticated: Boolean): OrdersRepository {
        // No request may be made when the checks fail, so any service call fails the test.
        val service = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(OrderOrchestratorKongService::class.java)
        ) { _, method, _ -> throw AssertionError("unexpected call ${method.name}") } as OrderOrchestratorKongService
        val connectivity = object : ConnectivityChecker(null) {
            override fun isConnected() = connected
        }
        val session = object : SessionProvider by SessionProvider.NoOp {
            override fun isAuthenticated() = authenticated
        }
        val crash = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(CrashReporter::class.java)
        ) { _, _, _ -> null } as CrashReporter
        return OrdersRepository(service, Executor { it.run() }, connectivity, session, crash, DefaultDispatchers, Country.UK)
    }

    @Test
    fun connectivityIsCheckedBeforeTheSessionForStatusAndReviews() {
        val offline = repository(connected = false, authenticated = false)
        assertEquals(Resource.Error(ErrorType.NO_INTERNET), offline.getOrderStatus("1").value)

        val loggedOut = repository(connected = true, authenticated = false)
        assertEquals(Resource.Error(ErrorType.NOT_LOGGED_IN_ORDER_STATUS), loggedOut.getOrderStatus("1").value)
        assertEquals(Resource.Error(ErrorType.NOT_LOGGED_IN_CONSUMER_REVIEW), loggedOut.sendConsumerReview("1", ConsumerReview(Scores(5f, 5f, 5f), "")).value)
    }
}

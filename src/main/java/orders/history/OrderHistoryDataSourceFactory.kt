/*
 * Builds OrderHistoryDataSource instances for the paging library. It creates a new one each time
 * create() is called, passing the same service, executor, checker and session provider to each.
 * Each new instance is published through a LiveData, which lets outside code reach the current
 * source's networkState and retry().
 */
package orders.history

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import app.accessibility.ConnectivityChecker
import app.auth.SessionProvider
import app.basket.model.Order
import app.config.Country
import app.crashlog.CrashReporter
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import java.util.concurrent.Executor

class OrderHistoryDataSourceFactory(
    private val orderOrchestratorService: OrderOrchestratorKongService,
    private val networkExecutor: Executor,
    private val crashLogger: CrashReporter,
    private val connectivityChecker: ConnectivityChecker,
    private val authStateProvider: SessionProvider,
    private val countryCode: Country
) : DataSource.Factory<String, Order>() {

    /**
     * Holds the most recently created source. postValue delivers it later on the main thread, so
     * observers may briefly still see the previous instance.
     */
    val dataSource = MutableLiveData<OrderHistoryDataSource>()

    /**
     * Called on each invalidation. Any retry closure stored in an older source stays with that old
     * instance.
     */
    override fun create(): DataSource<String, Order> {
        val dataSource = OrderHistoryDataSource(
            orderOrchestratorService,
            connectivityChecker,
            networkExecutor,
            crashLogger,
            authStateProvider,
            countryCode
        )
        this.dataSource.postValue(dataSource)

        return dataSource
    }
}

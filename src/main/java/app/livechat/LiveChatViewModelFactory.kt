/*
 * Creates LiveChatViewModel from the five dependencies it holds, for use by ViewModelProvider. The
 * requested class is not checked, so every create result is cast to T whatever class was asked
 * for.
 */
package app.livechat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.brand.signup.OrdersRepository
import app.crashlog.CrashReporter
import app.log.StatsLogger

internal class LiveChatViewModelFactory(
	private val ordersRepository: OrdersRepository,
	private val authStateProvider: SessionProvider,
	private val eventLogger: EventConsumer,
	private val kirk: StatsLogger,
	private val crashLogger: CrashReporter
) : ViewModelProvider.Factory {

	override fun <T : ViewModel> create(modelClass: Class<T>): T = LiveChatViewModel(
		ordersRepository,
		authStateProvider,
		eventLogger,
		kirk,
		crashLogger
	) as T

}

/*
 * Wires the live chat activity from an AppComponent. open injects the crash logger and event
 * logger, a chat launcher for a fixed account key, and a view model factory over an orders
 * repository. The repository is built lazily against the tracking URL and kept for the component's
 * life. withComponent must be called before build.
 */
package livechat

import app.brand.signup.OrdersRepository
import app.coroutines.DefaultDispatchers
import app.di5.AppComponent
import app.helpcentre.chat.HelpCentreChatLauncher
import app.livechat.LiveChatViewModelFactory
import app.livechat.LivechatInjector
import com.renvalio.help.livechat.LivechatActivity
import com.renvalio.ordersapi.service.OrderOrchestratorKongService
import java.util.concurrent.Executors

/**
 * The live chat screen's component: everything it injects comes from the application component,
 * apart from the chat launcher (the live chat account) and the orders repository the chat notes
 * read, which it builds against the order tracking service.
 */
internal class DaggerLivechatComponent private constructor(
    private val appComponent: AppComponent
) : LivechatActivityHandler {

    /**
     * The repository is created on the first open and then reused by later opens on this
     * component. Its Retrofit copy differs from the app's only in the base URL, which is the
     * tracking URL.
     */
    private val ordersRepository: OrdersRepository by lazy {
        val service = appComponent.retrofit
            .newBuilder()
            .baseUrl(appComponent.networkConfig.trackingUrl)
            .build()
            .create(OrderOrchestratorKongService::class.java)
        // Each component makes its own single-thread executor here, once.
        OrdersRepository(
            service,
            Executors.newSingleThreadExecutor(),
            appComponent.connectivityChecker,
            appComponent.sessionProvider,
            appComponent.crashReporter,
            DefaultDispatchers,
            appComponent.country
        )
    }

    override fun open(activity: LivechatActivity) {
        LivechatInjector.injectCrashLogger(activity, appComponent.crashReporter)
        LivechatInjector.injectEventLogger(activity, appComponent.eventConsumer)
        // Each open call makes a new launcher over the application and CHAT_ACCOUNT_KEY.
        LivechatInjector.injectHelpCentreChatLauncher(activity, HelpCentreChatLauncher(appComponent.application, CHAT_ACCOUNT_KEY))
        // The factory shares the lazily built repository with the session provider, event
        // consumer, stats logger and crash reporter.
        LivechatInjector.injectViewModelFactory(
            activity,
            LiveChatViewModelFactory(
                ordersRepository,
                appComponent.sessionProvider,
                appComponent.eventConsumer,
                appComponent.statsLogger,
                appComponent.crashReporter
            )
        )
    }

    class Builder : LivechatActivityHandler.Builder {
        private var component: AppComponent? = null

        /**
         * Returns the same builder so the build call can be chained.
         */
        override fun withComponent(component: AppComponent): LivechatActivityHandler.Builder {
            this.component = component
            return this
        }

        /**
         * If withComponent was not called, checkNotNull throws IllegalStateException with this
         * message.
         */
        override fun build(): LivechatActivityHandler =
            DaggerLivechatComponent(checkNotNull(component) { "AppComponent must be set" })
    }

    companion object {
        /** The live chat account the SDK signs in with. */
        private const val CHAT_ACCOUNT_KEY = "local-chat-account"

        fun builder(): LivechatActivityHandler.Builder = Builder()
    }
}

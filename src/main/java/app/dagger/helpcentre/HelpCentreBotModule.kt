/*
 * Factory functions for the help-centre bot chat. BotApiFactory wraps the OkHttp client and
 * configuration, and its remote source joins the WatermarkCache memory source in
 * SessionRepository, which ChatPresenter uses. The cache, remote source and repository come from
 * getInstance calls, while the api factory and presenter are built new on every call.
 */
package app.dagger.helpcentre

import android.content.res.Resources
import app.cache.WatermarkCache
import app.crashlog.CrashReporter
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.remote.GarmeFenRemoteDataSource
import app.session.SessionRepository
import chat.ChatPresenter
import com.renvalio.helpcentre.network.BotApiFactory
import okhttp3.OkHttpClient

class HelpCentreBotModule {

    fun createBotApi(
        helpCentreConfiguration: HelpCentreContract,
        okHttpClient: OkHttpClient
    ): BotApiFactory {
        return BotApiFactory(okHttpClient, helpCentreConfiguration)
    }

    fun provideBotChatController(
        helpCentreConfiguration: HelpCentreContract,
        resources: Resources,
        botChatRepository: SessionRepository,
        crashLogger: CrashReporter
    ): ChatPresenter {
        return ChatPresenter(helpCentreConfiguration, resources, botChatRepository, crashLogger)
    }

    fun provideBotChatMemorySource(): WatermarkCache {
        return WatermarkCache.getInstance()
    }

    fun provideBotChatRemoteSource(botApiHolder: BotApiFactory): GarmeFenRemoteDataSource {
        // The factory is passed twice: once as itself and once through the bot api that its
        // createBotApi builds.
        return GarmeFenRemoteDataSource.getInstance(botApiHolder, botApiHolder.createBotApi())
    }

    fun provideBotChatRepository(botChatRemoteSource: GarmeFenRemoteDataSource, botChatMemorySource: WatermarkCache): SessionRepository =
        SessionRepository.getInstance(
                botChatRemoteSource,
                botChatMemorySource
            )
}

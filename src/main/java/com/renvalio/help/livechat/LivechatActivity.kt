/*
 * Runs the live chat screen. On its first start it asks the help-centre launcher to start chat and
 * builds a chat configuration from the intent extras through the view model. It then opens the
 * messaging screen for a result and connects the chat connection provider. The activity registers
 * itself as the view model's lifecycle listener, and it closes both itself and the messaging
 * screen when the status becomes ENDED or a result comes back.
 */
package com.renvalio.help.livechat

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.crashlog.CrashReporter
import app.helpcentre.chat.HelpCentreChatLauncher
import app.livechat.LiveChatLifecycleListener
import app.livechat.LiveChatViewModel
import app.livechat.LiveChatViewModelFactory
import com.zendesk.logger.Logger
import javax.inject.Inject
import livechat.LivechatActivityHandler
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.messaging.MessagingActivity

internal class LivechatActivity : AppCompatActivity(), LiveChatLifecycleListener {

    @Inject lateinit var eventLogger: EventConsumer
    @Inject lateinit var livechatComponent: LivechatActivityHandler
    @Inject lateinit var helpCentreChatLauncher: HelpCentreChatLauncher
    @Inject lateinit var crashLogger: CrashReporter
    @Inject lateinit var viewModelFactory: LiveChatViewModelFactory

    private val viewModel by viewModels<LiveChatViewModel> { viewModelFactory }

    // Set once the messaging screen is requested; a recreated activity still has its own open.
    private var chatStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is created only when the field is not yet set, and it is opened with this
        // activity before super.onCreate runs.
        injectComponent()
        super.onCreate(savedInstanceState)
        Logger.setLoggable(false)
        // A saved state means the activity was recreated, so only the listener is reattached to
        // the view model and no new chat is launched.
        if (savedInstanceState != null) {
            chatStarted = true
            viewModel.lifecycleListener = this
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen event is logged on every start, before the guard below.
        eventLogger.handle(
            AnalyticsEvent.builder("Screen")
                .param("screen", "/help/chat")
                .build())

        if (chatStarted) return
        chatStarted = true
        helpCentreChatLauncher.startChat().let {
            if (it) {
                viewModel.lifecycleListener = this
                // The !! throws if the activity was started without extras.
                startChat(viewModel.createChatConfiguration(intent.extras!!))
            } else {
                // If the launcher reports false, the exception is recorded, a toast is shown and
                // the activity closes without opening chat.
                crashLogger.recordException(IllegalStateException("SDK not initialised? Really?"))
                Toast.makeText(this, R.string.sdk_error, Toast.LENGTH_LONG).show()
                finish()
            }
        }
    }

    private fun startChat(configuration: ChatConfiguration) {
        startActivityForResult(MessagingActivity
                .builder()
                .withEngines(ChatEngine.engine())
                .withToolbarTitleRes(R.string.livechat_title)
                .intent(this, configuration), REQUEST_CHAT_CODE)

        // The connection is made right after the messaging screen is requested, and the !! throws
        // if providers() returns null.
        Chat.INSTANCE.providers()!!.connectionProvider().connect()
    }

    override fun onLifecycleStatusChanged(livechatLifecycleStatus: LivechatLifecycleStatus) {
        // Only ENDED closes the chat; CONNECTED, STARTED and DISCONNECTED are ignored.
        when (livechatLifecycleStatus) {
            LivechatLifecycleStatus.ENDED -> finishChat()
            else -> {/* NOOP */
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned result closes the chat, whatever the request or result code.
        finishChat()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The superclass result is still returned when the home button closes the activity.
        val handled = super.onOptionsItemSelected(item)
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return handled
    }

    private fun finishChat() {
        // This closes the messaging screen opened with REQUEST_CHAT_CODE before this activity
        // finishes.
        finishActivity(REQUEST_CHAT_CODE)
        finish()
    }

    private fun injectComponent() {
        if (!::livechatComponent.isInitialized) livechatComponent = LivechatActivityHandler.create()
        livechatComponent.open(this)
    }

    companion object {
        private const val REQUEST_CHAT_CODE = 1251
    }
}

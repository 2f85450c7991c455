/*
 * Prepares a Zendesk chat session from intent extras and turns the SDK's chat state and connection
 * callbacks into lifecycle notifications and analytics events. createChatConfiguration must run
 * first. It fetches the providers, fills every lateinit field, sets the department and starts both
 * observers. Each CONNECTED report attaches visitor info, tags and notes and sends the pending
 * first message. The connect time is kept so the elapsed time can be reported on disconnect, and
 * onCleared resets the listener and cancels observation.
 */
package app.livechat

import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.accessibility.ScopedViewModel
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.auth.toUserDetails
import app.brand.signup.OrdersRepository
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.livechat2.LiveChatAnalytics
import app.log.StatsLogger
import com.renvalio.help.livechat.LivechatLifecycleStatus
import kotlinx.coroutines.launch
import resource.Resource
import java.util.concurrent.atomic.AtomicBoolean
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatSessionStatus
import zendesk.chat.ChatState
import zendesk.chat.ConnectionStatus
import zendesk.chat.ObservationScope
import zendesk.chat.Providers
import zendesk.chat.VisitorInfo

internal class LiveChatViewModel(
	private val ordersRepository: OrdersRepository,
	private val authStateProvider: SessionProvider,
	private val eventLogger: EventConsumer,
	private val kirk: StatsLogger,
	private val crashLogger: CrashReporter,
) : ScopedViewModel() {

	/**
	 * Receives STARTED, ENDED, CONNECTED and DISCONNECTED. It is reset to the no-op listener in
	 * onCleared, so the owner is no longer referenced.
	 */
	public var lifecycleListener: LiveChatLifecycleListener = LiveChatLifecycleListener.noOpListener

	/**
	 * These fields are all assigned in createChatConfiguration; reading any of them earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var botConversationId: String
	private lateinit var botTranscript: String
	private lateinit var chatDepartment: String
	private lateinit var chatMessage: String
	private lateinit var chatNotes: String
	private lateinit var chatTags: List<String>
	private lateinit var initialUserQuery: String
	private lateinit var origin: String
	private lateinit var orderId: String
	private lateinit var helpSessionId: String

	private lateinit var chatProviders: Providers
	/**
	 * Both observers share this scope, so the single cancel in onCleared stops chat state and
	 * connection callbacks together.
	 */
	private val observationScope = ObservationScope()
	/**
	 * Prevents a second notes coroutine from starting while one is still running; it is cleared
	 * when that coroutine finishes.
	 */
	private val notesAttached = AtomicBoolean(false)

	/**
	 * Zero means no connect time is recorded, and logResponseTime then sends no event.
	 */
	private var connectedAt: Long = 0L
	/**
	 * Holds the last session status seen, so that repeated chat states with the same status are
	 * dropped.
	 */
	private var sessionStatus = ChatSessionStatus.INITIALIZING

	private fun applyDepartment() {
		chatProviders.chatProvider().setDepartment(chatDepartment, NoOpCallbacks.callback)
	}

	/**
	 * Notes from the extras take precedence and are sent with a leading dash. Only when they are
	 * empty are notes built from order data, query and bot transcript.
	 */
	private fun attachNotes() {
		if (chatNotes.isNotEmpty()) {
			chatProviders.profileProvider().setVisitorNote("-$chatNotes")
		} else if (!notesAttached.get()) {
			// The flag is held only while the notes are being generated
			notesAttached.set(true)

			// Launched because generateNotesFromData suspends on the order lookup; viewModelScope
			// cancels it if the view model is cleared first.
			viewModelScope.launch {
				chatProviders.profileProvider().setVisitorNote(generateNotesFromData())
				notesAttached.set(false)
			}
		}
	}

	/**
	 * Example: extras tags [a], origin "bot", empty conversation id, order "42", empty help
	 * session id gives [a, Android, bot, bot_chat_no_id, assumedOrderId_42].
	 */
	private fun attachTags() {
		chatTags = chatTags.toMutableList().apply {
			add("Android")
			add(origin)

			if (origin == "bot") {
				when {
					botConversationId.isEmpty() ->
						add("bot_chat_%s".format("no_id"))
					else -> add("bot_chat_%s".format(botConversationId))
				}
			}

			if (orderId.isNotEmpty()) {
				add("assumedOrderId_%s".format(orderId))
			}
			if (helpSessionId.isNotEmpty()) {
				add("helpSessionId_%s".format(helpSessionId))
			}
		}.toList()

		chatProviders.profileProvider().addVisitorTags(chatTags, NoOpCallbacks.callback)
	}

	/**
	 * With no user details the builder stays empty and visitor info is still set; only a trace is
	 * logged.
	 */
	private fun attachVisitorInfo() {
		val profileProvider = chatProviders.profileProvider()
		val builder = VisitorInfo.builder()
		val user = authStateProvider.getAuthState().toUserDetails()

		builder.apply {
			user?.run {
				builder.withName(userGivenName)
					.withEmail(userEmail)
			} ?: AppLog.trace("Missing user details")

			profileProvider.setVisitorInfo(build(), NoOpCallbacks.callback)
		}
	}

	/**
	 * Output starts with a "--" line, then the order block, the uppercased query, and a blank line
	 * followed by the bot transcript, each only when present. Example: query "late" and no order
	 * or transcript gives "--", then "Query: LATE". An ERROR lookup is logged through kirk and
	 * adds no order text, and any other status adds nothing.
	 */
	private suspend fun generateNotesFromData(): String {
		val notes = StringBuilder("--").apply { appendLine() }

		if (orderId.isNotEmpty()) {
			val orderResource = ordersRepository.getOrderDetailsSync(orderId)
			when (orderResource.status) {
				Resource.Status.ERROR -> kirk.log(LiveChatAnalytics.buildNotesErrorReport(orderResource.errorValue))
				Resource.Status.SUCCESS -> {
					val orderDetails = orderResource.successValue

					// A successful order without restaurant info is recorded as an exception, and
					// only its two ids go into the notes.
					if (orderDetails.restaurantInfo == null) {
						crashLogger.recordException(
							IllegalStateException("Livechat: Order retrieval error: ${orderDetails.orderId} - ${orderDetails.friendlyId}")
						)

						notes.append(
							"""
                        Order ID: %s
                        Order Number: %s
                        Couldn't retrieve additional data.
                        """.format(
								orderDetails.orderId,
								orderDetails.friendlyId
							).trimIndent()
						)
					} else {
						notes.append(
							"""
                        Order ID: %s
                        Order Number: %s
                        Restaurant: %s
                        Initial Delivery Time: %s
                        Estimated Delivery Time: %s
                        Restaurant Phone Number: %s
                        Total Value: %s
                        """.format(
								orderDetails.orderId,
								orderDetails.friendlyId,
								orderDetails.restaurantInfo.name,
								orderDetails.statusInfo.initialDeliveryTime,
								orderDetails.statusInfo.estimatedDeliveryTime,
								orderDetails.restaurantInfo.phoneNumber,
								orderDetails.basketInfo.total
							).trimIndent()
						)

					}
					// Ends the order block so that a following query line starts on its own line.
					notes.appendLine()
				}
				else -> Unit
			}
		}

		if (initialUserQuery.isNotEmpty()) {
			notes.append("Query: %s".format(initialUserQuery.uppercase()))
			notes.appendLine()
		}

		if (botTranscript.isNotEmpty()) {
			notes.appendLine()
			notes.append(botTranscript)
			notes.appendLine()
		}

		return notes.toString()
	}

	private fun observeChatState() = with(chatProviders) {
		chatProvider().observeChatState(observationScope, ::onChatStateChanged)
		connectionProvider().observeConnectionStatus(observationScope, ::onConnectionStatusChanged)
	}

	/**
	 * Only a change of session status is acted on. STARTED logs the queue position before
	 * notifying the listener, and other statuses are only stored.
	 */
	private fun onChatStateChanged(chatState: ChatState) {
		if (sessionStatus == chatState.chatSessionStatus) return
		sessionStatus = chatState.chatSessionStatus

		when (chatState.chatSessionStatus) {
			ChatSessionStatus.STARTED -> {
				logQueuePosition(chatState)
				lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.STARTED)
			}

			ChatSessionStatus.ENDED -> {
				onChatEnded()
				lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.ENDED)
			}

			else -> Unit
		}
	}

	private fun onChatEnded() {
		// currently no-op
	}

	/**
	 * FAILED records an analytics event without notifying the listener, while null and any other
	 * status are ignored.
	 */
	private fun onConnectionStatusChanged(connectionStatus: ConnectionStatus?) {
		when (connectionStatus) {
			ConnectionStatus.CONNECTED -> {
				lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.CONNECTED)
				sendPendingMessage()
			}

			ConnectionStatus.DISCONNECTED -> {
				lifecycleListener.onLifecycleStatusChanged(LivechatLifecycleStatus.DISCONNECTED)
				logResponseTime()
			}

			ConnectionStatus.FAILED -> eventLogger.handle(LiveChatAnalytics.buildChatFailedEvent())

			else -> Unit
		}
	}

	/**
	 * This runs on every CONNECTED report. The message is emptied after sending so a reconnect
	 * does not resend it, but visitor info, tags and notes are sent again.
	 */
	private fun sendPendingMessage() {
		connectedAt = SystemClock.elapsedRealtime()

		attachVisitorInfo()
		attachTags()
		attachNotes()

		if (chatMessage.isNotEmpty()) {
			chatProviders.chatProvider().sendMessage(chatMessage)
			chatMessage = ""
		}
	}

	/**
	 * Example: connected at 10000 ms and disconnected at 25000 ms sends a chat-ended event with
	 * 15000.
	 */
	private fun logResponseTime() {
		if (connectedAt > 0) {
			eventLogger.handle(LiveChatAnalytics.buildChatEndedEvent(SystemClock.elapsedRealtime() - connectedAt))
		}
	}

	private fun logQueuePosition(chatState: ChatState) {
		eventLogger.handle(LiveChatAnalytics.buildChatStartedEvent(chatState.queuePosition))
	}

	/**
	 * Throws if the Chat SDK returns no providers, because of the !!. Missing extras become empty
	 * strings and an empty tag list. The config disables the pre-chat and offline forms and
	 * enables transcript and agent availability.
	 */
	fun createChatConfiguration(intentExtras: Bundle): ChatConfiguration {
		chatProviders = Chat.INSTANCE.providers()!!

		val chatConfiguration = ChatConfiguration.builder()
			.withPreChatFormEnabled(false)
			.withOfflineFormEnabled(false)
			.withTranscriptEnabled(true)
			.withAgentAvailabilityEnabled(true)
			.build()

		botConversationId = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_BOT_CONVERSATION_ID", "")
		botTranscript = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_BOT_TRANSCRIPT", "")
		chatDepartment = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_CHAT_DEPARTMENT", "")
		chatMessage = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_CHAT_MESSAGE", "")
		chatNotes = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_CHAT_NOTES", "")
		chatTags = intentExtras.getStringArrayList("com.renvalio.dispatcher.help.EXTRA_CHAT_TAGS") ?: emptyList()
		initialUserQuery = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_INITIAL_USER_QUERY", "")
		origin = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_ORIGIN", "")
		orderId = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_ORDER_ID", "")
		helpSessionId = intentExtras.getString("com.renvalio.dispatcher.help.EXTRA_HELP_SESSION_ID", "")

		applyDepartment()
		observeChatState()

		return chatConfiguration
	}

	/**
	 * Clears the connect time and listener, then cancels both observers before the base class
	 * cleanup.
	 */
	override fun onCleared() {
		connectedAt = 0L
		lifecycleListener = LiveChatLifecycleListener.noOpListener
		observationScope.cancel()
		super.onCleared()
	}

}

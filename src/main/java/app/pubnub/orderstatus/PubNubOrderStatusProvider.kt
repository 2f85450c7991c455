/*
 * Follows one order channel over PubNub and turns connection status and incoming messages into
 * TrackingState changes and order-status callbacks. initialize builds the client once and
 * registers this object as its subscribe callback, setListener then subscribes, and unsubscribe
 * and destroy tear down. PubNub status events drive onSubscribed or onConnectionError, which move
 * connectionState and schedule retries on the handler. On each first connect or recovery, up to 20
 * stored messages are fetched so a change missed while offline is still reported. Listener calls
 * are posted to the handler, so they run on its thread rather than PubNub's.
 */
package app.pubnub.orderstatus

import android.os.Handler
import app.config.AppConfiguration
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.tracking7.TrackingState
import com.google.gson.Gson
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.callbacks.PNCallback
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNLogVerbosity
import com.pubnub.api.enums.PNStatusCategory
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.history.PNHistoryResult
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult
import com.pubnub.api.models.consumer.pubsub.PNSignalResult
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult
import java.util.concurrent.TimeUnit

class PubNubOrderStatusProvider(
    private val handler: Handler,
    private val gson: Gson,
    private val crashLogger: CrashReporter,
    private val appConfiguration: AppConfiguration,
) : SubscribeCallback() {

    /**
     * Set only by the first initialize call; while it is non-null, later initialize calls do
     * nothing, and setListener subscribes only if it is not blank.
     */
    private var eventChannel: String? = null
    internal lateinit var pubNub: PubNub
    private val reconnectDelayMillis = TimeUnit.SECONDS.toMillis(5)
    private val tag = PubNubOrderStatusProvider::class.java.simpleName
    private val orderStatusMessageType = "OrderStatusChanged"
    private var listener: OrderStatusListener = OrderStatusListener.noOpListener
    /**
     * Changed only through updateState, which posts a notification for each real change.
     */
    var connectionState = TrackingState.UNSUBSCRIBED
        private set
    private val reconnectTask = Runnable { reconnect() }
    /**
     * On failure it records the throwable from errorData when present, else the status text; on
     * success it reports only the last OrderStatusChanged entry in the returned list.
     */
    private val historyCallback = object : PNCallback<PNHistoryResult> {
        override fun onResponse(result: PNHistoryResult?, status: PNStatus) {
            AppLog.debugWithTag(tag, "getHistory onResponse")
            if (result == null) {
                if (status != null) {
                    if (status.errorData != null && status.errorData.throwable != null) {
                        crashLogger.recordException(status.errorData.throwable!!)
                    } else {
                        crashLogger.recordException(IllegalStateException(status.toString()))
                    }
                } else {
                    crashLogger.recordException(IllegalStateException("PubNubOrderStatusProvider No result & No Callback !"))
                }
            } else {
                val latest = parseLatestStatus(result)
                latest?.let { event -> publishStatus(isTargetStatus(event)) }
            }
        }
    }

    private fun reconnect() {
        AppLog.debugWithTag(tag, "trying to reconnect...")
        pubNub.reconnect()
    }

    private fun fetchHistory(): Unit = pubNub.history().channel(eventChannel).count(20).async(historyCallback)

    /**
     * Keeps the last match in list order, so for entries [A: OrderStatusChanged, B: other, C:
     * OrderStatusChanged] it returns C; entries that parse to null or another type are skipped,
     * and it returns null when none match.
     */
    private fun parseLatestStatus(result: PNHistoryResult): OrderStatusEvent? {
        var latest: OrderStatusEvent? = null
        result.messages.forEach {
            val event: OrderStatusEvent? = gson.fromJson(it.entry, OrderStatusEvent::class.java)
            if (event?.isOrderStatusChanged == true) {
                AppLog.debugWithTag(tag, event.toString())
                latest = event
            }
        }
        return latest
    }

    private fun isTargetStatus(event: OrderStatusEvent?): Boolean =
        event != null && event.messageType.isNotEmpty() && event.messageType == orderStatusMessageType

    /**
     * ERROR and TIMEOUT count as subscribed too, so unsubscribe still tears down after a failure.
     */
    private fun isSubscribed(): Boolean {
        return connectionState != TrackingState.UNSUBSCRIBED
    }

    /**
     * A single instance that reads connectionState when it runs, not when posted, so the listener
     * sees the state current at that moment.
     */
    private val stateNotifier = Runnable { notifyListenerState() }

    private fun updateState(newState: TrackingState) {
        if (connectionState != newState) {
            connectionState = newState
            AppLog.debugWithTag(tag, "Moved to state: $newState")
            handler.post(stateNotifier)
        }
    }

    private fun notifyListenerState() {
        listener.onStateChanged(connectionState)
    }

    /**
     * Cancels any pending retry. From SUBSCRIBED it fetches history and moves to CONNECTED; from
     * TIMEOUT or ERROR it fetches history and moves to RECONNECTED; in any other state nothing
     * changes.
     */
    private fun onSubscribed() {
        handler.removeCallbacks(reconnectTask)
        when (connectionState) {
            TrackingState.SUBSCRIBED -> {
                fetchHistory()
                updateState(TrackingState.CONNECTED)
            }
            TrackingState.TIMEOUT,
            TrackingState.ERROR -> {
                fetchHistory()
                updateState(TrackingState.RECONNECTED)
            }
            else -> { /* do nothing */ }
        }
    }

    /**
     * Removing before posting keeps at most one retry queued. Each error pushes the retry 5 s out,
     * and a failed reconnect reports another error, so retries repeat every 5 s until a connect
     * status or unsubscribe cancels them.
     */
    private fun onConnectionError() {
        handler.removeCallbacks(reconnectTask)
        handler.postDelayed(reconnectTask, reconnectDelayMillis)
        updateState(TrackingState.ERROR)
    }

    private fun publishStatus(isTarget: Boolean) {
        // A message counts as proof of connection: this cancels a pending retry and, from TIMEOUT
        // or ERROR, refetches history and moves to RECONNECTED, even when the message is not an
        // order-status change.
        onSubscribed()
        handler.post { notifyOrderStatus(isTarget) }
    }

    private fun notifyOrderStatus(isTargetOrderStatus: Boolean) {
        if (isTargetOrderStatus) {
            listener.onOrderStatusChanged()
        }
    }

    override fun presence(pubnub: PubNub, result: PNPresenceEventResult) {
        // no-op
    }

    /**
     * Subscribes only on the first call after initialize. The state becomes SUBSCRIBED before
     * subscribing, so the connect status that follows takes the first-connect branch of
     * onSubscribed. Later calls only swap the listener.
     */
    fun setListener(pubNubOrderStatusListener: OrderStatusListener) {
        this.listener = pubNubOrderStatusListener
        if (this.connectionState == TrackingState.UNSUBSCRIBED &&
            !eventChannel.isNullOrBlank()
        ) {
            AppLog.debugWithTag(tag, "subscribing to mEventChannel: $eventChannel Pubnub: $pubNub")
            this.updateState(TrackingState.SUBSCRIBED)
            pubNub.subscribe().channels(listOf(eventChannel)).execute()
        }
    }

    fun destroy() {
        // Acts once a client exists; clearTracking calls unsubscribe first, which leaves
        // UNSUBSCRIBED.
        if (::pubNub.isInitialized) {
            AppLog.debugWithTag(tag, "destroying pubNub: $pubNub")
            pubNub.removeListener(this)
            pubNub.destroy()
        }
    }

    /**
     * updateState queues stateNotifier, but the listener is reset before that runnable runs, so
     * the UNSUBSCRIBED notice reaches the no-op listener.
     */
    fun unsubscribe() {
        if (isSubscribed()) {
            handler.removeCallbacks(reconnectTask) // unsubscribing
            updateState(TrackingState.UNSUBSCRIBED)
            listener = OrderStatusListener.noOpListener
            if (pubNub != null) {
                AppLog.debugWithTag(tag, "unsubscribing from mEventChannel: $eventChannel and removing listener. Pubnub: $pubNub")
                pubNub.unsubscribe().channels(listOf(eventChannel)).execute()
            }
        }
    }

    /**
     * Live messages take the same path as history results; a null parse is recorded instead of
     * published.
     */
    override fun message(pubnub: PubNub, result: PNMessageResult) {
        val status = gson.fromJson(result?.message, OrderStatusEvent::class.java)
        if (status == null) {
            crashLogger.recordException(NullPointerException("PubNub sent a null order status when update received"))
        } else {
            AppLog.debugWithTag(tag, "Publishing status update: $result")
            publishStatus(isTargetStatus(status))
        }
    }

    /**
     * Only the first call takes effect, and later channel or key values are ignored. The orderId
     * becomes the client uuid, and the cipher key is set on the client configuration.
     */
    fun initialize(channel: String?, cipherKey: String?, orderId: String) {
        if (eventChannel == null) {
            eventChannel = channel
            val configuration = PNConfiguration().apply {
                subscribeKey = appConfiguration.pubNubSubscriberKey
                origin = appConfiguration.pubNubOrigin
                uuid = orderId
                isSecure = true
                logVerbosity = PNLogVerbosity.NONE
                this.cipherKey = cipherKey
            }
            pubNub = PubNub(configuration)
            pubNub.addListener(this)
        }
    }

    /**
     * Connected and reconnected statuses run onSubscribed; unexpected disconnects and timeouts run
     * onConnectionError, which sets ERROR; any other category leaves the state unchanged.
     */
    override fun status(pubnub: PubNub, status: PNStatus) {
        AppLog.debugWithTag(tag, "status.getOperation Category : ${status.operation} / ${status.category}")
        when (status.category) {
            PNStatusCategory.PNConnectedCategory,
            PNStatusCategory.PNReconnectedCategory -> {
                AppLog.debugWithTag(tag, "successfully connected to ${pubNub.subscribedChannels.toTypedArray().contentToString()}")
                onSubscribed()
            }
            PNStatusCategory.PNUnexpectedDisconnectCategory,
            PNStatusCategory.PNTimeoutCategory -> {
                AppLog.debugWithTag(tag, "unexpected disconnect or timeout error found")
                onConnectionError()
            }
            else -> { /* do nothing */ }
        }
    }

    // PubNub 4.33 (the served version) declares these events abstract too; the order channel
    // carries none of them.
    override fun signal(pubnub: PubNub, result: PNSignalResult) {}
    override fun uuid(pubnub: PubNub, result: PNUUIDMetadataResult) {}
    override fun channel(pubnub: PubNub, result: PNChannelMetadataResult) {}
    override fun membership(pubnub: PubNub, result: PNMembershipResult) {}
    override fun messageAction(pubnub: PubNub, result: PNMessageActionResult) {}
    override fun file(pubnub: PubNub, result: PNFileEventResult) {}
}

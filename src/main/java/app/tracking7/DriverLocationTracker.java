/*
 * Follows a driver's position over a PubNub channel and reports positions and connection state to
 * one DriverLocationListener on the handler's thread. connect creates the client once and sets the
 * channel; addListener or resumeUpdates subscribes from UNSUBSCRIBED, and pauseUpdates returns
 * there. PubNub status events drive the state: the first connection fetches recent history and
 * becomes CONNECTED, while a timeout or disconnect becomes ERROR with a delayed reconnect. Each
 * location, pushed or from history, passes through handleLocation, which rearms a timeout that
 * moves the state to TIMEOUT when no fresh location follows; setOrder enables that timeout once
 * the order is on its way.
 */
package app.tracking7;

import android.os.Handler;
import android.text.TextUtils;

import app.basket.model.Order;
import app.basket.model.OrderStatus;
import app.config.AppConfiguration;
import app.crashlog.AppLog;
import app.crashlog.CrashReporter;
import app.time.TimeProvider;
import app.time.TimeUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.renvalio.orders.ui.orderdetails.ordertracking.model.Coordinates;
import com.renvalio.orders.ui.orderdetails.ordertracking.model.DriverLocation;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNLogVerbosity;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.history.PNHistoryItemResult;
import com.pubnub.api.models.consumer.history.PNHistoryResult;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.objects_api.uuid.PNUUIDMetadataResult;
import com.pubnub.api.models.consumer.objects_api.channel.PNChannelMetadataResult;
import com.pubnub.api.models.consumer.objects_api.membership.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.files.PNFileEventResult;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public class DriverLocationTracker extends SubscribeCallback implements DriverLocationProvider {

    private static final String logTag = "h";

    /**
     * A location younger than this counts as recent, and it is the timeout window after each
     * pushed location.
     */
    private static final long RECENT_LOCATION_MILLIS = TimeUnit.MINUTES.toMillis(2);
    /**
     * Timeout used when the last known location is already stale, so TIMEOUT is reported almost at
     * once.
     */
    private static final long shortDelayMillis = TimeUnit.SECONDS.toMillis(2);
    /**
     * Wait after a timeout or unexpected disconnect before calling pubNub.reconnect.
     */
    private static final long reconnectDelayMillis = TimeUnit.SECONDS.toMillis(5);

    private final Gson gson;
    private final AppConfiguration config;
    private final CrashReporter reporter;
    private final TimeProvider clock;
    /**
     * Every listener notification and delayed task runs through this handler, and removeCallbacks
     * only cancels tasks posted to it.
     */
    private final Handler handler;

    /**
     * Epoch milliseconds of the most recently handled location; it stays 0 until a timestamp first
     * parses, which setOrder reads as no location yet.
     */
    private long lastTimestamp;
    private String channel;
    /**
     * Set true by setOrder for an order on its way; while false, scheduleTimeout does nothing.
     */
    private boolean isOnItsWay;
    /**
     * Reset to EMPTY_LISTENER by pauseUpdates, so notifications that run later still have a
     * target.
     */
    private DriverLocationListener listener = DriverLocationListener.EMPTY_LISTENER;

    /**
     * Null until connect; the channel becomes non-empty only through connect, which also creates
     * this client, so the subscribe paths that check the channel find it set.
     */
    PubNub pubNub;
    TrackingState state = TrackingState.UNSUBSCRIBED;

    public DriverLocationTracker(final Handler handler, TimeProvider clock, AppConfiguration config, Gson gson, CrashReporter reporter) {
        this.handler = handler;
        this.config = config;
        this.clock = clock;
        this.gson = gson;
        this.reporter = reporter;
    }

    /**
     * Kept in fields so removeCallbacks can cancel the very instance that was posted; a new method
     * reference would not match it.
     */
    Runnable reconnectTask = this::reconnect;

    Runnable timeoutTask = this::onTimeout;

    Runnable notifyTask = this::notifyState;

    private void postLocation(Coordinates coordinates) {
        handler.post(() -> notifyLocation(coordinates));
    }

    /**
     * Removes any pending timeout before posting, so at most one is queued and the latest delay
     * wins.
     */
    private void scheduleTimeout(long delayMillis) {
        if (!isOnItsWay) {
            return;
        }

        AppLog.debugWithTag(logTag, "Scheduling Driver Timeout in:" + delayMillis);

        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, delayMillis);
    }

    /**
     * A parse failure is only logged and leaves lastTimestamp unchanged.
     */
    private void updateTimestamp(DriverLocation driverLocation) {
        try {
            lastTimestamp = TimeUtils.parseTimestamp(driverLocation.getTimeStampWithUtcOffset()).getTime().getTime();
        } catch (Exception exception) {
            AppLog.error(logTag, exception);
        }
    }

    private void requestHistory() {
        // Asks for the 20 latest messages; the answer arrives later in historyCallback.
        pubNub.history().channel(channel).count(20).async(historyCallback);
    }

    /**
     * On a null result it records the status throwable, else the status text, else a generic
     * exception; otherwise the last location found goes to handleLocation as not pushed.
     */
    private PNCallback<PNHistoryResult> historyCallback = new PNCallback<PNHistoryResult>() {
        @Override
        public void onResponse(PNHistoryResult result, PNStatus status) {
            AppLog.debugWithTag(logTag, "getHistory onResponse");
            if (result == null) {
                if (status != null) {
                    if (status.getErrorData() != null && status.getErrorData().getThrowable() != null) {
                        reporter.recordException(status.getErrorData().getThrowable());
                    } else {
                        reporter.recordException(new IllegalStateException(status.toString()));
                    }
                } else {
                    reporter.recordException(new IllegalStateException("No result & No Callback !"));
                }
            } else {
                DriverLocation driverLocation = parseHistory(result);
                if (driverLocation != null) {
                    handleLocation(driverLocation, false);
                }
            }
        }
    };

    /**
     * Keeps the last entry, in the order returned, that parses to a driver location. Example:
     * entries [location A, other message, location B] give B; no matching entry gives null.
     */
    private DriverLocation parseHistory(PNHistoryResult result) {
        DriverLocation history = null;
        for (PNHistoryItemResult item : result.getMessages()) {
            DriverLocation driverLocation = gson.fromJson(item.getEntry(), DriverLocation.class);
            if (driverLocation != null && driverLocation.isDriverLocation()) {
                AppLog.debugWithTag(logTag, driverLocation.toString());
                history = driverLocation;
            }
        }

        return history;
    }

    private void reconnect() {
        AppLog.debugWithTag(logTag, "trying to reconnect...");
        pubNub.reconnect();
    }

    private void onTimeout() {
        setState(TrackingState.TIMEOUT);
    }

    private void notifyState() {
        listener.onStateChanged(state);
    }

    private void notifyRecentLocation(Coordinates coordinates) {
        listener.onRecentLocation(new LatLng(coordinates.getLatitude(), coordinates.getLongitude()));
    }

    private void notifyLocation(Coordinates coordinates) {
        listener.onLocation(new LatLng(coordinates.getLatitude(), coordinates.getLongitude()));
    }

    /**
     * The state changes at once on the calling thread, but notifyTask reads it only when it runs,
     * so two quick calls can report the second state twice and never the first.
     */
    private void setState(final TrackingState state) {
        this.state = state;
        AppLog.debugWithTag(logTag, "Moved to state: " + this.state);
        handler.post(notifyTask);
    }

    /**
     * Runs on every connect status and every handled location; it acts only from SUBSCRIBED (fetch
     * history, become CONNECTED) or ERROR/TIMEOUT (become RECONNECTED), so later locations in
     * CONNECTED or RECONNECTED change nothing.
     */
    private void onConnected() {
        // remove reconnect task
        handler.removeCallbacks(reconnectTask);
        switch (state) {
            case SUBSCRIBED:
                requestHistory();
                setState(TrackingState.CONNECTED);
                break;
            case ERROR:
            case TIMEOUT:
                setState(TrackingState.RECONNECTED);
                break;
        }
    }

    /**
     * Cancelling the timeout keeps a later TIMEOUT from overwriting ERROR until a location or
     * reconnect arrives.
     */
    private void onError() {
        // remove other tasks
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(reconnectTask);

        // Delay next response a little bit
        handler.postDelayed(reconnectTask, reconnectDelayMillis);
        setState(TrackingState.ERROR);
    }

    /**
     * Pushed locations always arm the full two-minute timeout. For a history location the delay is
     * what remains of its two minutes: 30 seconds old gives 90 seconds, 5 minutes old gives 2
     * seconds.
     */
    private void handleLocation(DriverLocation driverLocation, boolean pushed) {
        updateTimestamp(driverLocation);
        onConnected();


        // If the timestamp fails to parse, no timeout is set and nothing is posted, though
        // onConnected has already run.
        try {
            long timeStamp = TimeUtils.parseTimestamp(driverLocation.getTimeStampWithUtcOffset()).getTime().getTime();
            long now = clock.now();

            long timeSinceLocationMillis = now - timeStamp;

            AppLog.debugWithTag(logTag, "timeStamp " + timeStamp + " now " + now + " timeSinceLocationMillis " + timeSinceLocationMillis);

            if (pushed) {
                /**
                 * New pushed location, it's a recent location.
                 */
                scheduleTimeout(RECENT_LOCATION_MILLIS);
            } else if (timeSinceLocationMillis < RECENT_LOCATION_MILLIS) {
                // A timestamp ahead of the clock gives a negative age and a longer delay: 10
                // seconds ahead gives 130 seconds.
                scheduleTimeout(RECENT_LOCATION_MILLIS - timeSinceLocationMillis);
            } else {
                scheduleTimeout(shortDelayMillis);
            }

            Coordinates coordinates = driverLocation.getLocation();
            // The timeout above is already armed even when the coordinates are missing.
            if (coordinates == null) {
                reporter.logMessage("Driver location was null. Order tracking button wasn't shown.");
            } else {
                // The split uses only the age, so a pushed location with an old timestamp still
                // goes to onLocation.
                boolean isRecentLocation = timeSinceLocationMillis < RECENT_LOCATION_MILLIS;
                if (isRecentLocation) {
                    postRecentLocation(coordinates);
                } else {
                    postLocation(coordinates);
                }
            }
        } catch (ParseException exception) {
            AppLog.error(logTag, exception);
        }
    }

    private void postRecentLocation(Coordinates coordinates) {
        handler.post(() -> notifyRecentLocation(coordinates));
    }

    /**
     * UNSUBSCRIBED lets addListener or resumeUpdates subscribe again with the same client and
     * channel. notifyTask reads the listener when it runs, after the swap below when pauseUpdates
     * runs on the handler's thread, so the old listener is then not told of UNSUBSCRIBED and
     * queued locations reach EMPTY_LISTENER.
     */
    @Override
    public void pauseUpdates() {
        handler.removeCallbacks(reconnectTask);
        handler.removeCallbacks(timeoutTask);

        setState(TrackingState.UNSUBSCRIBED);

        listener = DriverLocationListener.EMPTY_LISTENER;

        if (pubNub != null) {
            AppLog.debugWithTag(logTag, "unsubscribing from mEventChannel: " + channel + " and removing listener. Pubnub: " + pubNub);
            pubNub.unsubscribe()
                    .channels(Collections.singletonList(channel))
                    .execute();
        }
    }

    @Override
    public void setOrder(Order order) {
        // Other statuses are ignored and do not clear isOnItsWay.
        if (OrderStatus.fromValue(order.getStatusInfo().getStatus()) == OrderStatus.ON_ITS_WAY) {
            final long now = clock.now();
            final boolean oldTimeStamp = (now - lastTimestamp) > RECENT_LOCATION_MILLIS;

            isOnItsWay = true;

            // With no location yet there is nothing to time; the first handled location arms the
            // timeout.
            if (lastTimestamp == 0) {
                return;
            }

            // Example: a last location 3 minutes old gives a 2-second timeout; 1 minute old gives
            // the full 2 minutes, not the remaining one.
            if (oldTimeStamp) {
                // timeout shorter in case we never receive a live location
                scheduleTimeout(shortDelayMillis);
            } else {
                // timeout in 2 minutes since order came on its way
                scheduleTimeout(RECENT_LOCATION_MILLIS);
            }
        }
    }

    @Override
    public void connect(String channel, String cipherKey) {
        this.channel = channel;
        // The client is built once, so later calls change only the channel and their cipherKey is
        // not used. Registering the tracker as listener routes status and message events to it.
        if (pubNub == null) {
            PNConfiguration pnConfiguration = new PNConfiguration();
            pnConfiguration.setSubscribeKey(config.getPubNubSubscriberKey());
            pnConfiguration.setOrigin(config.getPubNubOrigin());
            pnConfiguration.setSecure(true);
            pnConfiguration.setLogVerbosity(PNLogVerbosity.NONE);
            pnConfiguration.setCipherKey(cipherKey);

            pubNub = new PubNub(pnConfiguration);
            pubNub.addListener(this);
        }
    }

    /**
     * Replaces the listener on each call but subscribes only from UNSUBSCRIBED with a channel, so
     * repeated calls do not subscribe twice.
     */
    @Override
    public void addListener(DriverLocationListener listener) {
        this.listener = listener;

        if (state == TrackingState.UNSUBSCRIBED && !TextUtils.isEmpty(channel)) {
            AppLog.debugWithTag(logTag, "subscribing to mEventChannel: " + channel + " Pubnub: " + pubNub);
            setState(TrackingState.SUBSCRIBED);

            pubNub.subscribe()
                    .channels(Collections.singletonList(channel))
                    .execute();
        }
    }

    /**
     * Subscribes again from UNSUBSCRIBED when the client and channel exist. Otherwise a later
     * addListener subscribes.
     */
    @Override
    public void resumeUpdates() {
        AppLog.debugWithTag(logTag, "resume");
        if (pubNub != null && state == TrackingState.UNSUBSCRIBED && !TextUtils.isEmpty(channel)) {
            AppLog.debugWithTag(logTag, "subscribing to mEventChannel: " + channel + " Pubnub: " + pubNub);
            setState(TrackingState.SUBSCRIBED);

            pubNub.subscribe()
                    .channels(Collections.singletonList(channel))
                    .execute();
        }
    }

    @Override
    public void message(PubNub pubnub, PNMessageResult message) {
        AppLog.debugWithTag(logTag, "message " + message.getMessage());
        // Every pushed message is handled as a location with pushed true; an unparsable null
        // result is only recorded.
        DriverLocation driverLocation = gson.fromJson(message.getMessage(), DriverLocation.class);
        if (driverLocation == null) {
            reporter.recordException(new NullPointerException("PubNub sent a null driverLocation when we received an update."));
        } else {
            handleLocation(driverLocation, true);
        }
    }

    @Override
    public void presence(PubNub pubnub, PNPresenceEventResult presence) {

    }

    // PubNub 4.33 (the served version) declares these events abstract too; the driver's channel
    // carries none of them.
    @Override
    public void signal(PubNub pubnub, PNSignalResult result) {
    }

    @Override
    public void uuid(PubNub pubnub, PNUUIDMetadataResult result) {
    }

    @Override
    public void channel(PubNub pubnub, PNChannelMetadataResult result) {
    }

    @Override
    public void membership(PubNub pubnub, PNMembershipResult result) {
    }

    @Override
    public void messageAction(PubNub pubnub, PNMessageActionResult result) {
    }

    @Override
    public void file(PubNub pubnub, PNFileEventResult result) {
    }

    /**
     * Connected and reconnected events go to onConnected, timeouts and unexpected disconnects to
     * onError, and every other category is only logged.
     */
    @Override
    public void status(PubNub pnPubNub, PNStatus status) {
        AppLog.debugWithTag(logTag, "status.getOperation Category : " + status.getOperation() + " / " + status.getCategory());

        switch (status.getCategory()) {
            case PNConnectedCategory:
            case PNReconnectedCategory:
                AppLog.debugWithTag(logTag, "connected to " + Arrays.toString(pnPubNub.getSubscribedChannels().toArray()));
                onConnected();
                break;
            case PNTimeoutCategory:
            case PNUnexpectedDisconnectCategory:
                onError();
                break;
        }
    }
}

package com.garsatia.core

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.Keep
import com.renvalio.app.R
import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.DeviceId
import com.garsatia.core.model.EventData
import com.garsatia.core.model.EventMeta
import com.garsatia.core.model.Events
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.model.MobileError
import com.garsatia.core.model.Payload
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.repository.EndpointService
import com.garsatia.core.repository.EnvironmentManager
import com.garsatia.core.repository.EventTracker
import com.garsatia.core.repository.GarsatiaFingerprintRequest
import com.garsatia.core.util.ByteUtils
import com.garsatia.core.util.LogUtils
import com.garsatia.core.util.GarsatiaUtils
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * This class represents the Garsatia SDK.
 *
 * The private constructor ensures that only one instance of this class is created through [createInstance].
 * [application] The application that will be used to create the SDK. Required for internal ID generation and fingerprinting.
 * [apiKey] Your API key assigned to you by Garsatia.
 */
@Suppress("unused")
class GarsatiaSDK private constructor(private val application: Application, internal val apiKey: String) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and every other pending
     * fingerprint job. Callbacks started from this scope run on a Default-dispatcher thread, not
     * the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Tracks the current logged-in customer's ID.
     */
    var customerId: String? = null
    set(value) {
        // Blank strings and "0" are treated as no customer and stored as null.
        field = if (value.isNullOrBlank() || value == "0") {
            null
        } else {
            value
        }
    }

    /**
     * Tracks the current order ID.
     */
    var orderId: String? = null
        set(value) {
            // Same rule as customerId: blank or "0" clears the order ID.
            field = if (value.isNullOrBlank() || value == "0") {
                null
            } else {
                value
            }
        }

    /**
     * Temporary customer identifier. Value is generated from random bytes written as a hex string.
     */
    var tempCustomerId: String? = ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
    set(value) {
        // Never null once set: null, blank or "0" replaces the value with a fresh one from 10
        // random bytes.
        field = if (value.isNullOrBlank() || value == "0") {
            ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(10))
        } else {
            value
        }
    }

    /**
     * Identifier for this session. A new random session is generated when a blank value is set.
     */
    var sessionId: String? = GarsatiaUtils.randomSession()
        set(value) {
            // Never null once set: null, blank or "0" starts a new random session.
            field = if (value.isNullOrBlank() || value == "0") {
                GarsatiaUtils.randomSession()
            } else {
                value
            }
        }

    /**
     * Shared per application. deviceId reads through this object on every access.
     */
    private val deviceIdObject = DeviceId.getSharedInstance(application)

    /**
     * Garsatia Device ID.
     */
    val deviceId: String
        get() {
            return deviceIdObject.id
        }

    private val eventTracker: EventTracker by lazy {
        // The tracker is built on first use with the customerId held at that moment. Because a
        // String is passed by value, later changes to customerId, including those from trackLogIn
        // or trackLogOut, are not passed to this tracker.
        EventTracker(apiKey, customerId)
    }

    /**
     * Error handling for the SDK. Sends the error to Garsatia as a mobile report.
     * [e] The error that was thrown.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    private fun handleError(e: GarsatiaError, callback: GarsatiaRequestCallback? = null) {
        // Every SDK error is reported with the current epoch-millisecond time, the fixed value
        // "panic" and the error message.
        val mobileError = MobileError(System.currentTimeMillis(), "", "panic", e.message)
        eventTracker.sendMobileReport(mobileError)
        callback?.failure(e)
    }

    /**
     * Generic tracking method to help build up a mobile track JSON payload
     * [eventType] The event type. Most events contain "track", but others contain their own event type.
     * [eventName] The event name. Will be something like LOGIN or ADD_TO_CART.
     * [eventProperties] Optional object containing any custom properties.
     * [pageTitle] Optional string naming the screen that was being viewed when this event was recorded.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    private fun trackGeneric(eventType: String, eventName: String?, eventProperties: Any?, pageTitle: String? = null, callback: GarsatiaRequestCallback? = null) {
        try {
            val eventArray = trackPayload(eventType = eventType, eventName = eventName, eventProperties = eventProperties, pageTitle = pageTitle)
            eventTracker.sendToGarsatia(jsonObject = eventArray, callback = callback)
        } catch (e: Exception) {
            // Failures while building or sending are reported to Garsatia as a mobile report. The
            // caller's callback is passed on, so it receives the failure from this path.
            handleError(e = GarsatiaError(e.message), callback = callback)
        }
    }

    /**
     * Generic tracking event builder
     * [eventType] The event type. Most events contain "track", but others contain their own event type.
     * [eventName] The event name. Will be something like LOGIN or ADD_TO_CART.
     * [eventProperties] Optional object containing any custom properties.
     * [pageTitle] Optional string naming the screen that was being viewed when this event was recorded.
     */
    private fun trackPayload(eventType: String, eventName: String?, eventProperties: Any?, pageTitle: String? = null): Events {
        // One Date is used so the event timestamp is taken once, as milliseconds since the epoch.
        val time = Date()
        // This SDK name string is repeated in trackFingerprint, and the two are kept identical.
        val payload = GarsatiaUtils.createPayload(
            sdkName = "1.0.1-ravelinandroid",
            deviceId = this.deviceId,
            customerId = this.customerId,
            tempCustomerId = this.tempCustomerId)

        payload.eventType = eventType
        payload.eventData = EventData(eventName = eventName, eventProperties = eventProperties)
        // Null when no order is set, or after logout.
        payload.orderId = orderId
        payload.eventMeta = EventMeta(
            source = "android",
            deviceId = deviceId,
            sessionId = sessionId,
            pageTitle = pageTitle,
            timestamp = time.time
        )

        // Each tracked event is sent as an Events wrapper holding a one-element array.
        return Events(arrayOf(payload))
    }

    /**
     * Generates the Garsatia mobile fingerprint. You do not need to call this method directly; you can use [trackFingerprint].
     * [callback] Optional callback, used to return the fingerprint to the user of the SDK.
     */
    fun generateFingerprint(callback: GarsatiaCallback<Fingerprint>? = null) {
        // Runs off the caller's thread. Success and failure are delivered on a Default-dispatcher
        // thread.
        scope.launch {
            try {
                val fingerprint = Fingerprint(application, eventTracker)
                callback?.success(fingerprint)
            } catch (e: Exception) {
                // The text returned by LogUtils.log becomes the error message passed to the
                // callback.
                val errorMessage = LogUtils.log(e)
                callback?.failure(GarsatiaError(errorMessage))
            }
        }
    }

    /**
     * Sends a fingerprint event to Garsatia.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackFingerprint(callback: GarsatiaRequestCallback? = null) {
        scope.launch {
            try {
                // Built before fingerprinting so a failure in createPayload is reported through
                // handleError along with the caller's callback.
                val payload = GarsatiaUtils.createPayload(
                    sdkName = "1.0.1-ravelinandroid",
                    deviceId = deviceId,
                    customerId = customerId,
                    tempCustomerId = tempCustomerId,
                    callback = object : GarsatiaFailureCallback<Payload>() {
                        override fun failure(e: GarsatiaError) {
                            handleError(e, callback)
                        }
                    }
                )

                // generateFingerprint launches its own coroutine, so the try around this call does
                // not see exceptions from building the fingerprint. Those arrive through failure
                // below instead.
                generateFingerprint(object : GarsatiaFailureCallback<Fingerprint>() {
                    override fun success(fingerprint: Fingerprint) {
                        // Runs on a Default-dispatcher thread. customerId is read here, when the
                        // fingerprint is ready, not when trackFingerprint was called.
                        payload.android = fingerprint
                        GarsatiaFingerprintRequest(
                            apiKey = apiKey,
                            payload = payload,
                            customerId = customerId,
                            action = "fingerprint").enqueue(callback = callback)
                    }

                    override fun failure(e: GarsatiaError) {
                        handleError(e, callback)
                    }
                })
            } catch (e: Exception) {
                handleError(GarsatiaError(e.message), callback)
            }
        }
    }

    /**
     * Track an "Add to cart" event. Use when a customer adds the current item to their cart.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [itemName] Name of the item that was added to the cart.
     * [quantity] Quantity of the item.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackAddToCart(pageTitle: String?, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {
        // quantity defaults to 0 but may be passed as null. Null values stay in the map as they
        // are.
        val eventProperties = mapOf("itemName" to itemName, "quantity" to quantity)
        trackGeneric(eventType = "track", eventName = "ADD_TO_CART", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track an "Add to wishlist" event. Use when a customer adds the current item to their wishlist.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [itemName] Name of the item that was added to the customer's wishlist.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackAddToWishlist(pageTitle: String?, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {
        val eventProperties = mapOf("itemName" to itemName)
        trackGeneric(eventType = "track", eventName = "ADD_TO_WISHLIST", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track any custom event specific to your apps. Use this for anything not covered by one of the Garsatia SDK methods.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [eventName] Name of the custom event.
     * [eventProperties] Object containing optional custom properties.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackEvent(eventName: String?, pageTitle: String? = null, eventProperties: Any? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric(eventType = "track", eventName = eventName, eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track a login event. Use when a customer has logged in.
     * [customerId] ID of the customer that has logged in.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [eventProperties] Object containing optional custom properties.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackLogIn(customerId: String?, pageTitle: String? = null, eventProperties: Any? = null, callback: GarsatiaRequestCallback? = null) {
        // Set before tracking so the LOGIN payload carries the new customer ID. A blank or "0" ID
        // clears it instead.
        this.customerId = customerId
        trackGeneric(eventType = "track", eventName = "LOGIN", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track a logout event. Use when the customer has logged out. Resets the order, customer and session identifiers.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [eventProperties] Object containing optional custom properties.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     *
     */
    @JvmOverloads
    fun trackLogOut(pageTitle: String? = null, eventProperties: Any? = null, callback: GarsatiaRequestCallback? = null) {

        // The LOGOUT payload is built synchronously inside trackGeneric before the resets below,
        // so it still carries the old order, customer, temp customer and session IDs. Moving the
        // resets above this call would send the event with cleared or regenerated IDs.
        trackGeneric(eventType = "track", eventName = "LOGOUT", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)

        orderId = null
        // The tempCustomerId and sessionId setters turn null into a fresh random value, so after
        // logout these two hold new IDs rather than null. orderId and customerId do become null.
        tempCustomerId = null
        customerId = null
        sessionId = null
    }

    /**
     * Track a page view event. Use whenever a customer views a new screen.
     * [pageTitle] Name of the screen that has been viewed.
     * [eventProperties] Object containing optional custom properties.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackPage(pageTitle: String?, eventProperties: Any? = null, callback: GarsatiaRequestCallback? = null) {
        trackGeneric(eventType = "track", eventName = "PAGE_LOADED", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track a paste event. Use when the customer pastes from their clipboard onto the current screen.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [expectedText] Text that is expected to be found in the customer's clipboard. If the text the user has copied, interpreted as a string, matches this parameter, then the event will be created.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @Suppress("SENSELESS_COMPARISON")
    @JvmOverloads
    fun trackPaste(pageTitle: String? = null, expectedText: String?, callback: GarsatiaRequestCallback? = null) {
        val clipboardManager = (application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        // Null when the clipboard holds nothing or the app is not allowed to read it at this
        // moment.
        val clipboardData = clipboardManager.primaryClip
        if (clipboardData == null) {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_clip_data_null)))
            return
        }

        // Only the first clip item is compared. Other items are ignored.
        val clipboardText = clipboardData.getItemAt(0)
        if (clipboardText == null) {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_item_null)))
            return
        }

        val pastedText = clipboardText.text
        if (pastedText == null) {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_pasted_text_null)))
            return
        }
        // Exact string match. A null expectedText never matches, because toString() gives a
        // non-null string, so it ends in the negative failure.
        if (pastedText.toString() == expectedText) {
            trackGeneric(eventType = "paste", eventName = "PASTE", eventProperties = ByteUtils.obfuscateInput(input = expectedText), pageTitle = pageTitle, callback = callback)
        } else {
            callback?.failure(GarsatiaError(application.getString(R.string.track_paste_negative)))
        }
    }

    /**
     * Track a "Remove from cart" event. Use when the customer removes an item from their cart.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [itemName] Name of the item that was removed from the cart.
     * [quantity] Quantity of the item that was removed.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackRemoveFromCart(pageTitle: String?, itemName: String? = null, quantity: Int? = 0, callback: GarsatiaRequestCallback? = null) {
        val eventProperties = mapOf("itemName" to itemName, "quantity" to quantity)
        trackGeneric(eventType = "track", eventName = "REMOVE_FROM_CART", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track a "Remove from wishlist" event. Use when a customer removes an item from their wishlist.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [itemName] Name of the item that was removed from the customer's wishlist.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackRemoveFromWishlist(pageTitle: String?, itemName: String? = null, callback: GarsatiaRequestCallback? = null) {
        val eventProperties = mapOf("itemName" to itemName)
        trackGeneric(eventType = "track", eventName = "REMOVE_FROM_WISHLIST", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track a search event. Use when customers use a search feature.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [searchValue] The value entered by the customer in the search form.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackSearch(pageTitle: String?, searchValue: String? = null, callback: GarsatiaRequestCallback? = null) {
        val eventProperties = mapOf("searchValue" to searchValue)
        trackGeneric(eventType = "track", eventName = "SEARCH", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track a "Select option" event. Use when customer uses an e.g. dropdown list to select an option.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [option] The title of the option that can be modified, or on which the customer is opening a context menu, etc.
     * [optionValue] The value that the customer has selected.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackSelectOption(pageTitle: String?, option: String? = null, optionValue: String? = null, callback: GarsatiaRequestCallback? = null) {
        val eventProperties = mapOf("option" to option, "optionValue" to optionValue)
        trackGeneric(eventType = "track", eventName = "SELECT_OPTION", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Track a "View content" event. Use when the customer opens e.g. a picture in full screen view.
     * [pageTitle] Name of the screen that the customer was viewing when the event was performed.
     * [contentType] Name of the piece of content.
     * [callback] Optional callback, used to let the user of the SDK know whether tracking was successful.
     */
    @JvmOverloads
    fun trackViewContent(pageTitle: String?, contentType: String? = null, callback: GarsatiaRequestCallback? = null) {
        val eventProperties = mapOf("contentType" to contentType)
        trackGeneric(eventType = "track", eventName = "VIEW_CONTENT", eventProperties = eventProperties, pageTitle = pageTitle, callback = callback)
    }

    /**
     * Keep stops code shrinking from removing or renaming the companion, whose methods are the
     * SDK's entry points.
     */
    @Keep
    companion object {
        /**
         * Required method to create an instance of the Garsatia SDK.
         * [application] The application that will be used to create the SDK. Required for internal ID generation and fingerprinting.
         * [apiKey] Your API key assigned to you by Garsatia.
         * [callback] Optional callback, used to let the user of the SDK receive the SDK instance.
         */
        @JvmOverloads
        fun createInstance(application: Application, apiKey: String, callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            try {
                return instance ?: synchronized(this) {
                    // Double-checked locking: the second null check inside the lock stops two
                    // threads from both constructing an instance. Once an instance exists, later
                    // calls return it and ignore the application and apiKey they were given. The
                    // base URL is also only set here, on first creation.
                    instance ?: GarsatiaSDK(application, apiKey).also {
                        LogUtils.log("Created a nice $it")
                        instance = it
                        LogUtils.log("Instance is now a $instance")

                        // The instance is stored before the base URL is resolved. If getApiUrl
                        // throws, this call returns null and reports failure, but the stored
                        // instance is returned by every later call.
                        EndpointService.baseUrl = EnvironmentManager.getApiUrl(apiKey = apiKey)
                        LogUtils.log("GarsatiaSDK is pointing at ${EndpointService.baseUrl}")
                    }
                }.also {
                    // Success is reported on every call, for both a newly created and an already
                    // existing instance.
                    callback?.success(it)
                }
            } catch (e: Exception) {
                val errorMessage = LogUtils.log(e)
                callback?.failure(GarsatiaError(errorMessage))
                return null
            }
        }

        /**
         * Volatile so that getSharedInstance and the unlocked first check in createInstance see
         * the instance written inside the synchronized block.
         */
        @Volatile
        private var instance: GarsatiaSDK? = null

        /**
         * Alternative way to get the Garsatia SDK instance.
         * [callback] Optional callback, used to let the user of the SDK receive the SDK instance.
         */
        @JvmOverloads
        fun getSharedInstance(callback: GarsatiaCallback<GarsatiaSDK>? = null): GarsatiaSDK? {
            // Read into a local once so the null check and the returned value refer to the same
            // instance.
            val sdkInstance = instance
            if(sdkInstance != null) {
                callback?.success(sdkInstance)
                return sdkInstance
            } else {
                // Fails until createInstance has succeeded at least once.
                callback?.failure(GarsatiaError("Instance not first created using Application application"))
                return null
            }
        }
    }
}

/*
 * Six hooks for the stages of a named event, each given an optional Bundle. Every default body is
 * empty, so implementers override only the hooks they need.
 */
package com.renvalio.widget

import android.os.Bundle

interface BundleEventListener {

    fun onEventStarted(eventName: String?, bundle: Bundle?) {}

    fun onEventReceived(eventName: String?, bundle: Bundle?) {}

    fun onEventEnded(eventName: String?, bundle: Bundle?) {}

    fun onEventFailed(eventName: String?, bundle: Bundle?) {}

    fun onEventCancelled(eventName: String?, bundle: Bundle?) {}

    fun onEventCompleted(eventName: String?, bundle: Bundle?) {}
}

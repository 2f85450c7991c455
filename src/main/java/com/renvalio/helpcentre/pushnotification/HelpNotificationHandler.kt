/*
 * Subscribes to the messaging channel and calls a listener for each push whose entityType
 * attribute equals the order screen type value. start launches collection in a scope the caller
 * supplies. MessageFlow wraps the source so that FilterCollector drops non-order pushes before
 * ListenerCollector runs the callback. createLifecycleScope builds a Main-dispatcher scope whose
 * job is cancelled at ON_STOP, which ends that collection.
 */
package com.renvalio.helpcentre.pushnotification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.models.PushData
import app.models.ScreenType
import app.push.MessagingChannel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class HelpNotificationHandler(
        private val messaginChannel: MessagingChannel
) {

    /**
     * Callable only where this handler is in scope. The job is cancelled at ON_STOP, so a scope
     * built here cannot launch again afterwards and a new one is needed.
     */
    fun LifecycleOwner.createLifecycleScope(): CoroutineScope {
        val job = Job()
        val lifecycleScope = LifecycleScope(job)
        lifecycle.addObserver(LifecycleScopeCanceller(job))
        return lifecycleScope
    }

    fun start(
        scope: CoroutineScope,
            listener: () -> Unit
    ) {

        val flow = messaginChannel.subscribe()
        scope.launch {
            // Each start subscribes anew. The listener gets no push data, only a signal that a
            // matching push arrived.
            MessageFlow(flow).collect(ListenerCollector(listener))
        }
    }

    private class ListenerCollector(val listener: () -> Unit) : FlowCollector<PushData> {
        override suspend fun emit(value: PushData) {
            listener()
        }
    }

    private class MessageFlow(
            private val source: Flow<PushData>
    ) : Flow<PushData> {
        override suspend fun collect(collector: FlowCollector<PushData>) {
            val filterCollector = FilterCollector(collector)
            source.collect(filterCollector)
        }
    }

    // Passes on only messages about orders
    private class FilterCollector(
        private val downstream: FlowCollector<PushData>
    ) : FlowCollector<PushData> {
        override suspend fun emit(value: PushData) {
            // Calling equals on the constant means a missing entityType (null) simply fails the
            // check.
            if (ScreenType.ORDER.value.equals(value.attributes["entityType"])) {
                downstream.emit(value)
            }
        }
    }

    private class LifecycleScopeCanceller(
            val job: CompletableJob
    ) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun cancelScope() {
            job.cancel()
        }
    }

    private class LifecycleScope(val job: CompletableJob) : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = (job + Dispatchers.Main)

    }
}

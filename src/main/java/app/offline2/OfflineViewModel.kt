/*
 * Backs an offline screen: each click handler pushes its configured social handle into a shared
 * flow that the view collects, and start() logs a screen analytics event.
 */
package app.offline2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class OfflineViewModel(
    private val facebookHandle: String,
    private val twitterHandle: String,
    private val eventLogger: EventConsumer,
) : ViewModel() {

    /**
     * With no replay or buffer, an emit waits for the current collectors and is lost if none is
     * collecting, so a click made before collection begins is not delivered.
     */
    private val facebookClicks = MutableSharedFlow<String>()
    private val twitterClicks = MutableSharedFlow<String>()

    val facebookClickFlow: Flow<String> = facebookClicks
    val twitterClickFlow: Flow<String>  = twitterClicks

    fun handleFacebookClick() {
        viewModelScope.launch {
            facebookClicks.emit(facebookHandle)
        }
    }

    fun handleTwitterClick() {
        viewModelScope.launch {
            twitterClicks.emit(twitterHandle)
        }
    }

    fun start() {
        // The screen and screenName parameters carry the same path.
        eventLogger.handle(
            AnalyticsEvent.builder(type = "Screen")
                .param(label = "screen", value = "/app_closed")
                .param(label = "screenName", value = "/app_closed")
                .build()
        )
    }
}

package factory

import androidx.lifecycle.Observer
import menu.display.EditBasketState
import menu.display.ErrorLiveEvent

/** Consumes each menu error event and hands its state to show (the screen's error dialog). */
class ErrorObserver(private val show: (EditBasketState) -> Unit) : Observer<ErrorLiveEvent?> {
    override fun onChanged(value: ErrorLiveEvent?) {
        value?.consume()?.let(show)
    }
}

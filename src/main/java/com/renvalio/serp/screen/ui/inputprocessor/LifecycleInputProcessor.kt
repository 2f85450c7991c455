package com.renvalio.serp.screen.ui.inputprocessor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.search.AppBackgroundedEvent
import app.search.input.SearchActivityInputContext
import reader.Reader

/**
 * The search screen's lifecycle as input: when the screen goes to the background the view model
 * hears AppBackgroundedEvent.
 */
fun lifecycleInputProcessor(): Reader<SearchActivityInputContext, Unit> = Reader { inputContext ->
    inputContext.activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_STOP) {
            inputContext.viewModel.onEvent(AppBackgroundedEvent)
        }
    })
}

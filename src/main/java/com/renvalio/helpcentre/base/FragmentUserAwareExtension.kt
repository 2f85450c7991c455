/*
 * Loads the live chat details on an IO thread at each ON_START and passes the result to a callback
 * on the main thread. The callback receives null when the Optional is empty. Subscriptions are
 * cleared at ON_STOP, so a load still running at stop never reaches the callback. None of this
 * happens until register is called with a lifecycle.
 */
package com.renvalio.helpcentre.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.util.AddressSummary
import java.util.Optional
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FragmentUserAwareExtension(
    private val helpCentreConfiguration: HelpCentreContract,
    private val onUserLoaded: (summary: AddressSummary?) -> Unit
) : LifecycleObserver {

    private val disposables: CompositeDisposable = CompositeDisposable()

    fun register(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start() {
        loadUser()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        // clear() keeps the container usable for the next ON_START
        disposables.clear()
    }

    private fun loadUser() {
        // Each start adds a new subscription, so every start triggers a fresh load.
        disposables.add(helpCentreConfiguration.getLiveChatDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { handleUser(it)
                })
    }

    private fun handleUser(newUser: Optional<AddressSummary>) {
            // An empty Optional becomes null, so the callback must handle a missing summary.
            onUserLoaded(if (newUser.isPresent()) newUser.get() else null)
    }
}

/*
 * Lets a value set through setValue reach an observer only once. setValue raises the pending flag,
 * and the first wrapped observer to see it clears it with compareAndSet. A replay of the same
 * value when a lifecycle becomes active again is therefore dropped, and with several observers
 * only one receives each value.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.crashlog.AppLog
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveData<T : Any> : MutableLiveData<T>() {

    // Set on every new value, cleared by the first observer that receives it
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // This only logs; the extra observer is still registered.
        if (hasActiveObservers()) {

            AppLog.wtfWithTag("MutableSingleLiveData", "Multiple observers registered but only one will be notified of changes.")

        }

        super.observe(owner, Observer<T> { t ->

            if (pending.compareAndSet(true, false)) {

                observer.onChanged(t)

            }

        })

    }

    override fun setValue(value: T?) {

        pending.set(true)

        super.setValue(value)

    }

}

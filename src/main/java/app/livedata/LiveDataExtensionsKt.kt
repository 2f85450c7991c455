/*
 * Builds LiveData values from other LiveData sources with MediatorLiveData. Each source's latest
 * value is kept in a captured local, and each source callback stores its value and then calls a
 * shared emit function that sets the result. zip2 emits a pair of nullable values on every change.
 * zip3, combine3 and combine2 emit only when every cached value is non-null, so a source that
 * emits null holds the result back until it emits a non-null value again. observeOnce attaches an
 * observer that detaches itself after the first value.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

fun <A, B> zip2(
    a: LiveData<A>, b: LiveData<B>
): LiveData<Pair<A?, B?>> {

    val result = MediatorLiveData<Pair<A?, B?>>()

    var lastA: A? = null

    var lastB: B? = null

    // Emits on every change, also while the other source has no value yet
    fun postPair() {

        // For example, after a emits 1 and before b has emitted, the result is Pair(1, null).
        result.setValue(Pair(lastA, lastB))

    }

    result.addSource(a) {

        lastA = it

        postPair()

    }

    result.addSource(b) {

        lastB = it

        postPair()

    }

    return result

}

fun <T> LiveData<T>.observeOnce(
    owner: LifecycleOwner,
    observer: (T) -> Unit
) {

    val liveData = this

    liveData.observe(owner, object : Observer<T> {

        override

        fun onChanged(value: T) {

            // Removing before invoking the callback means it runs at most once per observeOnce
            // call, even if the callback itself sets a new value on this LiveData.
            liveData.removeObserver(this)

            observer(value)

        }

    })

}

fun <A, B, C> zip3(
    a: LiveData<A>, b: LiveData<B>, c: LiveData<C>
): LiveData<Triple<A, B, C>> {

    val result = MediatorLiveData<Triple<A, B, C>>()

    var lastA: A? = null

    var lastB: B? = null

    var lastC: C? = null

    // Emits only once all three sources have a value
    fun emitTriple() {

        val a = lastA

        val b = lastB

        val c = lastC

        if (a != null && b != null && c != null) {

            result.setValue(Triple(a, b, c))

        }

    }

    result.addSource(a) {

        lastA = it

        emitTriple()

    }

    result.addSource(b) {

        lastB = it

        emitTriple()

    }

    result.addSource(c) {

        lastC = it

        emitTriple()

    }

    return result

}

fun <A, B, C, T> LiveData<A>.combine3(
    b: LiveData<B>, c: LiveData<C>, transform: (A, B, C) -> T
): LiveData<T> {
    val a: LiveData<A> = this

    val result = MediatorLiveData<T>()

    var lastA: A? = null

    var lastB: B? = null

    var lastC: C? = null

    // Emits only once all three sources have a value
    fun emitCombined3() {

        val a = lastA

        val b = lastB

        val c = lastC

        if (a != null && b != null && c != null) {

            // transform runs again on every source change once all three values are present, even
            // when the new result equals the previous one.
            result.setValue(transform(a, b, c))

        }

    }

    result.addSource(a) {

        lastA = it

        emitCombined3()

    }

    result.addSource(b) {

        lastB = it

        emitCombined3()

    }

    result.addSource(c) {

        lastC = it

        emitCombined3()

    }

    return result

}

fun <A, B, T> combine2(
    a: LiveData<A>, b: LiveData<B>, transform: (A, B) -> T
): LiveData<T> {

    val result = MediatorLiveData<T>()

    var lastA: A? = null

    var lastB: B? = null

    // Emits only once both sources have a value
    fun emitPair() {

        val a = lastA

        val b = lastB

        if (a != null && b != null) result.setValue(transform(a, b))

    }

    result.addSource(a) {

        lastA = it

        emitPair()

    }

    result.addSource(b) {

        lastB = it

        emitPair()

    }

    return result

}

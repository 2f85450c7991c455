package app.basket

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

/**
 * Emits [combine] of the latest values of [first] and [second] once both have a value, and again
 * on every later value of either.
 */
internal fun <A, B, R> combineLatest(first: LiveData<A>, second: LiveData<B>, combine: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    var lastFirst: A? = null
    var lastSecond: B? = null
    var hasFirst = false
    var hasSecond = false
    result.addSource(first) {
        lastFirst = it
        hasFirst = true
        @Suppress("UNCHECKED_CAST")
        if (hasSecond) result.value = combine(it, lastSecond as B)
    }
    result.addSource(second) {
        lastSecond = it
        hasSecond = true
        @Suppress("UNCHECKED_CAST")
        if (hasFirst) result.value = combine(lastFirst as A, it)
    }
    return result
}

/**
 * Replaces the list with a copy changed by [block].
 */
internal inline fun <T> MutableLiveData<List<T>>.mutate(block: MutableList<T>.() -> Unit) {
    value = value.orEmpty().toMutableList().apply(block)
}

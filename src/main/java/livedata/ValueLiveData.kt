/*
 * LiveData that posts its fixed value every time it gains an active observer.
 */
package livedata

import androidx.lifecycle.LiveData

class ValueLiveData<DATA>(private val value: DATA) : LiveData<DATA>() {

    override fun onActive() {
        postValue(value)
    }
}

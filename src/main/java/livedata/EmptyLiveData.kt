/*
 * LiveData that never sets a value, so its observers are never called.
 */
package livedata

import androidx.lifecycle.LiveData

class EmptyLiveData<T : Any?> : LiveData<T>()

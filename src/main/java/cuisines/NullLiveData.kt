/*
 * LiveData that posts a null value on construction; instances come from create().
 */
package cuisines

import androidx.lifecycle.LiveData

internal class NullLiveData<T> private constructor() : LiveData<T>() {

  companion object {
    fun <T> create(): LiveData<T> {
      return NullLiveData()
    }
  }

  init {
    postValue(null)
  }
}

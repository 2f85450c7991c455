/*
 * Lifecycle Observer whose onChanged does nothing with any value it receives.
 */
package app.viewmodel

import androidx.lifecycle.Observer

class NoOpObserver<T> : Observer<T> {

    override fun onChanged(value: T) {
    }
}

// Stand-in for the Garsatia device-fingerprint SDK (not served here): a callback that only has to handle failure.
package com.garsatia.core.callback

abstract class GarsatiaFailureCallback<T> : GarsatiaCallback<T>() {
    override fun success(result: T) = Unit
}

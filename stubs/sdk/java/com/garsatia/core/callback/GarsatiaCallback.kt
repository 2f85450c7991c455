// Stand-in for the Garsatia device-fingerprint SDK (not served here): result callback.
package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

abstract class GarsatiaCallback<T> {
    abstract fun success(result: T)

    abstract fun failure(error: GarsatiaError)
}

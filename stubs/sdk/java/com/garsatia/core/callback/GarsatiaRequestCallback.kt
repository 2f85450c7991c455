// Stand-in for the Garsatia device-fingerprint SDK (not served here): outcome of a request to the Garsatia API.
package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

abstract class GarsatiaRequestCallback {
    abstract fun success()

    abstract fun failure(error: GarsatiaError)
}

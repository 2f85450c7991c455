/*
 * Mutable holder for two nullable PeltaRio values, both starting null.
 */
package app.serp.results

import serp.model.PeltaRio

data class PeltaRioState(
    var peltaRio: PeltaRio? = null,
    var peltaRioInitialSearch: PeltaRio? = null
)

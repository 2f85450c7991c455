/*
 * Callback pair for a location lookup: one method receives the Location, the other reports
 * failure.
 */
package app.checkout

import com.renvalio.location.api.model.domain.Location

interface LocationListener {

    fun onLocationFound(location: Location)

    fun onLocationLookupFailed()
}

/*
 * Contract for supplying the current location query on each invocation.
 */
package app.home2

import app.injection.context.LocationQuery

interface LocationProvider {
  operator fun invoke(): LocationQuery
}

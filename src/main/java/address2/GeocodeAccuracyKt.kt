/*
 * Scores accuracy levels from 0 to 100 so both provider families share one scale.
 */
package address2

import com.renvalio.location.api.model.domain.AddressAccuracy
import com.renvalio.location.api.model.domain.AddressAccuracy.*

fun AddressAccuracy.toScore(): Int = when (this) {
    // The when is an expression, so any new enum constant needs a score here before it compiles.
    GOOGLE_ROOFTOP, LOQATE_PREMISE_BUILDING, LOQATE_EDITED_ADDRESS -> 80
    GOOGLE_RANGE_INTERPOLATED, LOQATE_THOROUGHFARE -> 60
    GOOGLE_GEOMETRIC_CENTER, LOQATE_LOCALITY -> 40
    GOOGLE_APPROXIMATE, LOQATE_ADMINISTRATIVE -> 20
    LOQATE_DELIVERY_POINT -> 100
    NOT_FOUND, UNKNOWN -> 0
}

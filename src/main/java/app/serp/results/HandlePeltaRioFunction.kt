package app.serp.results

import app.peltario.PeltaRioParameter
import app.peltario.load as handlePeltaRio
import app.serp.ErrorCallback
import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.Observable

class HandlePeltaRioFunction  {
    /**
     * Returns handlePeltaRio's Observable as is; no scheduler or error handling is added
     * here.
     */
    operator fun invoke (
    errorLogger: ErrorCallback,
    promotedParams: PeltaRioParameter
    ): Observable<List<Restaurant>> =
        handlePeltaRio(errorLogger, promotedParams)

}

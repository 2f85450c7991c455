package app.serp.results

import app.peltario.PeltaRioParameter
import com.renvalio.serp.peltario.handlePeltaRio
import com.renvalio.serp.screen.model.Model
import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.Observable

class HandlePeltaRioFunction  {
    /**
     * Returns handlePeltaRio's Observable as is; no scheduler or error handling is added
     * here.
     */
    operator fun invoke (
    errorLogger: Model.ErrorLogger,
    promotedParams: PeltaRioParameter
    ): Observable<List<Restaurant>> =
        handlePeltaRio(errorLogger, promotedParams)

}

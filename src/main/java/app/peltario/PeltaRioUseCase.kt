/*
 * Wraps the promoted-placement pass in a lazy RxJava Observable. load binds the real precondition
 * check and labelling step into loadWithUseCases, which takes both as function parameters. The
 * callable runs the check, and the check invokes the labelling step with the parameter's current
 * sorting type. Any thrown error is passed to the ErrorCallback, and the original restaurant list
 * is emitted in place of a result.
 */
package app.peltario

import app.search.SortingType
import com.renvalio.serp.screen.model.models.data.Restaurant
import app.serp.ErrorCallback
import io.reactivex.Observable

fun load(
    errorLogger: ErrorCallback,
    param: PeltaRioParameter,
) = loadWithUseCases(
    errorLogger,
    param,
    ::applySponsoredLabelAndMaybeBoost,
    ::checkPreconditions
)

fun loadWithUseCases(
    errorLogger: ErrorCallback,
    param: PeltaRioParameter,
    applySponsoredLabelAndMaybeBoostUseCase:
        (
            List<Restaurant>,
            List<Long>,
            Int,
            SortingType
        ) -> List<Restaurant>,
    checkPreconditionsUseCase:
        (
            PeltaRioParameter,
            ((List<Restaurant>, List<Long>, Int)-> List<Restaurant>)
    ) -> List<Restaurant>
): Observable<List<Restaurant>> =
    Observable.fromCallable<List<Restaurant>> {
        // fromCallable defers this work until subscription and repeats it for each subscriber.
        checkPreconditionsAndApply(
            checkPreconditionsUseCase, param, applySponsoredLabelAndMaybeBoostUseCase)
    }.onErrorReturn{
        // onErrorReturn makes the stream emit the fallback list and complete, rather than
        // terminate with the error.
        logErrorAndFallback(
            errorLogger, param, it
        )
    }

private fun checkPreconditionsAndApply(
    checkPreconditionsUseCase:
    (
        PeltaRioParameter,
        ((List<Restaurant>, List<Long>, Int)-> List<Restaurant>)
        ) -> List<Restaurant>,
    param: PeltaRioParameter,
    applySponsoredLabelAndMaybeBoostUseCase: (List<Restaurant>, List<Long>, Int, SortingType) -> List<Restaurant>
): List<Restaurant> {
    // The lambda adapts the three-argument action expected by the check to the four-argument
    // labeller by supplying param.sortingTypeCurrent.
    return checkPreconditionsUseCase(param) { filteredRestaurants, rankedIds, limit ->
        applySponsoredLabelAndMaybeBoostUseCase(
            filteredRestaurants,
            rankedIds,
            limit,
            param.sortingTypeCurrent
        )
    }
}

private fun logErrorAndFallback(
    errorLogger: ErrorCallback,
    params: PeltaRioParameter,
    throwable: Throwable
): List<Restaurant> {
    errorLogger.onError(throwable)
    // The fallback is the untouched input, so no restaurant carries a label changed by the failed
    // pass.
    return params.restaurants
}

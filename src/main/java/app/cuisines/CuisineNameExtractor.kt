/*
 * Collects, on subscription, the names of every cuisine inside sets whose type is exactly
 * "area_cuisines", in set order and then cuisine order, as one list. Other sets are skipped, and
 * an input with no matching sets yields an empty list.
 */
package app.cuisines

import com.renvalio.serp.screen.model.models.apidata.ApiCuisine
import com.renvalio.serp.screen.model.models.apidata.ApiCuisineSet
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

fun cuisineNamesOf(apiCuisineSets: List<ApiCuisineSet>): Single<List<String>> =
    Observable.fromIterable(apiCuisineSets)
        .filter(::isAreaCuisinesSet)
        .flatMap(::cuisinesOf)
        .map(::cuisineNameOf)
        .toList()


private fun isAreaCuisinesSet(apiCuisineSet: ApiCuisineSet) =
    apiCuisineSet.type == "area_cuisines"

private fun cuisinesOf(apiCuisineSet: ApiCuisineSet): ObservableSource<ApiCuisine> =
    Observable.fromIterable(apiCuisineSet.cuisines)

private fun cuisineNameOf(apiCuisine: ApiCuisine): String =
    apiCuisine.name

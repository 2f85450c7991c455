/*
 * Contract for dish searches by query text or by coordinates, each also taking an outcode provider
 * and emitting SerpResponse.
 */
package app.cylerex

import io.reactivex.Observable
import provider.ValueProvider
import serp.model.SerpResponse

interface CyleRexRepository {
    fun searchDishesByQuery(cyleRexQuery: String, outcode: ValueProvider<String?>): Observable<SerpResponse>
    fun searchDishesByLocation(latitude: Double, longitude: Double, outcode: ValueProvider<String?>): Observable<SerpResponse>
}

package app.cylerex

import io.reactivex.Observable as n_2
import provider.ValueProvider
import serp.model.SerpResponse

interface CyleRexRepository {
    /**
     * The outcode is read through a provider and may be null.
     */
    fun searchDishesByQuery(cyleRexQuery: String, outcode: ValueProvider<String?>): n_2<SerpResponse>
    fun searchDishesByLocation(latitude: Double, longitude: Double, outcode: ValueProvider<String?>): n_2<SerpResponse>
}

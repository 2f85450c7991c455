/*
 * Fetches autocomplete suggestions for a search term and turns each returned term into a
 * Suggestion tagged with the query that produced it. getSuggestions chooses the request: when the
 * flag is on and a coordinate is present it uses the coordinate-based request, and otherwise the
 * body-based request with the free-text location. Each path times its request and mapping under
 * one name, which it passes to both startTimers and stopTimers.
 */
package cylerex.model

import app.config.Country
import app.country.CountryCodeMapper
import app.cylerex.CyleRexSuggestionsBody
import app.cylerex.toLocationString
import app.serp.analytics.SearchEventLogger
import app.timers.TimerGroup
import com.renvalio.serp.screen.model.models.data.ItemPriority
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService
import featureflags2.AutocompleteEndpointFlag
import java.util.Locale
import serp.model.LatLng2 as LatLng
import serp.model.Suggestion
import serp.model.SuggestionResponse

class CyleRexSuggestionsApiClient(
    private val cyleRexService: CyleRexSuggestionsService,
    private val performanceLogger: TimerGroup,
    private val switchToNewCyleRexSuggestionsEndpointFeature: AutocompleteEndpointFlag,
    private val countryCode: Country,
    private val searchKibanaLogger: SearchEventLogger,
) {
    suspend fun getSuggestions(
        searchTerm: String,
        location: String,
        latLng: LatLng?,
    ): SuggestionResponse {
        // Blank or whitespace-only input, such as "  ", returns an empty list without a network
        // call or a timer.
        if (searchTerm.isBlank()) {
            return SuggestionResponse(searchTerm, emptyList())
        }

        return if (switchToNewCyleRexSuggestionsEndpointFeature.isEnabled()) {
            if (latLng != null) {
                getSuggestionsFromNewEndpoint(searchTerm, latLng)
            } else {
                // latLng should not be null here; if it is, log it to Kibana and
                // fall back to the old endpoint
                searchKibanaLogger.logAutocompleteNoLatLongFallback()
                getSuggestionsFromOldEndpoint(searchTerm, location)
            }
        } else {
            getSuggestionsFromOldEndpoint(searchTerm, location)
        }
    }

    private suspend fun getSuggestionsFromNewEndpoint(
        searchTerm: String,
        latLng: LatLng,
    ): SuggestionResponse {
        val traceName = "serp new get suggestions".appendTimeSuffix()

        // The timer starts before the request, so the measured span covers the network call and
        // the mapping of terms.
        performanceLogger.startTimers(traceName)

        // The tenant comes from mapping the configured country, and the coordinate is sent as one
        // location string in place of the free-text location.
        val response = cyleRexService.getCyleRexSuggestions(
            tenant = CountryCodeMapper.map(countryCode),
            searchTerm = searchTerm,
            latLong = toLocationString(
                latitude = latLng.latitude,
                longitude = latLng.longitude,
            ),
        )

        val suggestions = response.terms.map {
            Suggestion(
                suggestion = it.suggestion,
                category = ItemPriority.valueOf(it.category.uppercase(Locale.US)),
                usedQuery = searchTerm,
            )
        }

        performanceLogger.stopTimers(traceName)

        return SuggestionResponse(
            searchTerm,
            suggestions,
        )
    }

    private suspend fun getSuggestionsFromOldEndpoint(
        searchTerm: String,
        location: String,
    ): SuggestionResponse {
        val traceName = "serp get suggestions".appendTimeSuffix()

        // Here the body is built before the timer starts, so only the call and the mapping are
        // timed.
        val body = CyleRexSuggestionsBody(searchTerm, location)

        performanceLogger.startTimers(traceName)

        val response = cyleRexService.getCyleRexSuggestions(body)

        // This response may carry no suggestions list; null becomes an empty list.
        val suggestions = response.suggestions?.map {
            Suggestion(
                suggestion = it.suggestion,
                category = ItemPriority.valueOf(it.category.uppercase(Locale.US)),
                usedQuery = searchTerm,
            )
        } ?: emptyList()

        performanceLogger.stopTimers(traceName)

        return SuggestionResponse(
            searchTerm,
            suggestions,
        )
    }

    /**
     * Appends a literal dollar sign and the current epoch milliseconds, so at 1234 ms the name is
     * "serp get suggestions$1234".
     */
    private fun String.appendTimeSuffix(): String = "${this}$${System.currentTimeMillis()}"
}

/*
 * Turns typed postcode text and tapped suggestions into AddressSearchState values that the UI
 * observes through suggestions. Input methods send AddressSearchQuery objects into a conflated
 * channel, and createSuggestionsLiveData consumes them with mapLatest on the io dispatcher, so a
 * newer query cancels work still running for an older one. Blank or short queries are answered
 * locally from recentSearches, which init fills. Longer postcode-like queries go to raltaRelApi,
 * and buildSuggestionResult may add extra rows to the results. Choosing a final address or
 * postcode hands the choice to the repository and then fires the single-use loading event.
 */
package app.location.binding

import address2.AddressSuggestion
import address2.ValidatedAddress
import address2.RecentSearch
import address2.SuggestionType
import address2.hasBasicAddress
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.address.search.AddressSearchQuery
import app.address.search.AddressSearchState
import app.address.search.Suggestion
import app.coroutines.DispatcherProvider
import app.geo.SavedAddressRepository
import app.livedata.SingleLiveEvent
import app.location2.AddressEventTracker
import app.utils.android.toUpperAlphanumeric
import app.validation2.PostCodeChecker
import app.validation2.isBfpoPostcode
import app.validation2.isValidPostcode
import raltarel.AddressSearchApi
import app.result.Result2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import network.errors2.ApiError
import java.util.Locale

class LocationSearchViewModel(
    private val recentSearchManager: SavedAddressRepository,
    private val coroutineContexts: DispatcherProvider,
    private val raltaRelApi: AddressSearchApi,
    private val locationEventTracker: AddressEventTracker
) : ViewModel() {

    /**
     * Set only when a POSTCODE suggestion is tapped, to the text that produced it, and reset by
     * clearPostCodeValue.
     */
    var postCodeValue: String? = ""
        private set
    /**
     * Becomes true after any non-empty API result and is reset only when onPostCodeSearchChanged
     * receives fewer than 3 characters; Loading states carry it so the UI can tell whether results
     * were already shown.
     */
    var hasResults = false

    /**
     * Only ever set to true; it signals that a selection has been handed to the repository.
     */
    private val mutableLoading = MutableLiveData<SingleLiveEvent<Boolean>>()
    val loading: LiveData<SingleLiveEvent<Boolean>> = mutableLoading

    /**
     * In-memory list whose positions are reported to analytics on click and delete, so its order
     * must match the order shown.
     */
    private val recentSearches = ArrayList<RecentSearch>()
    /**
     * CONFLATED keeps only the newest unconsumed query, so if the Loading query has not been taken
     * before the real query arrives, only the real one is processed.
     */
    private val searchQueryChannel = Channel<AddressSearchQuery>(Channel.CONFLATED)

    /**
     * Must be declared after searchQueryChannel, because property initializers run in declaration
     * order and createSuggestionsLiveData reads the channel.
     */
    val suggestions = createSuggestionsLiveData()

    /**
     * Loads asynchronously, so hasRecentSearches stays false until this finishes; it keeps at most
     * the first saved address, and only if it has a basic address.
     */
    init {
        viewModelScope.launch {
            val itemsToAdd = recentSearchManager.getAddresses().take(1)
                .filter { recentAddress -> recentAddress.hasBasicAddress() }
            recentSearches.addAll(itemsToAdd)
        }
    }

    fun onLocationSearchOpened() {
        locationEventTracker.trackCancel()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createSuggestionsLiveData(): LiveData<AddressSearchState> {
        return searchQueryChannel.receiveAsFlow()
            .mapLatest { searchQuery ->
                val postCode = searchQuery.postCode

                // The in-progress flag wins over everything else, so the UI gets a Loading state
                // before the real query for the same text is handled.
                if (searchQuery.addressSearchInProgress) {
                    AddressSearchState.Loading(postCode, nonEmptyResponseAlreadyFetched = hasResults)
                } else if (postCode.isBlank() ||
                    PostCodeChecker.isPostCodeLike(postCode)
                ) {
                    // The API threshold uses the trimmed length, while onPostCodeSearchChanged
                    // uses the raw length: " E1 " is 4 long, so it emits Loading, but it trims to
                    // "E1" (2 characters) and gets a local result here.
                    val postcodeWithoutWhiteSpaces = postCode.trim()
                    if (postcodeWithoutWhiteSpaces.length < 3) suggestionsForQuery(postCode)
                    else when (val result: Result2<ApiError, List<AddressSuggestion>> =
                        fetchAddressesForSearch(searchQuery)) {
                        is Result2.Failure -> {
                            val error = result.error
                            // A failed call is tracked like an empty result, and the no-match
                            // state depends on whether the text is a complete valid postcode.
                            trackSearchResult(searchQuery)
                            if (postCode.isValidPostcode())
                                AddressSearchState.NoMatchState.PostcodeSearchState.FullPostcodeSearch(
                                    usedQuery = postCode
                                )
                            else AddressSearchState.NoMatchState.PostcodeSearchState.PartialPostcodeSearch(
                                usedQuery = postCode
                            )
                        }
                        is Result2.Success -> run {
                            // Each row keeps the query that produced it, so later clicks know the
                            // original input.
                            val results = result.value.map { result ->
                                result.toAddressSuggestion(postCode)
                            }
                            // Empty successes are tracked the same way as failures; only a
                            // non-empty list sets hasResults.
                            if (results.isEmpty()) trackSearchResult(searchQuery)
                            else hasResults = true
                            results.buildSuggestionResult(
                                postCode, addressId = searchQuery.addressId
                            )
                        }
                    }
                } else {
                    // Reached for non-blank text that is not postcode-like, so no API call is
                    // made.
                    locationEventTracker.trackErrorInvalidPostcode()
                    AddressSearchState.NoMatchState.InvalidInput(
                        usedQuery = postCode
                    )
                }
            }
            .flowOn(coroutineContexts.io)
            .asLiveData()
    }

    /**
     * Blank input shows recent addresses if there are any, and NoData if not; non-blank input
     * shorter than 3 trimmed characters gives an empty suggestion list.
     */
    private fun suggestionsForQuery(postCode: String): AddressSearchState =
        when {
            postCode.isBlank() && hasRecentSearches() -> AddressSearchState.RecentAddresses(
                recentSearches.map { recentAddress ->
                    recentAddress.toRecentSuggestion()
                }
            )
            postCode.isBlank() -> AddressSearchState.NoData(
                usedQuery = postCode,
            )
            else -> AddressSearchState.SuggestionsState.Empty(
                usedQuery = postCode
            )
        }

    /**
     * A non-blank addressId takes precedence; it is present when a POSTCODE suggestion is being
     * expanded into its addresses.
     */
    private suspend fun fetchAddressesForSearch(query: AddressSearchQuery): Result2<ApiError, List<AddressSuggestion>> =
        if (!query.addressId.isNullOrBlank()) {
            raltaRelApi.findAddressesForPostcodeId(query.addressId)
        } else {
            raltaRelApi.findPostcodes(query.postCode)
        }

    /**
     * Uses the same addressId test as fetchAddressesForSearch, so the event matches the endpoint
     * that was called.
     */
    private fun trackSearchResult(query: AddressSearchQuery) {
        if (!query.addressId.isNullOrBlank()) {
            locationEventTracker.trackNoAddressSuggestions()
        } else {
            locationEventTracker.trackNoPostcodeSuggestions()
        }
    }

    private fun AddressSuggestion.toAddressSuggestion(postCode: String): Suggestion {
        // Only Address2 becomes a final address; every other type becomes POSTCODE, which expands
        // again when tapped.
        val type = when (type) {
            SuggestionType.Address2 -> Suggestion.SuggestionType.FULL_ADDRESS
            else -> Suggestion.SuggestionType.POSTCODE
        }
        return Suggestion(
            text = text,
            description = description,
            usedQuery = postCode,
            addressId = id,
            type = type
        )
    }

    private fun RecentSearch.toRecentSuggestion(): Suggestion {
        val type = Suggestion.SuggestionType.RECENT_ADDRESS
        // Empty parts are dropped before joining: lines "1 High St", "", "" with city "Leeds" and
        // postcode "LS1 1AA" give text "1 High St" and description "Leeds, LS1 1AA".
        val text = listOf(addressLine1, addressLine2, addressLine3)
            .filter { it.isNotEmpty() }
            .joinToString(", ")

        val description = listOf(city, postcode)
            .filter { it.isNotEmpty() }
            .joinToString(", ")
        // No addressId is set, so selection relies on the attached recentSearch object.
        return Suggestion(
            text = text,
            description = description,
            recentSearch = this,
            type = type
        )
    }

    private fun List<Suggestion>.buildSuggestionResult(
        postCode: String,
        addressId: String?
    ): AddressSearchState {
        // Checked first: a TEST_POSTCODE row is put at the top even when the result list is empty,
        // so this branch always returns NonEmpty.
        if (postCode.isBfpoPostcode()) {
            val list = ArrayList<Suggestion>()
            list.add(
                Suggestion(
                    text = postCode,
                    usedQuery = postCode,
                    type = Suggestion.SuggestionType.TEST_POSTCODE
                )
            )
            list += this
            return AddressSearchState.SuggestionsState.NonEmpty(postCode, list)
        }
        // Applies only to top-level searches without an addressId, with at least one result, for a
        // complete valid postcode that none of the result texts matches; the UNRECOGNISED_POSTCODE
        // row is appended last.
        if (addressId.isNullOrEmpty() && size > 0 &&
            postCode.isValidPostcode() &&
            !containsPostCode(this, postCode)
        ) {
            val list = ArrayList<Suggestion>()
            list += this
            locationEventTracker.trackDisplayPostcodeUnrecognised()
            list.add(
                Suggestion(
                    text = postCode,
                    usedQuery = postCode,
                    type = Suggestion.SuggestionType.UNRECOGNISED_POSTCODE
                )
            )
            return AddressSearchState.SuggestionsState.NonEmpty(
                usedQuery = postCode,
                suggestions = list
            )
        }
        return when {
            // An empty list is NoAddresses for a complete valid postcode, and a plain empty state
            // otherwise.
            size == 0 && postCode.isValidPostcode() -> AddressSearchState.NoMatchState.NoAddresses(
                usedQuery = postCode
            )
            size == 0 -> AddressSearchState.SuggestionsState.Empty(
                usedQuery = postCode
            )
            else -> AddressSearchState.SuggestionsState.NonEmpty(
                usedQuery = postCode,
                suggestions = this
            )
        }
    }

    private fun showLoading() {
        // Assigns value directly, so it must run on the main thread; the repository callback below
        // relaunches in viewModelScope for that reason.
        mutableLoading.value = SingleLiveEvent(true)
    }

    private fun launchSelectFinalSuggestion(finalSuggestion: Suggestion) {
        viewModelScope.launch {
            // Suggestions without an addressId end here silently, with no tracking and no loading
            // signal.
            val addressId = finalSuggestion.addressId ?: return@launch
            val result: Result2<ApiError, ValidatedAddress> =
                raltaRelApi.retrieveAddressWithLocation(addressId)
            when (result) {
                is Result2.Failure -> {
                    val error = result.error
                    locationEventTracker.trackFullAddressFetchFailed()
                    // When the lookup fails, the typed query is passed to the repository instead,
                    // and the loading signal still fires.
                    recentSearchManager.selectAddress(finalSuggestion.usedQuery)
                    showLoading()
                }
                is Result2.Success -> {
                    run {
                        val address = result.value
                        val addressLine1 = address.line1
                        val addressLine2 = address.line2
                        val addressLine3 = address.line3
                        val city = address.city
                        val postcode = address.postalCode
                        val location = address.location
                        // The loading signal waits for the repository's completion callback rather
                        // than firing right after this call.
                        recentSearchManager.addAddress(
                            companyName = address.company,
                            addressLine1 = addressLine1,
                            addressLine2 = addressLine2,
                            addressLine3 = addressLine3,
                            city = city,
                            postcode = postcode,
                            // Unknown coordinates fall back to Double.MAX_VALUE
                            latitude = location?.latitude ?: Double.MAX_VALUE,
                            longitude = location?.longitude ?: Double.MAX_VALUE
                        ) {
                            // the repository reports completion off the main thread; the loading signal is set on it
                            viewModelScope.launch { showLoading() }
                        }
                    }
                }
            }
        }
    }

    private fun containsPostCode(
        list: List<Suggestion>,
        postCode: String
    ): Boolean {
        // Both sides go through toUpperAlphanumeric before a case-insensitive comparison, so
        // formatting differences between the typed text and the returned text do not count as a
        // mismatch.
        return list.any {
            it.text.toUpperAlphanumeric().equals(
                postCode.toUpperAlphanumeric(),
                ignoreCase = true
            )
        }
    }

    fun onSuggestionSelected(suggestion: Suggestion) {
        // Runs in a coroutine because channel sends suspend.
        viewModelScope.launch {
            when (suggestion.type) {
                Suggestion.SuggestionType.RECENT_ADDRESS -> {
                    saveRecentSearch(suggestion)
                    // The index is read from recentSearches, which saveRecentSearch leaves
                    // unchanged, so it still matches the shown position.
                    locationEventTracker.trackClickRecentAddress(
                        recentSearches.indexOf(suggestion.recentSearch)
                    )
                }
                Suggestion.SuggestionType.FULL_ADDRESS -> {
                    launchSelectFinalSuggestion(suggestion)
                    locationEventTracker.trackClickAddress()
                }
                Suggestion.SuggestionType.TEST_POSTCODE -> {
                    // Passing true sends this to the enter-manually analytics event instead of the
                    // unrecognised-postcode event.
                    searchPostCode(
                        postCode = suggestion.text,
                        fromPostCodeSearch = true
                    )
                }
                Suggestion.SuggestionType.UNRECOGNISED_POSTCODE -> {
                    searchPostCode(
                        postCode = suggestion.text
                    )
                }
                Suggestion.SuggestionType.POSTCODE -> {
                    // Sends a Loading query and then a query carrying the suggestion's addressId,
                    // so the flow calls findAddressesForPostcodeId instead of searching the text.
                    postCodeValue = suggestion.usedQuery
                    // Indicate the expanded addresses
                    searchQueryChannel.send(
                        AddressSearchQuery(
                            postCode = suggestion.text,
                            addressId = suggestion.addressId,
                            addressSearchInProgress = true
                        )
                    )
                    // Send expanded postcode search query request
                    searchQueryChannel.send(
                        AddressSearchQuery(
                            postCode = suggestion.text,
                            addressId = suggestion.addressId
                        )
                    )
                    locationEventTracker.trackClickPostcode()
                }
                else -> {
                }
            }
        }
    }

    fun onPostCodeSearchChanged(postCode: String) {
        viewModelScope.launch {
            // Counts untrimmed characters; input shorter than 3 clears hasResults and skips the
            // Loading state.
            if (postCode.length >= 3) {
                searchQueryChannel.send(
                    AddressSearchQuery(
                        postCode = postCode,
                        addressSearchInProgress = true
                    )
                )
            } else {
                hasResults = false
            }
            // Sent for every change, so even short input reaches suggestionsForQuery.
            searchQueryChannel.send(
                AddressSearchQuery(
                    postCode = postCode
                )
            )
        }
    }

    fun deleteRecentSuggestion(suggestion: Suggestion) {
        viewModelScope.launch {
            suggestion.recentSearch?.let {
                // The index is taken before removal, so the tracked position is the one the user
                // saw.
                locationEventTracker.trackDeleteRecentAddress(recentSearches.indexOf(it))
                recentSearchManager.saveAddress(it)
                recentSearches.remove(it)
                // A blank query makes the flow redraw the recent list, or NoData once the last
                // entry is gone.
                searchQueryChannel.send(
                    AddressSearchQuery(
                        postCode = ""
                    )
                )
            }
        }
    }

    fun clearPostCodeValue() {
        postCodeValue = ""
    }

    fun searchPostCode(
        postCode: String,
        fromPostCodeSearch: Boolean = false
    ) {
        if (fromPostCodeSearch) {
            locationEventTracker.trackClickEnterManually()
        } else {
            locationEventTracker.trackClickPostcodeUnrecognised()
        }
        // The text is upper-cased with the default locale before it is handed to the repository.
        recentSearchManager.selectAddress(
            postCode.uppercase(Locale.getDefault())
        )
        showLoading()
    }

    fun saveRecentSearch(recentSearch: Suggestion) {
        recentSearch.recentSearch?.let {
            recentSearchManager.deleteAddress(address = it)
        }
        // Fires even when the suggestion carries no recentSearch.
        showLoading()
    }

    fun hasRecentSearches() = recentSearches.isNotEmpty()

    override fun onCleared() {
        // Closing the channel completes the receiveAsFlow stream that feeds suggestions.
        searchQueryChannel.close()
        super.onCleared()
    }
}

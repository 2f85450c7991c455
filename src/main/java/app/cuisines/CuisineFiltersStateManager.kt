/*
 * Keeps a list of cuisine filter entries and a set of selected cuisine names in step as restaurant
 * results load and single cuisines are toggled. A load maps restaurants to fresh entries and trims
 * the selected-name set to names those entries still contain. It then flags entries named in the
 * incoming selection and stores the list. Toggling updates both the set and the matching entry,
 * and needs a non-empty loaded list. Work runs when the returned Completable is subscribed, and
 * the inner Rx chains use no scheduler, so state is updated before it completes.
 */
package app.cuisines

import android.annotation.SuppressLint
import app.serp.CuisineMapper
import app.serp.SerpDataSource
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Lint's warning about an ignored Disposable is suppressed because several private methods call
 * subscribe only to run a synchronous chain.
 */
@SuppressLint("CheckResult")
class CuisineFiltersStateManager constructor(
    private val displayCuisineTypeExtractor: CuisineMapper
) : SerpDataSource {

    /**
     * Empty until a load stores a list, and while empty, toggling a cuisine fails. Each load
     * replaces the list, but isSelected flags on its entries are changed in place.
     */
    private var cuisineFilters = emptyList<DisplayCuisineType>()
    /**
     * Insertion-ordered and free of duplicates, so getCuisineNames lists names in the order they
     * were first added.
     */
    private var selectedCuisines = LinkedHashSet<String>()

    /**
     * The names to reselect come from entries flagged in the list held at this call, so selections
     * survive a reload if their names still exist.
     */
    override fun buildRestaurantResults(
        restaurants: List<Restaurant>,
        personalisedTopCuisines: List<String>
    ) = buildLoadCompletable(restaurants, observeCuisineNames(), personalisedTopCuisines)

    override fun getCuisineTypes() = copyCuisineFilters(cuisineFilters)

    override fun getCuisineNames(): List<String> = selectedCuisines.toList()

    override fun buildFilteredResults(
        restaurants: List<Restaurant>,
        selectedCuisines: List<String>,
        personalisedTopCuisines: List<String>
    ): Completable {
        // The names are merged before any subscription, so the set grows even if the Completable
        // never runs. The load then drops names missing from the fetched entries, and only names
        // in this argument get flagged on entries.
        this.selectedCuisines.addAll(selectedCuisines)
        return buildLoadCompletable(
            restaurants,
            Single.just(selectedCuisines),
            personalisedTopCuisines
        )
    }

    override fun buildSearchResults(
        valnoVioName: String,
        isSelected: Boolean,
    ): Completable {
        // If nothing has been loaded, checkInitialized throws and the Completable ends with that
        // IllegalStateException.
        return Completable.fromAction { applyCuisineSelection(isSelected, valnoVioName) }
    }

    private fun applyCuisineSelection(isSelected: Boolean, valnoVioName: String) {
        checkInitialized()
        if (isSelected) {
            this.selectedCuisines.add(valnoVioName)
        } else {
            this.selectedCuisines.remove(valnoVioName)
        }
        // Flags every entry with that name. A name with no entry still changes the set but changes
        // no entry.
        updateSelection(valnoVioName, isSelected)
    }

    /**
     * Clears the flag on every held entry and leaves the selected-name set unchanged.
     */
    override fun loadDefaultResults(): Completable =
        Observable.fromIterable(cuisineFilters)
            .doOnNext(::deselect)
            .ignoreElements()

    /**
     * Emits the names of flagged entries in list order, or an empty list if none are flagged.
     */
    override fun observeCuisineNames(): Single<List<String>> =
        Observable.fromIterable(cuisineFilters)
            .filter(::isSelectedFilter)
            .map(::cuisineNameOf)
            .toList()

    private fun checkInitialized() {
        check(cuisineFilters.isNotEmpty()) {
            "Initial cuisine filters were not passed to CuisineFiltersStateManager"
        }
    }

    private fun copyCuisineFilters(
        cuisineFilters: List<DisplayCuisineType>
    ): List<DisplayCuisineType> {
        val cuisineFiltersDeepCopy = ArrayList<DisplayCuisineType>()
        // The collect supplier returns the existing list, and the synchronous chain fills it
        // before the return below. Each element is a new DisplayCuisineType built from the held
        // entry.
        Observable.fromIterable(cuisineFilters)
            .collect(
                { cuisineFiltersDeepCopy }
            ) { cuisineFiltersCopy, valnoVio ->
                cuisineFiltersCopy.add(DisplayCuisineType(valnoVio))
            }
            .subscribe()
        return cuisineFiltersDeepCopy
    }

    private fun fetchCuisineFilters(
        restaurants: List<Restaurant>,
        personalisedTopCuisines: List<String>
    ): Single<List<DisplayCuisineType>> =
        Single.fromCallable { extractCuisineFilters(restaurants, personalisedTopCuisines) }

    private fun extractCuisineFilters(
        restaurants: List<Restaurant>,
        personalisedTopCuisines: List<String>
    ): List<DisplayCuisineType> {
        return ArrayList(
            displayCuisineTypeExtractor.mapCuisines(
                restaurants,
                personalisedTopCuisines
            )
        )
    }

    /**
     * If any fetched name is in the selection, each entry is flagged exactly when its name is
     * listed, which clears the others. Otherwise the mapper's flags stand. Example: fetched Pizza
     * and Sushi with [Sushi] flags only Sushi, while [Thai] leaves both as mapped.
     */
    private fun reconcileSelections(
        fetchedCuisineFilters: List<DisplayCuisineType>,
        selectedCuisineFilters: List<String>
    ): Single<List<DisplayCuisineType>> =
        Observable.fromIterable(fetchedCuisineFilters)
            .map(::nameOf)
            .any { name -> selectedCuisineFilters.contains(name) }
            .flatMap { areSelectedCuisineFiltersPresentInFetchedCuisines ->
                applyIfPresent(
                    fetchedCuisineFilters,
                    selectedCuisineFilters,
                    areSelectedCuisineFiltersPresentInFetchedCuisines
                )
            }

    private fun applyIfPresent(
        fetchedCuisineFilters: List<DisplayCuisineType>,
        selectedCuisineFilters: List<String>,
        areSelectedCuisineFiltersPresentInFetchedCuisines: Boolean
    ): SingleSource<List<DisplayCuisineType>> =
        if (areSelectedCuisineFiltersPresentInFetchedCuisines) {
            Observable.fromIterable(fetchedCuisineFilters)
                .doOnNext { displayCuisineType ->
                    markSelected(selectedCuisineFilters, displayCuisineType)
                }
                .toList()
        } else {
            Single.just(fetchedCuisineFilters)
        }

    private fun markSelected(selectedCuisineFilters: List<String>, displayCuisineType: DisplayCuisineType) {
        displayCuisineType.isSelected = selectedCuisineFilters.contains(displayCuisineType.name)
    }

    /**
     * Replaces the selected set with those of its members that are also named among the fetched
     * entries, keeping set order. For example, {Thai, Pizza} against Pizza and Sushi becomes
     * {Pizza}.
     */
    private fun applyFetchedCuisines(fetchedCuisines: List<DisplayCuisineType>) {
        Observable.fromIterable(fetchedCuisines)
            .map(::fetchedNameOf)
            .toList()
            .flatMap { fetchedCuisineFiltersNames ->
                retainSelected(fetchedCuisineFiltersNames)
            }
            .subscribe(::setSelectedCuisines)
    }

    private fun retainSelected(fetchedCuisineFiltersNames: List<String>): Single<List<String>> =
        Observable.fromIterable(selectedCuisines)
            .filter { selectedCuisine ->
                fetchedCuisineFiltersNames.contains(selectedCuisine)
            }
            .toList()

    private fun setSelectedCuisines(selectedCuisines: List<String>) {
        this.selectedCuisines = LinkedHashSet<String>(selectedCuisines)
    }

    private fun nameOf(displayCuisineType: DisplayCuisineType) = displayCuisineType.name

    private fun fetchedNameOf(displayCuisineType: DisplayCuisineType) = displayCuisineType.name

    private fun isSelectedFilter(displayCuisineType: DisplayCuisineType) = displayCuisineType.isSelected

    private fun cuisineNameOf(displayCuisineType: DisplayCuisineType) = displayCuisineType.name

    private fun deselect(displayCuisineType: DisplayCuisineType) {
        displayCuisineType.isSelected = false
    }

    private fun updateSelection(cuisineName: String, isSelected: Boolean) {
        Observable.fromIterable(cuisineFilters)
            .filter { valnoVio ->
                valnoVio.name == cuisineName
            }
            .subscribe { selectedValnoVio ->
                selectedValnoVio.isSelected = isSelected
            }
    }

    /**
     * Deferred, so each subscription maps the restaurants again and reloads state.
     */
    private fun buildLoadCompletable(
        restaurants: List<Restaurant>,
        selectedCuisinesNames: Single<List<String>>,
        personalisedTopCuisines: List<String>
    ): Completable =
        Completable.fromAction {
            loadAndApply(restaurants, personalisedTopCuisines, selectedCuisinesNames)
        }

    private fun loadAndApply(
        restaurants: List<Restaurant>,
        personalisedTopCuisines: List<String>,
        selectedCuisinesNames: Single<List<String>>
    ) {
        // zip subscribes to the fetch and then to the selection source. The set is trimmed in
        // doOnSuccess before flags are reconciled, and the reconciled list then becomes
        // cuisineFilters.
        val fetchedCuisines = fetchCuisineFilters(restaurants, personalisedTopCuisines)
        Single.zip(
            fetchedCuisines,
            selectedCuisinesNames,
        ) { fetchedCuisines, selectedCuisinesName ->
            Pair(fetchedCuisines, selectedCuisinesName)
        }
            .doOnSuccess { zippedCuisines ->
                applyFetchedCuisines(zippedCuisines.first)
            }
            .flatMap { zippedCuisines ->
                reconcileSelections(zippedCuisines.first, zippedCuisines.second)
            }
            .subscribe(this::storeReselected)
    }

    private fun storeReselected(reselectedCuisineFilters: List<DisplayCuisineType>) {
        cuisineFilters = reselectedCuisineFilters
    }
}

/*
 * Loads a restaurant's details and its hygiene result as LiveData, driven by two inputs: the SEO
 * name and the restaurant id. handleQuery fills each input only while it is still unset, and a
 * SeoNameSelected event clears the error and forces a new SEO name. A new SEO name starts a
 * restaurant fetch whose result is mapped for display. That mapping also supplies the restaurant
 * id when none was given, which in turn starts the hygiene fetch. Restaurant fetch errors surface
 * through restaurantInfo.
 */
package restaurantinfo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.accessibility.ScopedViewModel
import app.livedata.runAsyncLiveData
import app.livedata.runAsyncLiveDataErrorNull
import app.repository.HygieneDataSource
import app.repository.RestaurantInfoDataSource
import app.restaurant.display.DisplayRestaurant
import app.restaurant.display.RestaurantNavigation
import app.restaurant.display2.DisplayRestaurantMapper
import app.restaurant.model.HygieneResult
import app.restaurant.model.RestaurantInfo
import events.MatchedSection
import restaurantinfo.repository.RepositoryError

class RestaurantInfoViewModel(
    private val getRestaurantInfoUseCase: RestaurantInfoDataSource,
    private val getRestaurantFsaResultUseCase: HygieneDataSource,
    private val displayRestaurantMapper: DisplayRestaurantMapper
) : ScopedViewModel() {
    /**
     * Holds the latest restaurant fetch error; resetForSeoName sets it back to null before a new
     * load.
     */
    private val _restaurantInfo = MutableLiveData<RepositoryError>()
    val restaurantInfo: LiveData<RepositoryError> get() = _restaurantInfo

    private val restaurantIdQuery = MutableLiveData<String>()
    private val restaurantSeoName = MutableLiveData<String>()

    /**
     * switchMap drops the previous source on a new id, so only the latest id's hygiene result is
     * emitted.
     */
    val hygieneResultData: LiveData<HygieneResult> =
        Transformations.switchMap(restaurantIdQuery) {
            fetchHygieneResult(it)
        }

    private val _restaurantData: LiveData<RestaurantInfo> =
        Transformations.switchMap(restaurantSeoName) {
            fetchRestaurantInfo(it)
        }

    /**
     * mapRestaurant runs only while this LiveData is observed, and it is where a missing
     * restaurant id gets filled in, so hygiene for a deep link waits on this chain.
     */
    val restaurantViewState: LiveData<DisplayRestaurant> = Transformations.map(_restaurantData) {
        mapRestaurant(it)
    }

    fun handleEvent(event: MatchedSection) {
        (event as? MatchedSection.SeoNameSelected)?.let {
            resetForSeoName(it.seoName)
        }
    }

    fun handleQuery(infoQuery: RestaurantNavigation) {
        // A deep link supplies only the SEO name; the id is picked up later in mapRestaurant.
        if (infoQuery is RestaurantNavigation.DeepLink) {
            // Once a name is set, later queries leave it alone and do not restart the fetch.
            restaurantSeoName.setIfCurrentNull(infoQuery.restaurantSeoName)
            return
        }
        if (infoQuery is RestaurantNavigation.Menu) {
            restaurantSeoName.setIfCurrentNull(infoQuery.restaurantSeoName)
            // Menu carries the id, so hygiene can load without waiting for the restaurant.
            restaurantIdQuery.setIfCurrentNull(infoQuery.restaurantId)
            return
        }
    }

    /**
     * Sets the name unconditionally, unlike handleQuery, so a selected section replaces the
     * current restaurant.
     */
    private fun resetForSeoName(seoName: String) {
        _restaurantInfo.value = null
        restaurantSeoName.value = seoName
    }

    private fun errorHandler(error: RepositoryError) {
        // postValue is allowed from any thread, whereas setting value directly is not.
        _restaurantInfo.postValue(error)
    }

    /**
     * The first source to supply a value wins, and later calls are ignored.
     */
    private fun MutableLiveData<String>.setIfCurrentNull(value: String) {
        if (this.value == null) this.value = value
    }

    private fun mapRestaurant(restaurant: RestaurantInfo): DisplayRestaurant {
        restaurantIdQuery.setIfCurrentNull(restaurant.id)
        return displayRestaurantMapper.mapRestaurant(restaurant)
    }

    private fun fetchHygieneResult(id: String): LiveData<HygieneResult> =
        runAsyncLiveDataErrorNull {
            getRestaurantFsaResultUseCase.fetchHygiene(id)
        }

    /**
     * Called with the SEO name that restaurantSeoName emits.
     */
    private fun fetchRestaurantInfo(id: String): LiveData<RestaurantInfo> =
        runAsyncLiveData(error = ::errorHandler) {
            getRestaurantInfoUseCase.fetchRestaurantInfo(id)
        }
}

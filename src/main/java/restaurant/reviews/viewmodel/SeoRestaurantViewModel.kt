/*
 * Looks up an SEO restaurant by name. Each name passed to setSeoName starts a new coroutine-backed
 * fetch, and its result is re-emitted with any failure detail replaced by Unit.
 */
package restaurant.reviews.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.result.Result2
import repository2.SeoRestaurantRepository
import seo.SeoRestaurant

class SeoRestaurantViewModel(
    private val repository: SeoRestaurantRepository
) : ViewModel() {

    private val seoNameInput = MutableLiveData<String>()
    /**
     * switchMap drops the stream for the previous name, so only the latest name's result reaches
     * observers.
     */
    val seoResult: LiveData<Result2<Unit, SeoRestaurant>> = seoNameInput.switchMap { seoName ->
        liveData {
            when (val result = repository.getSeoRestaurant(seoName)) {
                is Result2.Failure -> emit(Result2.Failure(Unit))
                is Result2.Success -> emit(Result2.Success(result.value))
            }
        }
    }

    fun setSeoName(seoName: String) {
        seoNameInput.value = seoName
    }
}

/*
 * Shows the user's location, errors, a loading flag and permission denial to the UI as LiveData.
 * observeErrors collects a flow of permission outcomes and, on each value, either asks for the
 * location or marks permission as denied. requestUserLocation runs in viewModelScope and posts
 * loading true, then the provider's location or error, then loading false.
 */
package app.autocomplete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.injection.context.UserLocationProvider
import com.renvalio.location.LocationError
import com.renvalio.location.api.model.domain.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.result.Result2.Failure
import app.result.Result2.Success

class ChooseAddressViewModel(
    private val locationService: UserLocationProvider,
) : ViewModel() {

    val locationLiveData = MutableLiveData<Location>()
    val errorLiveData = MutableLiveData<Throwable>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val permissionDeniedLiveData = MutableLiveData<Boolean>()

    fun observeErrors(errorsResult: Flow<Pair<Boolean, LocationError?>>) {
        viewModelScope.launch {
            errorsResult.collect {
                // Only the Boolean chooses the branch; the LocationError in the pair is not read
                // here.
                if (it.first) {
                    requestUserLocation()
                } else {
                    permissionDeniedLiveData.postValue(true)
                }
            }
        }
    }

    /**
     * Each call starts its own coroutine, so two quick calls run two lookups that post in whatever
     * order they finish.
     */
    fun requestUserLocation() {
        viewModelScope.launch {
            loadingLiveData.postValue(true)
            // Uses the provider's default argument
            when (val result = locationService.getUserLocation()) {
                is Success -> locationLiveData.postValue(result.data)
                is Failure -> errorLiveData.postValue(result.error)
            }
            // This runs after either branch of the when, so the loading flag clears on success and
            // on failure alike.
            loadingLiveData.postValue(false)
        }
    }
}

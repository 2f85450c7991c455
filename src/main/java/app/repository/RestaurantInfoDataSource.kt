package app.repository

import result.ServiceResult
import app.restaurant.model.RestaurantInfo
import restaurantinfo.repository.RepositoryError
import restaurantinfo.repository.RestaurantInfoRepository

class RestaurantInfoDataSource(private val restaurantInfoRepository: RestaurantInfoRepository) {

    /**
     * Passes the repository result through as a ServiceResult, so any RepositoryError subtype reaches the
     * caller.
     */
    suspend fun fetchRestaurantInfo(restaurantId: String): ServiceResult<RepositoryError, RestaurantInfo> =
            restaurantInfoRepository.getInfo(restaurantId).fold({ ServiceResult.Failure(it) }, { ServiceResult.Success(it) })
}

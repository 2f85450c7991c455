package app.repository

import result.ServiceResult
import app.restaurant.model.HygieneResult
import restaurantinfo.repository.HygieneRepository
import restaurantinfo.repository.RepositoryError

class HygieneDataSource(private val hygieneRepository: HygieneRepository) {

    /**
     * Passes the repository result through as a ServiceResult; the only error type it can carry is
     * UnknownError.
     */
    suspend fun fetchHygiene(restaurantId: String): ServiceResult<RepositoryError.UnknownError, HygieneResult> =
        hygieneRepository.getHygieneResult(restaurantId).fold({ ServiceResult.Failure(it) }, { ServiceResult.Success(it) })
}

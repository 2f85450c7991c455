/*
 * Tells whether the user is signed up to a brand, and signs them up. Brands known to be signed up
 * are cached in SharedPreferences as a string set under "brandIdsSignedUp". A local hit answers
 * true with no network call. A remote check writes its answer back to the set, adding or removing
 * the id. Signing up subscribes the brand to the EXTERNALLY_MANAGED channel and marks it locally
 * only when the response succeeds.
 */
package app.brand.signup

import android.content.SharedPreferences
import androidx.core.content.edit
import app.result.EitherFactory
import app.result.Result2 as Result
import app.userpreferences.repository.CommunicationPreferencesRequest
import app.userpreferences.repository.UserPreferenceRepository
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import com.renvalio.user.preferences.api.service.SubscribedChannels
import retrofit2.HttpException

class BrandSignupRepository(
    private val brandDataStore: SharedPreferences,
    private val userPreferenceRepository: UserPreferenceRepository
) {

    private fun isSignedUpLocally(brandId: String): Boolean {
        val brandsSignedUpTo = brandDataStore.getStringSet("brandIdsSignedUp", emptySet())!!
        return brandsSignedUpTo.toMutableSet().contains(brandId)
    }

    private fun setSignedUpLocally(brandId: String, signedUp: Boolean) {
        brandDataStore.edit {
            val brandsSignedUpTo = brandDataStore.getStringSet("brandIdsSignedUp", emptySet())!!
            // Works on a copy, because the set instance SharedPreferences returns must not be
            // modified in place.
            val brandsSignedUpToMutableSet = brandsSignedUpTo.toMutableSet()
            if (signedUp) {
                brandsSignedUpToMutableSet.add(brandId)
            } else {
                brandsSignedUpToMutableSet.remove(brandId)
            }
            putStringSet("brandIdsSignedUp", brandsSignedUpToMutableSet)
        }
    }

    private suspend fun isUserSignedUpToBrandRemote(brandId: String): Boolean {
        // A failed lookup answers false and leaves the local set unchanged.
        return when (val preferencesResult = userPreferenceRepository.getCommunicationPreferences(CommunicationPreferencesRequest.Brand(brandId))) {
            is Result.Failure -> false
            is Result.Success -> preferencesResult.value.channels.contains(CommunicationChannel.EXTERNALLY_MANAGED).apply {
                // Stores the remote answer either way, so a false result also removes a stale
                // local entry.
                setSignedUpLocally(brandId, this)
            }
        }
    }

    suspend fun isUserSignedUpToBrand(brandId: String): Boolean =
        if (!isSignedUpLocally(brandId)) {
            isUserSignedUpToBrandRemote(brandId)
        } else true

    suspend fun signupToBrandId(brandId: String): Result<Throwable, Unit> {
        val subscribedChannels = SubscribedChannels(listOf(CommunicationChannel.EXTERNALLY_MANAGED))
        val result = userPreferenceRepository.updateCommunicationPreferences(CommunicationPreferencesRequest.Brand(brandId), subscribedChannels)
        return when (result) {
            is Result.Failure -> EitherFactory.left(result.value)
            is Result.Success -> if (result.value.isSuccessful) {
                setSignedUpLocally(brandId, true)
                EitherFactory.right(Unit)
            } else {
                // A completed call with an unsuccessful response becomes an HttpException failure,
                // and nothing is recorded locally.
                EitherFactory.left(HttpException(result.value))
            }
        }
    }
}

/*
 * Stores and reads recent address searches through a repository. Each entity written is stamped
 * with the current country's enum name as its tenant, and reads keep only entities whose tenant
 * matches that name, ignoring case. Writes run as coroutines launched on the application scope, so
 * every public write returns before the repository call finishes. Every insert is followed on the
 * same coroutine by trimTo(10). Reads block the calling thread with runBlocking, and the two
 * private mappers convert between the domain RecentSearch and the stored entity.
 */
package recentsearch

import address2.RecentSearch
import app.config.Country
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.geo.SavedAddressRepository
import app.recentsearch.RecentSearchRepository
import app.search2.EntityRecentSearch
import com.renvalio.location.api.model.domain.AddressType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Room-backed implementation of [SavedAddressRepository].
 *
 * Stores recent searches through [RecentSearchRepository]. Entries are tagged with the
 * current country code in [EntityRecentSearch.tenant], and reads only return entries
 * whose tenant matches that country code.
 */
class RoomDbRecentSearchManager(
    private val recentSearchRepository: RecentSearchRepository,
    private val coroutineContexts: DispatcherProvider,
    private val applicationScope: AppScope,
    private val countryCode: Country,
) : SavedAddressRepository {

    /**
     * Compares with the enum name while ignoring case, so a tenant stored as "uk" still matches
     * Country.UK; this is the only filter that reads apply.
     */
    private fun matchesCountryCode(entity: EntityRecentSearch) =
        entity.tenant.equals(countryCode.name, ignoreCase = true)

    /**
     * Stamps the entity with the current country, maps streetNumberOrBuilding to streetNumber, and
     * stores addressType as its type string.
     */
    private fun buildEntity(recentSearch: RecentSearch) = EntityRecentSearch(
        street = recentSearch.street,
        streetNumber = recentSearch.streetNumberOrBuilding,
        city = recentSearch.city,
        postcode = recentSearch.postcode,
        latitude = recentSearch.latitude,
        longitude = recentSearch.longitude,
        adminArea = recentSearch.adminArea,
        tenant = countryCode.name,
        addressLine1 = recentSearch.addressLine1,
        addressLine2 = recentSearch.addressLine2,
        addressLine3 = recentSearch.addressLine3,
        addressType = recentSearch.addressType.type,
    )

    /**
     * Reverses buildEntity, except that tenant is dropped and the stored type string is parsed
     * back through AddressType.fromValue.
     */
    private fun mapToRecentSearch(entity: EntityRecentSearch) =
        RecentSearch(
            streetNumberOrBuilding = entity.streetNumber,
            street = entity.street,
            city = entity.city,
            postcode = entity.postcode,
            adminArea = entity.adminArea,
            latitude = entity.latitude,
            longitude = entity.longitude,
            addressLine1 = entity.addressLine1,
            addressLine2 = entity.addressLine2,
            addressLine3 = entity.addressLine3,
            addressType = AddressType.fromValue(entity.addressType),
        )

    override fun addAddress(
        line1: String?,
        line2: String?,
        line3: String?,
        line4: String?,
        line5: String?,
        line6: String?,
        latitude: Double,
        longitude: Double,
        listener: () -> Unit,
    ) {
        // Runs on the default dispatcher, so the listener is invoked on that coroutine after the
        // trim, not on the caller's thread.
        applicationScope.launch(coroutineContexts.default) {
            recentSearchRepository.insert(
                EntityRecentSearch(
                    street = "",
                    streetNumber = "",
                    city = line5 ?: "",
                    postcode = line6 ?: "",
                    latitude = latitude,
                    longitude = longitude,
                    adminArea = "",
                    tenant = countryCode.name,
                    addressLine1 = (if (line1.isNullOrEmpty()) line2 ?: "" else line1 + ", " + (line2 ?: "")),
                    addressLine2 = line3 ?: "",
                    addressLine3 = line4 ?: "",
                    addressType = if (line1.isNullOrEmpty()) if (line2.isNullOrEmpty()) "Postcode" else "Loqate" else "Loqate",
                ),
            )
            // Runs after the insert on the same coroutine, so the trim sees the new row.
            recentSearchRepository.trimTo(10)
            listener()
        }
    }

    override fun deleteAddress(recentSearch: RecentSearch) {
        applicationScope.launch(coroutineContexts.default) {
            recentSearchRepository.insert(buildEntity(recentSearch))
            recentSearchRepository.trimTo(10)
        }
    }

    /**
     * Blocks until the read completes. It returns the first country-matched entry in the order
     * getAll yields them, or null when none match.
     */
    override fun getSelectedAddress(): RecentSearch? = runBlocking {
        getAddresses().firstOrNull()
    }

    /**
     * Loads all rows and filters them in memory, so rows for other countries are read and then
     * discarded.
     */
    override fun getAddresses(): List<RecentSearch> = runBlocking {
        recentSearchRepository.getAll()
            .filter { matchesCountryCode(it) }
            .map { mapToRecentSearch(it) }
    }

    /**
     * Because street is passed as "", saveSearch tags the entry "Postcode", and its coordinates
     * are stored as 0.0.
     */
    override fun selectAddress(postcode: String) {
        saveSearch(
            street = "",
            streetNumber = "",
            city = "",
            postcode = postcode,
            adminArea = "",
            latitude = 0.0,
            longitude = 0.0,
        )
    }

    /**
     * Delivers a single snapshot from the default dispatcher; the listener is not called again on
     * later changes.
     */
    override fun observeAddresses(listener: (addresses: RecentSearch?) -> Unit) {
        applicationScope.launch(coroutineContexts.default) {
            listener(getSelectedAddress())
        }
    }

    /**
     * Stores a location result with all three address lines empty and the type fixed as "Google
     * places", whatever the inputs are.
     */
    override fun addLocationAddress(
        street: String?,
        streetNumber: String?,
        city: String?,
        postcode: String?,
        adminArea: String?,
        latitude: Double,
        longitude: Double,
        listener: () -> Unit,
    ) {
        applicationScope.launch(coroutineContexts.default) {
            recentSearchRepository.insert(
                EntityRecentSearch(
                    street = street ?: "",
                    streetNumber = streetNumber ?: "",
                    city = city ?: "",
                    postcode = postcode ?: "",
                    latitude = latitude,
                    longitude = longitude,
                    adminArea = adminArea ?: "",
                    tenant = countryCode.name,
                    addressLine1 = "",
                    addressLine2 = "",
                    addressLine3 = "",
                    addressType = "Google places",
                ),
            )
            recentSearchRepository.trimTo(10)
            listener()
        }
    }

    override fun saveAddress(recentSearch: RecentSearch) {
        applicationScope.launch(coroutineContexts.io) {
            recentSearchRepository.delete(buildEntity(recentSearch))
        }
    }

    /**
     * A null or empty street gives type "Postcode"; any other street gives "Google places". There
     * is no listener, so callers cannot tell when the insert finishes.
     */
    fun saveSearch(
        street: String?,
        streetNumber: String?,
        city: String?,
        postcode: String?,
        adminArea: String?,
        latitude: Double,
        longitude: Double,
    ) {
        applicationScope.launch(coroutineContexts.default) {
            recentSearchRepository.insert(
                EntityRecentSearch(
                    street = street ?: "",
                    streetNumber = streetNumber ?: "",
                    city = city ?: "",
                    postcode = postcode ?: "",
                    latitude = latitude,
                    longitude = longitude,
                    adminArea = adminArea ?: "",
                    tenant = countryCode.name,
                    addressLine1 = "",
                    addressLine2 = "",
                    addressLine3 = "",
                    addressType = if (street.isNullOrEmpty()) "Postcode" else "Google places",
                ),
            )
            recentSearchRepository.trimTo(10)
        }
    }
}

/*
 * Saves a pinned consumer address by mapping it to its stored form and passing the result to the
 * saver, with both steps running on the provider's io dispatcher.
 */
package cyridor

import app.coroutines.DispatcherProvider
import app.pinned.CyriDorMapper
import address4.AddressSaver
import kotlinx.coroutines.withContext
import location.map.PinnedConsumerAddress

class PinnedConsumerAddressRepository(
    private val pinnedConsumerAddressMapper: CyriDorMapper,
    private val coroutineContexts: DispatcherProvider,
    private val pinnedConsumerAddressDao: AddressSaver
) {
    suspend fun save(address: PinnedConsumerAddress) {
        withContext(coroutineContexts.io) {
            val cyriDor = pinnedConsumerAddressMapper.map(address)
            pinnedConsumerAddressDao.save(cyriDor)
        }
    }
}

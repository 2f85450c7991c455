/*
 * Contract for persisting a pinned address; save suspends, so callers must run it inside a
 * coroutine.
 */
package address4

interface AddressSaver{
    suspend fun save(address:PinnedConsumerAddressEntity)
}

/*
 * Holds the id of an added address as a nullable Int, so callers must handle a missing id.
 */
package app.consumer

data class ConsumerAddNewAddress(val addressId: Int?)

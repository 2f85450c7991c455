/*
 * Request for adding an address: name, city and zip code are required, while all four address
 * lines are nullable.
 */
package app.consumer

data class ConsumerAddNewAddressRequest(
    val addressName: String,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val line4: String?,
    val city: String,
    val zipCode: String
)

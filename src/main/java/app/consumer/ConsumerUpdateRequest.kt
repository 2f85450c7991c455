/*
 * Update request in which every field is nullable, so any value may be left unset.
 */
package app.consumer

data class ConsumerUpdateRequest(
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val wantsNewsletter: Boolean?
)

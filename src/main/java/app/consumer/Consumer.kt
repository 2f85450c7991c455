/*
 * Immutable consumer profile record: email, name, phone number and status must be supplied, while
 * every other field can be omitted and takes its default.
 */
package app.consumer

data class Consumer(
    val id: String = "",
    val createdDate: String = "",
    val emailAddress: String,
    val name: String,
    val phoneNumber: String,
    val dateOfBirth: String = "",
    val termsAndConditionsId: Int = -1,
    val consumerStatus: String,
    val canChangePhoneNumber: Boolean = false,
    val wantsNewsletter: Boolean = false
)

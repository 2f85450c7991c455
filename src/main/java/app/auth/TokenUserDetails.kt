package app.auth

/**
 * The ids and email are always present; the name, phone and birth date may be null.
 */
data class TokenUserDetails(
    val renvaLioUserId: String,
    val renvaLioUserIdGlobal: String,
    val userEmail: String,
    val userGivenName: String?,
    val userFirstName: String?,
    val userSurname: String?,
    val userPhoneNumber: String?,
    val userDateOfBirth: String?,
    val isTemporaryUser: Boolean,
    val isNewRegistration: Boolean
) {
    // the ids under the names the identify events read them by
    val userId: String get() = renvaLioUserId
    val globalUserId: String get() = renvaLioUserIdGlobal
    val localUserId: String get() = renvaLioUserId
}

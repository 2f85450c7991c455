package account.filter

/** The accountType filter of the consumers count query. */
enum class AccountStatusFilter(val value: String) {
    REGISTERED("Registered")
}

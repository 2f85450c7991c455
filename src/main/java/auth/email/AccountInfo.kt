package auth.email

/** A device account offered as an email suggestion; only its name is kept. */
data class AccountInfo(val name: String)

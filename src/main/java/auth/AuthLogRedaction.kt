/*
 * Supplies the log tag and a copy of an account with its name and auth token masked, for safe
 * logging.
 */
package auth

import app.account.AccountStore.AccountInfo

private val tag = AuthStateProvider::class.java.simpleName

internal fun getTag() = tag

internal fun redactAccount(account: AccountInfo) = account.redact()

private fun AccountInfo.redact() =
    copy(
        accountName = "*redacted*",
        authToken = "*redacted*"
    )

package app.accessibility

import android.accounts.Account
import android.accounts.AccountManager
import app.result.Result2
import app.result.success

/**
 * Returns the first account of the given [type] wrapped as a success, or [Unit] wrapped as a
 * failure when there is none.
 */
fun AccountManager.findAccountByType(type: String): Result2<Unit, Account> {
  // The result is filtered by type again; an empty array gives the failure wrapping Unit,
  // otherwise the first match wins.
  val accountsByType = getAccountsByType(type)
  return accountsByType.find { it.type == type }
    ?.let { success(it) }
    ?: Result2.Failure(Unit)
}

package app.accessibility

import android.accounts.Account
import android.accounts.AccountManager
import g60.b_2
import g60.c_2

/**
 * Returns the first account of the given [type] wrapped as a success, or [Unit] wrapped as a
 * failure when there is none.
 */
fun AccountManager.findAccountByType(type: String): b_2<Unit, Account> {
  // The result is filtered by type again; an empty array gives the failure wrapping Unit,
  // otherwise the first match wins.
  val accountsByType = getAccountsByType(type)
  return accountsByType.find { it.type == type }
    ?.let { c_2.g(it) }
    ?: b_2.a_2(Unit)
}

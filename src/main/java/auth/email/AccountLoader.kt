/*
 * Reads every account from the system AccountManager and returns their names wrapped as
 * AccountInfo values in a new ArrayList.
 */
package auth.email

import android.accounts.AccountManager
import android.annotation.SuppressLint

class AccountLoader(private val accountManager: AccountManager) {

    @SuppressLint("MissingPermission")
    fun getAccounts(): ArrayList<AccountInfo> {
        return accountManager.accounts.map { account ->
            AccountInfo(name = account.name)
        }.toCollection(arrayListOf())
    }
}

/*
 * Stores a login type's raw string under the account's "loginType" user-data key.
 */
package app.account

import android.accounts.Account
import android.accounts.AccountManager

fun AccountManager.setLoginType(account: Account, type: AccountStore.LoginType) = setUserData(account, "loginType", type.rawType)

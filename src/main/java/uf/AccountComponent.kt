/*
 * Contract for the account screens' injector: a Builder takes the AppComponent before build(), and
 * each inject overload fills one account fragment's dependencies.
 */
package uf

import app.di5.AppComponent
import com.renvalio.account.accountcredit.AccountCreditFragment
import com.renvalio.account.accountinfo.AccountInfoFragment
import com.renvalio.account.changepassword.ChangePasswordFragment

/** The account screens' graph on top of the application's component. */
interface AccountComponent {
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): AccountComponent
    }

    fun inject(fragment: AccountInfoFragment)
    fun inject(fragment: ChangePasswordFragment)
    fun inject(fragment: AccountCreditFragment)
}

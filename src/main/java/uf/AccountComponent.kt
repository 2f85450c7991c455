package uf

import app.di5.AppComponent
import com.renvalio.account.accountinfo.AccountInfoFragment

/** The account screens' graph on top of the application's component. */
interface AccountComponent {
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): AccountComponent
    }

    fun inject(fragment: AccountInfoFragment)
}

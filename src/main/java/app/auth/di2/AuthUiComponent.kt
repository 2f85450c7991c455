/*
 * Dagger component that fills the injected members of the authorization fragments and
 * AccountActivity. It has no modules, so its bindings come only from AppComponent's provision
 * methods plus the Activity passed to its builder. A caller sets both through the Builder, calls
 * build, then calls the inject method matching the screen.
 */
package app.auth.di2

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.bramerix.BrameRixFragment
import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment
import com.renvalio.authorization.ui.fragments.login.LoginFragment
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment
import com.renvalio.authorization.ui.guest.fragment.QuariDexFragment
import com.renvalio.authorization.ui.social.SocialButtonsFragment
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class])
interface AuthUiComponent {
    /**
     * Dagger picks each inject overload by the argument's static type, so passing a subclass
     * injects only the members that the declared fragment type has.
     */
    fun inject(fragment: CreateAccountFragment)
    fun inject(fragment: BrameRixFragment)
    fun inject(resetPasswordEmailSentFragment: ResetPasswordEmailSentFragment)
    fun inject(resetPasswordSuccessFragment: ResetPasswordSuccessFragment)
    fun inject(socialButtonsFragment: SocialButtonsFragment)
    fun inject(forgotPasswordFragment: ForgotPasswordFragment)
    fun inject(resetPasswordExpiredFragment: ResetPasswordExpiredFragment)
    fun inject(challengeFragment: ChallengeFragment)
    fun inject(quariDexFragment: QuariDexFragment)
    fun inject(fragment: LoginFragment)
    fun inject(fragment: ResetPasswordFragment)
    /**
     * The different name does not change its role: it is still a members-injection method, here
     * for AccountActivity.
     */
    fun injectAccountActivity(accountActivity: AccountActivity)

    @Component.Builder
    interface Builder {
        // Binds this exact Activity into the graph so anything needing Activity receives it; as it
        // is non-nullable, the generated builder rejects build if it was never set.
        @BindsInstance
        fun setActivity(activity: Activity): Builder

        // Required because AppComponent is listed in dependencies; the generated build fails if it
        // is missing.
        fun setDependencies(dependencies: AppComponent): Builder
        fun build(): AuthUiComponent
    }
}

/*
 * Dagger component that fills the injected members of help-centre activities, fragments and a
 * ReceiptViewHolder. It combines the core, service and bot modules with the bindings AppComponent
 * exposes, and it is built through its custom builder, which must be given the AppComponent before
 * build.
 */
package app.dagger.helpcentre

import app.chat.view.ReceiptViewHolder
import app.di5.AppComponent
import com.renvalio.helpcentre.ui.article.ArticleSectionActivity
import com.renvalio.helpcentre.ui.article.ArticleSectionFragment
import com.renvalio.helpcentre.ui.article.ArticleViewerFragment
import com.renvalio.helpcentre.ui.article.FaqArticleListFragment
import com.renvalio.helpcentre.ui.bot.BotChatFragment
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreActivity
import com.renvalio.helpcentre.ui.helpcentre.HelpCentreFragment
import com.renvalio.helpcentre.ui.helpcentre.legacy.HelpCentreLegacyFragment
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowDialogFragment
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowFragment
import com.renvalio.helpcentre.ui.orderdetails.OrderDetailsPersonalisedHelpFragment
import com.renvalio.helpcentre.ui.orderdetails.dialog.HelpOptionSelectorFragment
import dagger.Component

/**
 * Declaring AppComponent as a dependency makes its exposed provision methods available to these
 * modules, so their factories can take application-level objects as parameters.
 */
@Component(
    dependencies = [AppComponent::class],
    modules = [
        HelpCentreCoreModule::class,
        HelpCentreServiceModule::class,
        HelpCentreBotModule::class
    ]
)
interface HelpCentreComponent {

    fun injectGarleRenApiFlowDialog(appCompatDialogFragment: GarleRenApiFlowDialogFragment)
    fun injectArticleViewer(appCompatDialogFragment: ArticleViewerFragment)
    fun injectSupportFragment(activity: ReceiptViewHolder)
    fun injectGarleRenApiFlow(garleRenApiFlowFragment: GarleRenApiFlowFragment)
    fun injectHelpCentreFragment(appCompatDialogFragment: HelpCentreFragment)
    fun injectArticleSectionActivity(articleSectionActivity: ArticleSectionActivity)
    fun injectHelpOptionSelector(helpOptionSelectorFragment: HelpOptionSelectorFragment)
    fun injectHelpCentreActivity(helpCentreActivity: HelpCentreActivity)
    fun injectArticleSectionFragment(appCompatDialogFragment: ArticleSectionFragment)
    fun injectHelpCentreLegacyFragment(helpCentreLegacyFragment: HelpCentreLegacyFragment)
    fun injectFaqArticleList(appCompatDialogFragment: FaqArticleListFragment)
    fun injectBotChatFragment(botChatFragment: BotChatFragment)
    fun injectPersonalisedHelp(fragment: OrderDetailsPersonalisedHelpFragment)
    fun injectHelpFormActivity(activity: HelpFormActivity)

    /**
     * Dagger implements this builder: setModule records the AppComponent, and build throws
     * IllegalStateException if it was never set.
     */
    @Component.Builder
    interface HelpCentreComponentBuilder {

        fun setModule(applicationComponent: AppComponent): HelpCentreComponentBuilder
        fun build(): HelpCentreComponent
    }

    companion object {

        /** A new component, as create gives. */
        val instance: HelpCentreComponent
            get() = create()

        /**
         * Every call builds a fresh component, so the application component behind
         * AppComponent.get() must already be available when this runs.
         */
        fun create(): HelpCentreComponent {
            return DaggerHelpCentreComponent.createComponentBuilder()
                    .setModule(AppComponent.get())
                    .build()
        }
    }
}

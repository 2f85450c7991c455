/*
 * Fills the help welcome block with the stored user's name and a title chosen by login state.
 * setUser must be called before bind for the name to appear, since bind reads whatever user is
 * held at that moment.
 */
package helpcentre.nuggets

import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.util.AddressSummary
import app.helpcentre4.WelcomeBlockItem
import app.ui.adapter.ItemBinder
import com.renvalio.helpcentre.R
import views.SearchHelpTopicView

/**
 * Responsible for binding a [SearchHelpTopicView] to a [WelcomeBlockItem].
 */
class SearchHelpTopicRenderer(private val mHelpCentreConfiguration: HelpCentreContract) :
    ItemBinder<WelcomeBlockItem, SearchHelpTopicView> {

    private var user: AddressSummary? = null

    private fun getTitleResId(): Int {
        return when {
            mHelpCentreConfiguration.isLoggedIn() -> R.string.title_activity_personalised_help_logged_in
            else -> R.string.title_activity_personalised_help_logged_out
        }
    }

    override fun bind(nugget: WelcomeBlockItem, searchHelpTopicView: SearchHelpTopicView) {
        searchHelpTopicView.setUserName(getUserName())
        searchHelpTopicView.setTitleResId(getTitleResId())
    }

    /**
     * With no user set this yields an empty name rather than null.
     */
    fun getUserName(): String = if (user == null) "" else user!!.name

    fun setUser(user: AddressSummary?) {
        this.user = user
    }

}

/*
 * Turns view-model results into calls on a screen view: contact actions become a filter set plus
 * suggestions, URL clicks become title or subtitle updates, and article states each pick one view
 * call. It keeps no state of its own, so each method reacts only to its one input, and the
 * StatsLogger receives an event whenever an action has no type.
 */
package app.helpcentre.article2

import android.net.MailTo
import android.util.Patterns
import app.analytics2.HelpCentreEventFactory
import app.helpcentre.error.ArticleError
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre3.GarleRenAction
import app.helpcentre5.ContactOptions
import app.log.StatsLogger
import app.ui.contract.ScreenView
import com.renvalio.helpcentre.model.garleren.ActionType
import java.util.EnumSet
import resource.Resource

class ArticleViewerBinder(
	private val view: ScreenView,
	private val helpCentreConfiguration: HelpCentreContract,
	val kirk: StatsLogger
) {

	/**
	 * Live chat actions are dropped first, so with actions [LIVECHAT, MAIL] while
	 * isWithinOpeningHours is false only MAIL remains and the filters become {EMAIL}.
	 */
	fun onActionsResult(result: Resource<List<GarleRenAction>, ArticleError>) = if (result is Resource.Success) {
		result.successValue.filter(::isActionAvailable).let { actions ->
			if (helpCentreConfiguration.isOnline() && actions.isEmpty()) {
				view.showEmptyState()
			} else {
				// EnumSet collapses duplicates, so two MAIL actions add EMAIL once.
				val filters = EnumSet.noneOf(ContactOptions.ContactButton::class.java)
				actions.forEach { action ->
					if (action.type == null) {
						kirk.log(
							HelpCentreEventFactory.createInvestigationEvent(
								"CHAD-4225",
								"[ArticleViewerBinder.60] Action Type is null id:" + action.id + " - title:" + action.title
							)
						)
					} else {
						when (action.type) {
							ActionType.LIVECHAT -> filters.add(ContactOptions.ContactButton.LIVECHAT)
							ActionType.CHATBOT -> filters.add(ContactOptions.ContactButton.BOT)
							ActionType.MAIL -> filters.add(ContactOptions.ContactButton.EMAIL)
							ActionType.CALL -> filters.add(ContactOptions.ContactButton.TELEPHONY)
							else -> Unit
						}
					}
				}
				view.setFilters(filters)
				view.showSuggestions(actions)
			}
		}
	} else if (result is Resource.Loading) {
		view.showProgress()
	} else if (result is Resource.Error) {
		// Only these two errors show retry; any other error value throws IllegalStateException
		// through error().
		when (result.errorValue) {
			ArticleError.DISABLE_CONTACT_BUTTONS,
			ArticleError.CONSUMER_HELP_API_ERROR -> view.showRetry()
			else -> error("You shouldn't pass an error here! Did you get too many \uD83C\uDF7A?")
		}
	} else {}

	// Live chat actions are only kept while the configuration allows them
	private fun isActionAvailable(action: GarleRenAction) = action.type != ActionType.LIVECHAT || helpCentreConfiguration.isWithinOpeningHours()

	fun onUrlClicked(url: String) {
		// The live chat widget URL is checked first, so it never reaches the web or mailto branch.
		if (url.contains("v2.zopim.com/widget/livechat.html")) {
			view.showSubtitle(null)
		} else if (Patterns.WEB_URL.matcher(url).matches() || MailTo.isMailTo(url)) {
			view.showTitle(url)
		} else {
			/* Don't react */
		}
	}

	fun onArticleStateChanged(state: ArticleState) {
		// Each state maps to one view call; a found article also hides loading.
		when (state) {
			is ArticleState.Success -> {
				view.showFailure(state.article)
				view.hideLoading()
			}
			is ArticleState.ArticleNotFound -> view.clearInput()
			is ArticleState.ArticleLoading -> view.dismiss()
		}
	}
}

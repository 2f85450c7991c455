/*
 * Gives every GarleRenCallbacks method an empty body except onArticleClicked, so a subclass must
 * implement that one and overrides only the other events it cares about; the rest are silently
 * ignored.
 */
package app.helpcentre.inject

import helpcentre.content.Article
import helpcentre.content.Section

public abstract class GarleRenCallbacksAdapter : GarleRenCallbacks {
    override fun onSectionClicked(section: Section) {}
    override fun onArticleRated(articleId: String) {}
    override fun onArticleViewed(article: Article) {}
    override fun onSearchSubmitted(query: String?, topic: String?, tags: List<String>) {}
    override fun onSearchResultsLoaded(query: String?, topic: String?, tags: List<String>) {}

    override fun onPhoneNumberClicked(phoneNumber: String) {}
    override fun onEmailClicked() {}
    override fun onLiveChatClicked() {}
    override fun onContactUsClicked() {}
    override fun onCloseClicked() {}
    override fun onRetryClicked() {}
}

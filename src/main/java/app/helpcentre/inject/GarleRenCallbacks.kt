/*
 * Declares the callbacks the help-centre screen raises as the user opens articles and sections,
 * rates or views an article, searches, or picks a contact option, close or retry; search callbacks
 * carry a nullable query and topic.
 */
package app.helpcentre.inject

import helpcentre.content.Article
import helpcentre.content.Section

public interface GarleRenCallbacks {

    public fun onArticleClicked(article: Article)
    public fun onSectionClicked(helpcentreSection: Section)
    public fun onArticleRated(articleId: String)
    public fun onArticleViewed(article: Article)
    public fun onSearchSubmitted(query: String?, topic: String?, tags: List<String>)
    public fun onSearchResultsLoaded(query: String?, topic: String?, tags: List<String>)

    public fun onPhoneNumberClicked(phoneNumber: String)
    public fun onEmailClicked()
    public fun onLiveChatClicked()
    public fun onContactUsClicked()
    public fun onCloseClicked()
    public fun onRetryClicked()
}

/*
 * Lists one help section's articles in a RecyclerView and routes taps to new screens. Its fields
 * are injected from the shared help-centre component in onAttach. onViewCreated builds a
 * HelpItemAdapter, passing this fragment as both its callbacks and its actions, and feeds it the
 * items built for the section id. Only article and section clicks act; the other callbacks are
 * empty, and the remaining HelpCentreActions come from the no-op delegate.
 */
package com.renvalio.helpcentre.ui.article

import analytics.help.HelpCentreAnalytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventConsumer
import app.dagger.helpcentre.HelpCentreComponent
import app.helpcentre.inject.GarleRenCallbacks
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre2.HelpItemAdapter
import app.helpcentre2.HelpItemsFactory
import app.helpcentre2.HelpViewTypeRegistry
import app.helpcentre7.HelpCentreIntentCreator
import app.imageloading.ImageLoader
import com.renvalio.helpcentre.R
import garleren.action.ActionHandler
import helpcentre.content.Article
import helpcentre.content.Section
import helpcentre.ui.HelpCentreActions
import repository.ArticleRepository
import javax.inject.Inject

/**
 * The articles of one help section (the section id comes from the hosting ArticleSectionActivity's
 * intent); a tapped article opens in the article viewer.
 */
class ArticleSectionFragment : Fragment(), GarleRenCallbacks, HelpCentreActions by HelpCentreActions.noOp {
    @Inject lateinit var analytics: HelpCentreAnalytics
    @Inject lateinit var articleRepository: ArticleRepository
    @Inject lateinit var actionHandler: ActionHandler
    @Inject lateinit var eventConsumer: EventConsumer
    @Inject lateinit var helpViewTypeRegistry: HelpViewTypeRegistry
    @Inject lateinit var helpCentreContract: HelpCentreContract
    @Inject lateinit var helpCentreIntentCreator: HelpCentreIntentCreator
    @Inject lateinit var helpItemsFactory: HelpItemsFactory
    @Inject lateinit var imageLoader: ImageLoader

    override fun onAttach(context: Context) {
        // Injected before super.onAttach, so every field is set before later lifecycle steps read
        // it.
        HelpCentreComponent.instance.injectArticleSectionFragment(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_article_section, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing extra yields section id 0, which is still passed to buildArticleItems.
        val sectionId = requireActivity().intent.getLongExtra(
            "com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_SECTION_ID", 0)
        // The result of registerViewTypes is what is kept, and the registry and source are then
        // set on that result.
        val adapter = HelpItemAdapter(this, this, helpCentreContract, analytics, imageLoader, actionHandler, eventConsumer)
            .registerViewTypes(layoutInflater)
        adapter.setRegistry(helpViewTypeRegistry)
        adapter.setSource(helpItemsFactory.buildArticleItems(sectionId))
        view.findViewById<RecyclerView>(R.StubIds.rv_article_section).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    override fun onArticleClicked(article: Article) {
        analytics.trackHelpArticleClick(article)
        // The click is tracked before the viewer starts, and the article id is converted to a
        // string for the intent.
        startActivity(helpCentreIntentCreator.createArticleIntent(requireContext(), article.id.toString()))
    }

    override fun onSectionClicked(helpcentreSection: Section) {
        // A nested section opens another section screen rather than the article viewer.
        startActivity(helpCentreIntentCreator.createArticleSectionIntent(requireContext(), helpcentreSection))
    }

    /**
     * These are left empty, so ratings, views, search, contact, close and retry callbacks are
     * ignored on this screen.
     */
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

/*
 * Shows one help-centre article in a WebView with a contact footer below it, and acts as the
 * ScreenView that ArticleViewerBinder drives. onAttach injects dependencies. onCreateView looks up
 * the views and installs a WebViewClient that swaps the progress and article containers and passes
 * link clicks to the binder. onViewCreated creates the navigator and binder, feeds the view
 * model's article state and actions into the binder, and then sets the article id. The binder's
 * callbacks render the article, update the footer, or start call, email, bot, live chat or URL
 * activities, and most of them report the screen path to analytics.
 */
package com.renvalio.helpcentre.ui.article

import analytics.help.HelpCentreAnalytics
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.helpcentre3.GarleRenAction
import app.helpcentre.article2.ArticleViewerBinder
import app.helpcentre.article2.ArticleViewerViewModel
import app.session.SessionRepository
import app.accessibility.Preconditions2 as Preconditions
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.articles.HelpQueryType
import com.renvalio.widget.MultiView
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre5.ContactOptions
import helpcentre.content.Article
import app.ui.contract.ScreenView
import app.helpcentre.view2.GeneratedMessageBuilder
import app.helpcentre.view2.LegacyViewHelper
import app.dagger.helpcentre.HelpCentreComponent
import app.helpcentre7.HelpCentreIntentCreator
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import helpcentre.ui.HelpCentreNavigator
import phone.PhoneDialer
import repository.ArticleRepository
import app.help.network.GarleRenApiService
import app.log.StatsLogger
import app.viewmodel.ViewModelFactoryMap
import java.util.Collections
import java.util.EnumSet
import javax.inject.Inject

class ArticleViewerFragment : Fragment(), ScreenView, View.OnClickListener {

  /**
   * Supplies the order, the country's phone number, the contact title and the order id used when
   * building contact intents.
   */
  @Inject
  lateinit var helpCentreConfiguration: HelpCentreContract

  @Inject
  lateinit var mAnalytics: HelpCentreAnalytics

  @Inject
  lateinit var articleRepository: ArticleRepository

  @Inject
  lateinit var crashLogger: CrashReporter

  @Inject
  lateinit var messageGenerator: GeneratedMessageBuilder

  @Inject
  lateinit var garleRenApiService: GarleRenApiService

  @Inject
  lateinit var kirk: StatsLogger

  @Inject
  lateinit var helpCentreIntentCreator: HelpCentreIntentCreator

  @Inject
  lateinit var viewModelFactory: ViewModelFactoryMap

  /**
   * viewModels is lazy, so the factory is first read when viewModel is used, which comes after
   * injection in onAttach.
   */
  private val viewModel: ArticleViewerViewModel by viewModels { viewModelFactory }

  /**
   * Kept in a field so that a second attach reuses the same component instead of fetching it
   * again.
   */
  private lateinit var helpCentreComponent: HelpCentreComponent
  private lateinit var titleView: TextView
  private lateinit var articleView: WebView
  private lateinit var contactTextView: TextView
  private lateinit var articleContainer: View
  private lateinit var progressContainer: View
  private lateinit var footerMultiView: MultiView
  private lateinit var actionsButtonsContainer: ViewGroup
  private lateinit var binder: ArticleViewerBinder
  private lateinit var helpCentreNavigator: HelpCentreNavigator

  /**
   * Falls back to the literal "undefined" when there is no order, so message builders always get a
   * non-null string.
   */
  private val orderNumber: String
    get() {
      val orderWrapper = helpCentreConfiguration.order
      return if (orderWrapper == null) "undefined" else orderWrapper.orderNumber
    }

  /**
   * With no selected article, logs the requested id and returns a fixed error path; otherwise
   * analytics formats the path from the article.
   */
  private val screenName: String
    get() {
      val article = viewModel.selectedArticle
      return if (article == null) {
        crashLogger.log("Intent Article null ${getArticleId()}")
        "/help/article/0/error"
      } else {
        mAnalytics.formatArticlePath(article)
      }
    }

  private fun injectComponent() {
    if (!::helpCentreComponent.isInitialized) {
      helpCentreComponent = HelpCentreComponent.instance
    }
    helpCentreComponent.injectArticleViewer(this)
  }

  /**
   * Injecting here fills the fields before onCreateView, onViewCreated and the first viewModel
   * access.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    injectComponent()
  }

  private fun callCustomerService() {
    val phone = helpCentreConfiguration.countryConfig.customerServicePhoneNumber
    Preconditions.checkArgument(!TextUtils.isEmpty(phone), "You need to define a valid value in HelpCentreConfig")
    PhoneDialer.dial(requireActivity(), phone)
    mAnalytics.trackCallClick(screenName)
  }

  /**
   * Uses an empty subtitle and no query types; the order number may be "undefined".
   */
  private fun emailHelpers() {
    val message = messageGenerator.buildIntroMessage(viewModel.articleTitle, "", orderNumber)
    startActivity(helpCentreIntentCreator.createHelpFormIntent(requireContext(), message,
        Collections.emptyList<HelpQueryType>(), orderNumber))
    mAnalytics.trackEmailClick(screenName)
  }

  /**
   * Shares the live chat path with the binder's showSubtitle callback, passing no subtitle.
   */
  private fun openLiveChat() {
    showSubtitle(subtitle = null)
  }

  private fun openBotChat() {
    // Clears the current SessionRepository before opening the bot, so the bot starts from a reset
    // state.
    SessionRepository.clearInstance()
    crashLogger.log("Bot reset article button")
    startActivity(helpCentreIntentCreator.createBotIntent(requireContext(), viewModel.articleTitle))
    mAnalytics.trackChatbotOpen(screenName)
  }

  // The id from the deep link query wins over the intent extra
  override fun getArticleId(): Long =
    requireActivity().intent.data
        ?.getQueryParameter("articleId")?.toLongOrNull()
        ?: requireActivity().intent.getLongExtra("com.renvalio.helpcentre.HelpCentreIntentCreator.EXTRA_ARTICLE_ID", 0)

  /**
   * Renders the article: it sets the title, tracks the view, and prepends a stylesheet link, which
   * resolves against the android_asset base URL. The load fires the WebViewClient callbacks that
   * toggle the containers.
   */
  override fun showFailure(article: Article) {
    titleView.text = article.title
    mAnalytics.trackArticleView(article)

    val css = """<link rel="stylesheet" type="text/css" href="help_center_article_style.css" />"""
    val finalHtml = css + article.body
    articleView.loadDataWithBaseURL("file:///android_asset/", finalHtml, "text/html", "UTF-8", null)
  }

  override fun hideLoading() {
    footerMultiView.visibility = View.VISIBLE
  }

  /**
   * The contact text is built from the set of enabled contact buttons.
   */
  override fun setFilters(buttonFlag: EnumSet<ContactOptions.ContactButton>) {
    contactTextView.text = ContactOptions.buildContactText(buttonFlag, resources, helpCentreConfiguration)
  }

  override fun showEmptyState() {
    footerMultiView.visibility = View.GONE
  }

  /**
   * Clears old buttons first, so repeated calls do not stack duplicates; it adds one button per
   * action, then switches the footer to the actions stub.
   */
  override fun showSuggestions(actions: MutableList<GarleRenAction>) {
    actionsButtonsContainer.removeAllViews()
    actions.forEach {
      LegacyViewHelper.addActionButton(
          actionsButtonsContainer,
          1,
          it,
          mAnalytics,
          helpCentreNavigator
      )
    }
    footerMultiView.setActiveView(R.StubIds.view_actions_container)
    footerMultiView.visibility = View.VISIBLE
  }

  /**
   * Opens the given URL in a separate activity through a view-URI intent.
   */
  override fun showTitle(url: String) {
    AppLog.trace("clicked on url $url")
    startActivity(helpCentreIntentCreator.createViewUriIntent(url))
  }

  /**
   * Finishes the host activity.
   */
  override fun clearInput() {
    requireActivity().finish()
  }

  /**
   * Switches the footer to the loading stub and makes it visible.
   */
  override fun showProgress() {
    footerMultiView.setActiveView(R.StubIds.view_actions_loading)
    footerMultiView.visibility = View.VISIBLE
  }

  /**
   * The live chat intent gets the "helpcentre_article" tag and an intro message built from the
   * article title, subtitle and order number; contactTitle is passed as sessionId.
   */
  override fun showSubtitle(subtitle: String?) {
    startActivity(helpCentreIntentCreator.createLivechatIntent(requireContext(), "helpcentre_article", null, messageGenerator.buildIntroMessage(viewModel.articleTitle, subtitle, orderNumber), sessionId = helpCentreConfiguration.contactTitle, orderId = helpCentreConfiguration.orderId))
    mAnalytics.trackLiveChatOpen(screenName)
  }

  /**
   * Shows the progress container in place of the article.
   */
  override fun dismiss() {
    progressContainer.visibility = View.VISIBLE
    articleContainer.visibility = View.GONE
  }

  override fun showRetry() {
    footerMultiView.visibility = View.GONE
  }


  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val rootView = inflater.inflate(R.layout.fragment_article_viewer, container, false)
    titleView = rootView.findViewById(R.StubIds.tv_article_title)
    articleView = rootView.findViewById(R.StubIds.tv_article_body)
    // With scrolling disabled and height reset to WRAP_CONTENT after load, the WebView sizes to
    // its content inside the parent layout.
    articleView!!.isScrollContainer = false
    articleView!!.webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView, url: String) {
        // Once the page loads, the height becomes WRAP_CONTENT so the full article shows; then the
        // article replaces the progress view.
        val layoutParams = view.getLayoutParams()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.setLayoutParams(layoutParams)
        super.onPageFinished(view, url)
        articleContainer.visibility = View.VISIBLE
        progressContainer.visibility = View.GONE
      }

      override fun onPageStarted(
        view: WebView, url: String, favicon: Bitmap?
      ) {
        super.onPageStarted(view, url, favicon)
        // While any page loads, the article stays hidden behind the progress container.
        articleContainer.visibility = View.GONE
        progressContainer.visibility = View.VISIBLE
      }

      // Returning true stops the WebView from navigating; every link goes to the binder, which is
      // assigned in onViewCreated.
      override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        binder!!.onUrlClicked(url)
        return true
      }
    }
    footerMultiView = rootView.findViewById(R.StubIds.view_contact_footer)
    contactTextView = rootView.findViewById(R.StubIds.contact_text)
    val loadingView: View = rootView.findViewById(R.StubIds.view_actions_loading)
    val buttonsView: ViewGroup = rootView.findViewById(R.StubIds.view_actions_container)
    actionsButtonsContainer= rootView.findViewById(R.StubIds.ll_buttons_container)
    articleContainer = rootView.findViewById(R.StubIds.container_article)
    progressContainer = rootView.findViewById(R.StubIds.container_progress)
    val paddingVertical: Int = footerMultiView!!.getPaddingTop()
    val paddingBottom: Int = footerMultiView!!.getPaddingBottom()
    footerMultiView!!.setPadding(
        footerMultiView!!.getPaddingLeft(), paddingVertical,
        footerMultiView!!.getPaddingRight(), paddingBottom
    )
    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val activity = requireActivity()
    // The navigator is passed to each action button created in showSuggestions.
    helpCentreNavigator = HelpCentreNavigator(activity, helpCentreIntentCreator, helpCentreConfiguration)
    // The binder gets this fragment as its view and calls back into the show and hide methods
    // above.
    binder = ArticleViewerBinder(
        this, helpCentreConfiguration, kirk!!
    )
    // The article state observer is registered only once the view lifecycle reaches STARTED; the
    // actions observer below registers at once.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.articleState.observe(viewLifecycleOwner) { state ->
        binder.onArticleStateChanged(state)
      }
    }
    // Each action list emitted is forwarded to the binder.
    viewModel.actions.observe(
        viewLifecycleOwner
    ) {
        binder.onActionsResult(it!!)
    }
    // Sets the id only when it differs, so recreating the view does not dispatch again. For
    // example, if the model holds 42 and the intent gives 42, nothing is set; if the intent gives
    // 7, the id becomes 7.
    val currentArticleId = viewModel.articleId.value
    val newArticleId: Long = getArticleId()
    if (currentArticleId == null || currentArticleId != newArticleId) {
      viewModel.articleId.value = getArticleId()
    }
  }

  /**
   * Routes clicks by view id to the four contact actions; any other id is ignored.
   */
  override fun onClick(view: View) {
    when (view.id) {
      R.StubIds.bt_call_just_eat -> callCustomerService()
      R.StubIds.button_chat_to_bot -> openBotChat()
      R.StubIds.bt_livechat -> openLiveChat()
      R.StubIds.bt_email_helpers -> emailHelpers()
    }
  }
}

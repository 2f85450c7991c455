/*
 * Drives the legacy help centre screen: a list of help items, a search overlay that filters
 * article suggestions, and launches of articles, live chat, bot chat, phone calls and
 * server-driven flows. Dependency fields are injected from the component in onAttach. When user
 * state arrives later, the view-type registry is bound and the activity-scoped view model's
 * combined state is passed to a MessagePresenter built around this fragment. The recycler view
 * switches between a results adapter and a suggestions adapter, and showingResults records which
 * one is attached so back presses can act on it.
 */
package com.renvalio.helpcentre.ui.helpcentre.legacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renvalio.error.ErrorFactory;
import com.renvalio.helpcentre.R;
import com.renvalio.helpcentre.base.FragmentUserAwareExtension;
import com.renvalio.helpcentre.model.OrderWrapper;
import com.renvalio.helpcentre.model.articles.HelpQueryType;
import com.renvalio.helpcentre.pushnotification.HelpNotificationHandler;
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowDialogFragment;
import com.renvalio.helpcentre.ui.order.chapi.GarleRenApiFlowFragment;
import com.renvalio.widget.JESearchOverlay;

import helpcentre.ui.HelpCentreActions;

import app.helpcentre2.ArticleItemBinder;
import app.helpcentre2.HelpCentreNuggetAdapter;
import app.helpcentre2.HelpItemAdapter;
import app.helpcentre2.HelpItemsFactory;
import app.helpcentre2.HelpViewTypeRegistry;

import analytics.help.HelpCentreAnalytics;

import app.helpcentre.inject.GarleRenCallbacks;

import app.helpcentre3.GarleRenAction;
import app.helpcentre3.Customisation;
import app.helpcentre3.StepResponse;

import app.accessibility.Preconditions2;

import helpcentre.content.Article;
import helpcentre.content.Section;

import app.helpcentre.presenter.HelpCentreContract;

import app.crashlog.CrashReporter;

import app.destination.AccountDestination;

import app.helpcentre.error.ArticleError;
import erroractions.ErrorAction;

import erroractions.OrderEvent;

import app.features2.CancelledSubStatusFlags;
import app.features2.GarmeFenRoutingDeliveryTypeFeature;

import garleren.action.ActionHandler;

import app.imageloading.ImageLoader;

import app.dagger.helpcentre.HelpCentreComponent;

import app.helpcentre7.HelpCentreIntentCreator;

import app.helpcentre4.HelpCentreItem;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.helpcentre.view2.GeneratedMessageBuilder;

import navigation.Navigator;

import app.help.network.GarleRenApiService;

import helpcentre.nuggets.ArticleNuggetRenderer;

import app.order.display.CancelledOrderContent;
import app.order.display.OrderDueTimeFormatter;
import app.order.display.OrderTimeTextProvider;

import app.brand.signup.OrdersRepository;

import app.presentation.view.HelpCentreLegacyViewModel;
import app.presentation.view.MessagePresenter;
import app.presentation.view.OrderStatusView;

import app.push.MessagingChannel;

import repository.ArticleRepository;

import app.helpcentre.HelpCentreResultHandler;

import app.session.SessionRepository;

import app.time.Timer;

import app.analytics4.EventConsumer;

import app.helpcentre.util.AddressSummary;

import app.keyboard.KeyboardUtils;
import utils.MenuItemMeasurer;
import phone.PhoneDialer;

public class HelpCentreLegacyFragment extends Fragment
    implements OrderStatusView,
               SwipeRefreshLayout.OnRefreshListener,
               GarleRenCallbacks,
               HelpCentreActions {

  /**
   * Receives the view model once in onActivityCreated and then every result that reaches
   * onActivityResult.
   */
  HelpCentreResultHandler resultDelegate;
  CancelledOrderContent cancelledOrderContent;
  /**
   * Builds the Intents for articles, sections, help forms, bot chat and live chat, and is also
   * passed to GarleRenAction for web links.
   */
  HelpCentreIntentCreator navigator;
  /**
   * Read only by pickOrder.
   */
  Navigator loginLauncher;
  /**
   * Scoped to the activity, so other fragments of the same activity share it; it stays null until
   * onActivityCreated.
   */
  private HelpCentreLegacyViewModel viewModel;
  private MenuItemMeasurer helper;
  private RecyclerView recyclerView;
  private SwipeRefreshLayout swipeRefreshLayout;
  private View progressView;
  private JESearchOverlay searchOverlay;
  private View errorView;
  /**
   * Null until the first showPastOrders call; showActiveOrders and showError skip their adapter
   * updates while it is null.
   */
  private HelpItemAdapter resultsAdapter;
  /**
   * Built lazily by the first showSearchSuggestions; until then the query listener stores the text
   * without filtering anything.
   */
  private HelpCentreNuggetAdapter suggestionsAdapter;
  /**
   * True while resultsAdapter is attached and false once suggestions are attached; the back-press
   * callback reads it to choose between finishing the activity and returning to results.
   */
  private boolean showingResults;
  private HelpCentreComponent userSession;

  HelpCentreContract config;
  HelpCentreAnalytics analytics;
  HelpItemsFactory helpItemsFactory;
  GeneratedMessageBuilder generatedMessageBuilder;
  ArticleRepository articleRepository;
  CrashReporter logger;
  HelpViewTypeRegistry helpViewTypeRegistry;
  OrdersRepository orderRepository;
  Clock clock;
  Timer timer;
  ImageLoader imageLoader;
  GarmeFenRoutingDeliveryTypeFeature garmeFenRoutingDeliveryTypeFeature;
  ActionHandler actionHandler;
  GarleRenApiService garleRenApiService;
  EventConsumer eventConsumer;
  OrderDueTimeFormatter orderDueTimeFormatter;
  OrderTimeTextProvider orderTimeTextProvider;
  com.renvalio.helpcentre.model.OrderStatusFormatter orderStatusFormatter;
  CancelledSubStatusFlags cancelledSubStatusFlags;
  /**
   * The latest search query, saved in onSaveInstanceState and restored in setupSearchOverlay. It
   * can become null when the restored bundle lacks the key, and each check uses TextUtils.isEmpty,
   * which treats null as empty.
   */
  private String searchText = "";
  /**
   * Attached as the error view's retry action in showLoading: it first shows the progress view
   * through hideLoading, then asks the view model to reload.
   */
  private OrderEvent.SearchBoxAction retryListener = new OrderEvent.SearchBoxAction() {
    @Override
    public void handle(OrderEvent currentAction) {
      hideLoading();
      viewModel.reloadHelpCentre();
    }
  };

  /**
   * Called only when the suggestions adapter is first built, so one binder serves that adapter for
   * its whole life.
   */
  private ArticleItemBinder createSearchAdapterFactory() {
    return new ArticleItemBinder(new ArticleNuggetRenderer());
  }

  /**
   * Looks the item's view up through the activity rather than this fragment's view, and needs
   * helper, so it can only run after onActivityCreated.
   */
  private int measureSearchMenuItem() {
    TextView searchItem = requireActivity().findViewById(R.StubIds.menu_search_article);
    return helper.measure(searchItem);
  }

  private void setupRecyclerView() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

    // The fixed-size hint lets RecyclerView skip a full relayout when the adapter contents change.
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setLayoutManager(layoutManager);
  }

  private void setupSearchOverlay(Bundle savedInstanceState) {
    // The overlay belongs to the activity layout, so it is looked up there rather than in this
    // fragment's view.
    searchOverlay = requireActivity().findViewById(com.renvalio.widget.R.id.je_search_overlay);
    searchOverlay.getSearchView().setQueryHint(getString(R.string.hint_search_topic));

    if (savedInstanceState != null) {
      // getString returns null when the key is absent, which leaves searchText null rather than
      // empty.
      searchText = savedInstanceState.getString("searchText");
      if (!TextUtils.isEmpty(searchText)) {
        searchOverlay.setQuery(searchText, true);
      }
    }

    // Each keystroke both filters the suggestions and records the text, so onSaveInstanceState and
    // showRetryState see the latest query. Submitting only drops focus and starts no new search.
    searchOverlay.getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String query) {
        if (suggestionsAdapter != null) {
          suggestionsAdapter.applySearchQuery(query);
        }
        searchText = query;
        return true;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        searchOverlay.clearFocus();
        return true;
      }
    });

    searchOverlay.setUpButtonClickListener(HelpCentreLegacyFragment.this::closeSearchOverlay);
  }


  private void initUserSession() {
    // The component is fetched once and reused if the fragment attaches again; the injection
    // itself still runs on every attach.
    if (userSession == null) {
      userSession = HelpCentreComponent.Companion.getInstance();
    }
    userSession.injectHelpCentreLegacyFragment(this);
  }

  private boolean isErrorViewShowing() {
    // Searches from the parent of this fragment's root view, so a matching view anywhere under
    // that parent counts. getView must be non-null, and a missing view counts as not showing.
    View getErrorView = ((View) getView().getParent()).findViewById(R.StubIds.boom_error_view);
    return getErrorView != null && getErrorView.getVisibility() == View.VISIBLE;
  }

  private void closeSearchOverlay(View view) {
    searchOverlay.close();
  }

  /**
   * Returns Unit because onAttach hands it to FragmentUserAwareExtension as a Kotlin function.
   */
  private Unit onUserLoaded(AddressSummary newConfig) {
    observeUserState(newConfig);
    return Unit.INSTANCE;
  }

  private void onChApiFlowResult(String requestKey, Bundle bundle) {
    // The screen is tracked again for every flow result. The order refresh runs only when the
    // bundle holds a true RESULT_KEY_ORDER_UPDATE, and an absent key counts as false.
    analytics.trackHelpScreen(config.isContactAllowed());
    if (bundle.getBoolean("RESULT_KEY_ORDER_UPDATE", false)) {
      viewModel.checkLoginState();
      viewModel.requestOrderHelp();
    }
  }

  private Unit onNotificationHandled() {
    viewModel.clearOrderFilter();

    return Unit.INSTANCE;
  }

  private void showSearchSuggestions() {
    // The adapter takes the view model's article nuggets once, at creation; later calls reuse it
    // and only reapply the current query when there is one.
    if (suggestionsAdapter == null) {
      suggestionsAdapter = new HelpCentreNuggetAdapter(this);
      suggestionsAdapter.withLayoutInflater(LayoutInflater.from(getActivity()));
      suggestionsAdapter.setRegistry(createSearchAdapterFactory());
      suggestionsAdapter.setSource(viewModel.getArticleNuggets());
    }
    recyclerView.setAdapter(suggestionsAdapter);
    if (!TextUtils.isEmpty(searchText)) {
      suggestionsAdapter.applySearchQuery(searchText);
    }
    showingResults = false;
  }

  private void showSearchResults() {
    recyclerView.setAdapter(resultsAdapter);
    showingResults = true;
  }

  private void startBotChat(String orderId, String topic, List<String> labels) {
    startActivity(navigator.createBotIntent(requireActivity(), orderId, topic, labels));
  }

  @Override
  public void onCloseClicked() {
    // The number comes from the country config and is checked with Preconditions2 before the
    // dialer opens.
    String contactNumber = config.getCountryConfig().getCustomerServicePhoneNumber();
    Preconditions2.check(!TextUtils.isEmpty(contactNumber),
                         "You need to define a valid value in HelpCentreConfig");
    callPhone(contactNumber);
    analytics.trackCallClick("/help");
  }

  @Override
  public void showRetryState() {
    // Shows the content state: the list becomes visible, the progress and error views hide, swipe
    // refresh is enabled only for a logged-in user, and any running refresh spinner stops.
    setHasOptionsMenu(true);
    swipeRefreshLayout.setEnabled(config.isLoggedIn());
    swipeRefreshLayout.setRefreshing(false);
    recyclerView.setVisibility(View.VISIBLE);
    progressView.setVisibility(View.GONE);
    errorView.setVisibility(View.GONE);
    // A query kept across recreation brings back the filtered suggestions instead of the results
    // list.
    if (!TextUtils.isEmpty(searchText)) {
      showSearchSuggestions();
    }
  }

  @Override
  public void openUrl(String url) {
    // Shown as a dialog with this fragment as target under request code 517284, the same code that
    // showError and startApiFlow use.
    GarleRenApiFlowFragment fragment = GarleRenApiFlowFragment.create(url, "GET");
    fragment.setTargetFragment(this, 517284);
    fragment.show(requireFragmentManager(), "ChApiFlowFragment");
  }

  @Override
  public void showLoading() {
    // Shows the no-internet error with a retry action wired to retryListener, and hides both the
    // list and the progress view. errorView must be an ErrorView, or the cast throws
    // ClassCastException.
    ErrorFactory.create(getContext())
        .createBuilder(ArticleError.NO_INTERNET)
        .withAction(ErrorAction.RETRY, retryListener)
        .show((com.renvalio.error.widget.ErrorView) errorView);

    getView().setVisibility(View.VISIBLE);
    recyclerView.setVisibility(View.GONE);
    progressView.setVisibility(View.GONE);
  }

  @Override
  public void callPhone(String contactNumber) {
    PhoneDialer.dial(requireContext(), contactNumber);
  }

  @Override
  public void onRetryClicked() {
    openContactForm();
    analytics.trackLiveChatOpen("/help");
  }

  @Override
  public void onArticleClicked(Article articles) {
    openArticle(articles);
    analytics.trackSearchFormArticle(articles);
  }

  @Override
  public void showModal(String topic) {
    // Nothing is shown when the view model has no text for the topic.
    if (viewModel.getTexts().containsKey(topic)) {
      StepResponse stepResponse = viewModel.getTexts().get(topic);
      GarleRenApiFlowDialogFragment.Companion.newInstance(stepResponse).show(getParentFragmentManager(),
                                                                       "HelpModal");
    }
  }

  @Override
  public void openFaqList() {
    pickOrder();
    analytics.trackLoginClick();
  }

  @Override
  public void openChatWithBot(String orderId, String topic, List<String> labels) {
    startBotChat(orderId, topic, labels);
  }

  @Override
  public void showError(Customisation data) {
    // The personalisation update waits for the results adapter, but an immediate action opens its
    // flow whether or not the adapter exists.
    if (resultsAdapter != null) {
      resultsAdapter.updatePersonalisation(data);
    }
    if (data.getImmediateAction() != null) {
      GarleRenApiFlowFragment fragment = GarleRenApiFlowFragment.createFromStep(
          data.getImmediateAction().getStepResponse());
      fragment.setTargetFragment(this, 517284);
      fragment.show(requireFragmentManager(), "ChApiFlowFragment");
    }
  }

  @Override
  public void pickOrder() {
    // Launches the account destination with request code 13613; openFaqList and onLiveChatClicked
    // both end up here.
    loginLauncher.navigateForResult(requireActivity(), new AccountDestination(), 13613);
  }

  @Override
  public void onArticleViewed(Article articleResults) {
    // A null article only shows the not-found toast and tracks no click.
    if (articleResults == null) {
      showArticleNotFound();
    } else {
      openArticle(articleResults);
      analytics.trackHelpArticleClick(articleResults);
    }
  }

  @Override
  public void showActiveOrders(List<HelpCentreItem> items) {
    // The items are dropped when the adapter does not exist yet or when contact is disabled in the
    // contact model config.
    if (resultsAdapter != null && config.getContactModel().getConfig().isEnabled()) {
      resultsAdapter.updateItems(items);
    }
  }

  @Override
  public void showEmptyState() {
    // Invalidating makes the activity call onCreateOptionsMenu again, so the search item's
    // visibility is checked again against the article cache.
    requireActivity().invalidateOptionsMenu();
  }

  @Override
  public void showPastOrders(List<HelpCentreItem> items) {
    // The first call builds the adapter, registers its view types and gives it the items; later
    // calls replace the source and notify, keeping the same adapter. Both paths attach the results
    // adapter.
    if (resultsAdapter == null) {
      resultsAdapter =
          new HelpItemAdapter(this, this, config, analytics, imageLoader, actionHandler, eventConsumer);
      resultsAdapter.registerViewTypes(LayoutInflater.from(getActivity()));
      resultsAdapter.setRegistry(helpViewTypeRegistry);
      resultsAdapter.setSource(items);
    } else {
      resultsAdapter.setSource(items);
      resultsAdapter.notifyDataSetChanged();
    }
    showSearchResults();
  }

  @Override
  public void onArticleRated(String articleId) {
    requireActivity().startActivity(navigator.createArticleIntent(requireActivity(), articleId));
  }

  public void openBotChat(String topic) {
    // Goes through onSearchSubmitted so the session reset and log line happen, with no order id
    // and an empty label list. onContactUsClicked calls this with a null topic.
    onSearchSubmitted(null, topic, Collections.emptyList());

    analytics.trackChatbotOpen("/help");
  }

  @Override
  public void onSearchResultsLoaded(String topic, String search, List<String> query) {
  }

  protected void observeUserState(AddressSummary userState) {
    // Needs viewModel, which is set in onActivityCreated, so this must not run earlier. The
    // observer is bound to the fragment's lifecycle, not its view lifecycle.
    helpViewTypeRegistry.bindHelpData(userState);

    MessagePresenter combinedState = new MessagePresenter(this);
    viewModel.getCombinedState().observe(this, combinedState::present);
    HelpNotificationHandler notificationHandler =
        new HelpNotificationHandler(MessagingChannel.INSTANCE);
    notificationHandler.start(notificationHandler.createLifecycleScope(this),
                              this::onNotificationHandled);
  }

  @Override
  public void openWebLink(String url) {
    GarleRenAction.Companion.open(requireContext(), navigator, url, null);
  }

  public void openTopicSearch(String topic) {
    startActivity(navigator.createHelpFormIntent(requireActivity(), topic, Collections.emptyList(), null));
  }

  @Override
  public void cancelFlow() {
  }

  @Override
  public void completeFlow() {
  }

  /** The log-in row reports here (LogInViewHolder): it opens the log-in, as pickOrder does. */
  @Override
  public void onLiveChatClicked() {
    pickOrder();
  }

  public void showArticleNotFound() {
    Toast.makeText(getActivity(), R.string.error_article_not_found, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onContactUsClicked() {
    openBotChat(null);
  }

  public void openArticle(Article article) {
    // A null article gets the same toast as showArticleNotFound. Otherwise the id is turned into
    // text with String.valueOf, so an id of 42 is sent as "42".
    if (article == null) {
      Toast.makeText(getActivity(), R.string.error_article_not_found, Toast.LENGTH_SHORT).show();
    } else {
      startActivity(navigator.createArticleIntent(requireActivity(), String.valueOf(article.getId())));
    }
  }

  @Override
  public void openArticle(String articleId) {
    onArticleRated(articleId);
  }

  public void openTopic(Section section) {
    startActivity(navigator.createArticleSectionIntent(requireActivity(), section));
  }

  @Override
  public void hideLoading() {
    // Shows the progress view and hides the list and the error view; retryListener calls this
    // before reloading.
    recyclerView.setVisibility(View.GONE);
    progressView.setVisibility(View.VISIBLE);
    errorView.setVisibility(View.GONE);
  }

  public void openContactForm() {
    OrderWrapper order = config.getOrder();
    // Only a paid order with the routing feature on gets the country's delivery live-chat
    // department and tags. A null order, or either check failing, falls back to the default live
    // chat.
    if (garmeFenRoutingDeliveryTypeFeature.isEnabled() && order != null && order.isPaid()) {
      String source = config.getCountryConfig().getDelcoLivechatDepartment();
      // The tags are copied into a new ArrayList before they go into the intent.
      List<String> labels = config.getCountryConfig().getDelcoLivechatTags();
      requireActivity().startActivity(navigator.createLivechatIntent(
          requireActivity(),
          "helpcentre_contact",
          source, null,
          null,
          new ArrayList<>(labels),
          config.getContactTitle(),
          viewModel.getOrderId()));
    } else {
      requireActivity().startActivity(
          navigator.createDefaultLivechatIntent(requireContext(),
                                                       "helpcentre_contact",
                                                       config.getContactTitle(),
                                                       viewModel.getOrderId()));
    }
  }

  @Override
  public void startApiFlow(String url, Map<String, ?> requestParams) {
    // Uses the same target request code as openUrl, but sends a POST carrying requestParams.
    GarleRenApiFlowFragment fragment =
        GarleRenApiFlowFragment.createWithData(url, "POST", requestParams);
    fragment.setTargetFragment(this, 517284);
    fragment.show(requireFragmentManager(), "ChApiFlowFragment");
  }

  @Override
  public void contactSupport(String topic, String source, String orderId, List<String> labels) {
    // Marks the source as chapi_flow and sends both the caller's order id and the view model's
    // order id.
    requireActivity().startActivity(
        navigator.createLivechatIntent(requireContext(), "chapi_flow", source, topic, orderId,
                                              labels, config.getContactTitle(),
                                              viewModel.getOrderId()));
  }

  @Override
  public void searchArticles(List<HelpQueryType> queryType) {
    // Sends an empty topic, so the help form gets only the query types.
    requireActivity().startActivity(
        navigator.createHelpFormIntent(requireActivity(), "", queryType, null));
  }

  @Override
  public void onSectionClicked(Section section) {
    openTopic(section);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    // The views from onCreateView are set up first. The view model must exist before
    // resultDelegate gets it, and the back callback is tied to the view lifecycle so it is removed
    // along with the view.
    super.onActivityCreated(savedInstanceState);

    helper = new MenuItemMeasurer();

    setupRecyclerView();
    setupSearchOverlay(savedInstanceState);

    viewModel = new ViewModelProvider(requireActivity()).get(HelpCentreLegacyViewModel.class);
    resultDelegate.setState(viewModel);

    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
      @Override
      public void handleOnBackPressed() {
        // Close the search overlay first, then return to the results list before leaving.
        if (searchOverlay.isOpen()) {
          searchOverlay.close();
        } else if (showingResults || isErrorViewShowing()) {
          requireActivity().finish();
        } else {
          showSearchResults();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    resultDelegate.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection must come first, because the extension is built with config, which the injection
    // sets.
    initUserSession();
    new FragmentUserAwareExtension(config, this::onUserLoaded).register(getLifecycle());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Flow fragments report back through the CHAPI_FLOW result on the parent fragment manager; the
    // listener is tied to this fragment's lifecycle.
    getParentFragmentManager().setFragmentResultListener("CHAPI_FLOW", this, this::onChApiFlowResult);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);
    // Clears any items already in the menu so only this fragment's search item remains. The item
    // is shown only when articleRepository reports a cache.
    menu.clear();
    menuInflater.inflate(R.menu.menu_search, menu);
    menu.findItem(R.StubIds.menu_search_article).setVisible(articleRepository.isCacheAvailable());
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated without attaching to the container; the views are looked up once here and kept in
    // fields for later calls.
    View v = layoutInflater.inflate(R.layout.fragment_help_centre_legacy, container, false);
    errorView = v.findViewById(R.StubIds.boom_error_view);
    recyclerView = v.findViewById(R.StubIds.rv_help_centre);
    progressView = v.findViewById(R.StubIds.container_progress);
    swipeRefreshLayout = v.findViewById(R.StubIds.srl_help_centre_container);
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(com.renvalio.app.design.R.color.theme_primary);
    return v;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.StubIds.menu_search_article) {
      // Clearing searchText makes each new search start empty, so showSearchSuggestions does not
      // reapply an old query.
      searchText = "";
      searchOverlay.open(measureSearchMenuItem());
      showSearchSuggestions();
      analytics.trackSearchFormStart();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRefresh() {
    swipeRefreshLayout.setRefreshing(true);
    // Reloads through the view model; showRetryState is the method here that stops the spinner
    // again.
    viewModel.reloadHelpCentre();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("searchText", searchText);
  }

  @Override
  public void onStart() {
    super.onStart();
    analytics.trackHelpScreen(config.isContactAllowed());
  }

  @Override
  public void onStop() {
    KeyboardUtils.hide(searchOverlay);
    super.onStop();
  }

  @Override
  public void onSearchSubmitted(String orderId, String topic, List<String> labels) {
    // Each bot chat started here first clears SessionRepository's instance and logs;
    // openChatWithBot calls startBotChat directly and skips both.
    SessionRepository.clearInstance();
    logger.log("Bot reset HC main button");
    startBotChat(orderId, topic, labels);
  }

  @Override
  public void handleAction(GarleRenAction action) {
    actionHandler.handle(action, this);
  }

  @Override
  public void onEmailClicked() {
    OrderWrapper order = config.getOrder();
    // Without an order, a null order number goes to the message builder.
    String orderNumber = order != null ? order.getOrderNumber() : null;
    openTopicSearch(generatedMessageBuilder.buildOrderMessage(orderNumber));
    analytics.trackEmailClick("/help");
  }

  @Override
  public void onPhoneNumberClicked(String phoneNumber) {
    callPhone(phoneNumber);
  }

}

/*
 * Dagger factory that builds the HelpViewTypeRegistry for the help centre screen from eleven
 * renderers. The constructor only keeps the eleven Provider handles. get() resolves each one and
 * passes them to provideSession, which hands them to HelpCentreServiceModule's
 * provideHelpCentreScreen and throws NullPointerException on a null result. Four of the renderer
 * types are the ones that ChatClockProvider, ChatConfigProvider, ChatLoggerProvider and
 * ChatNetworkProvider produce, and two match ChatSettingsProvider and ChatStringsProvider.
 */
package app.dagger.helpcentre;

import app.helpcentre2.HelpViewTypeRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import helpcentre.nuggets.ActionButtonsRenderer;
import helpcentre.nuggets.ActionListRenderer;
import helpcentre.nuggets.ArticleNuggetRenderer;
import helpcentre.nuggets.ArticleSectionNuggetRenderer;
import helpcentre.nuggets.ContactActionsRenderer;
import helpcentre.nuggets.ContactDetailsRenderer;
import helpcentre.nuggets.EmptyHelpCentreOptionsRenderer;
import helpcentre.nuggets.EmptyHelpCentreRenderer;
import helpcentre.nuggets.PersonalisedHelpRenderer;
import helpcentre.nuggets.SearchHelpTopicRenderer;
import helpcentre.nuggets.TextRenderer;
import javax.inject.Provider;

public final class ChatSessionProvider implements Factory<HelpViewTypeRegistry> {
  private final Provider<SearchHelpTopicRenderer> searchHelpTopicRendererProvider;

  private final Provider<ActionButtonsRenderer> actionButtonsRendererProvider;

  private final Provider<ArticleSectionNuggetRenderer> articleSectionNuggetRendererProvider;

  private final Provider<ArticleNuggetRenderer> articleNuggetRendererProvider;

  private final Provider<ContactDetailsRenderer> contactDetailsRendererProvider;

  private final Provider<ContactActionsRenderer> contactActionsRendererProvider;

  private final Provider<TextRenderer> textRendererProvider;

  private final Provider<PersonalisedHelpRenderer> personalisedHelpRendererProvider;

  private final Provider<ActionListRenderer> actionListRendererProvider;

  private final Provider<EmptyHelpCentreOptionsRenderer> emptyHelpCentreOptionsRendererProvider;

  private final Provider<EmptyHelpCentreRenderer> emptyHelpCentreRendererProvider;

  /**
   * The argument order here, in get() and in provideSession is the same. The eleven types all
   * differ, so the compiler catches any reordering.
   */
  public ChatSessionProvider(
      Provider<SearchHelpTopicRenderer> searchHelpTopicRendererProvider,
      Provider<ActionButtonsRenderer> actionButtonsRendererProvider,
      Provider<ArticleSectionNuggetRenderer> articleSectionNuggetRendererProvider,
      Provider<ArticleNuggetRenderer> articleNuggetRendererProvider,
      Provider<ContactDetailsRenderer> contactDetailsRendererProvider,
      Provider<ContactActionsRenderer> contactActionsRendererProvider,
      Provider<TextRenderer> textRendererProvider,
      Provider<PersonalisedHelpRenderer> personalisedHelpRendererProvider,
      Provider<ActionListRenderer> actionListRendererProvider,
      Provider<EmptyHelpCentreOptionsRenderer> emptyHelpCentreOptionsRendererProvider,
      Provider<EmptyHelpCentreRenderer> emptyHelpCentreRendererProvider) {
    this.searchHelpTopicRendererProvider = searchHelpTopicRendererProvider;
    this.actionButtonsRendererProvider = actionButtonsRendererProvider;
    this.articleSectionNuggetRendererProvider = articleSectionNuggetRendererProvider;
    this.articleNuggetRendererProvider = articleNuggetRendererProvider;
    this.contactDetailsRendererProvider = contactDetailsRendererProvider;
    this.contactActionsRendererProvider = contactActionsRendererProvider;
    this.textRendererProvider = textRendererProvider;
    this.personalisedHelpRendererProvider = personalisedHelpRendererProvider;
    this.actionListRendererProvider = actionListRendererProvider;
    this.emptyHelpCentreOptionsRendererProvider = emptyHelpCentreOptionsRendererProvider;
    this.emptyHelpCentreRendererProvider = emptyHelpCentreRendererProvider;
  }

  @Override
  public HelpViewTypeRegistry get() {
    // Every renderer is resolved on each call and none is cached by this factory, so any sharing
    // comes from the providers' own scope.
    return provideSession(searchHelpTopicRendererProvider.get(), actionButtonsRendererProvider.get(), articleSectionNuggetRendererProvider.get(), articleNuggetRendererProvider.get(), contactDetailsRendererProvider.get(), contactActionsRendererProvider.get(), textRendererProvider.get(), personalisedHelpRendererProvider.get(), actionListRendererProvider.get(), emptyHelpCentreOptionsRendererProvider.get(), emptyHelpCentreRendererProvider.get());
  }

  /**
   * Static, so a caller that already holds the eleven renderers can build the registry without a
   * factory instance.
   */
  public static HelpViewTypeRegistry provideSession(
      SearchHelpTopicRenderer searchHelpTopicRenderer,
      ActionButtonsRenderer actionButtonsRenderer,
      ArticleSectionNuggetRenderer articleSectionNuggetRenderer,
      ArticleNuggetRenderer articleNuggetRenderer,
      ContactDetailsRenderer contactDetailsRenderer,
      ContactActionsRenderer contactActionsRenderer, TextRenderer textRenderer,
      PersonalisedHelpRenderer personalisedHelpRenderer,
      ActionListRenderer actionListRenderer,
      EmptyHelpCentreOptionsRenderer emptyHelpCentreOptionsRenderer,
      EmptyHelpCentreRenderer emptyHelpCentreRenderer) {
    // The module's return value is checked here, so a null registry never reaches the caller.
    return Preconditions.checkNotNullFromProvides(HelpCentreServiceModule.INSTANCE.provideHelpCentreScreen(searchHelpTopicRenderer, actionButtonsRenderer, articleSectionNuggetRenderer, articleNuggetRenderer, contactDetailsRenderer, contactActionsRenderer, textRenderer, personalisedHelpRenderer, actionListRenderer, emptyHelpCentreOptionsRenderer, emptyHelpCentreRenderer));
  }
}

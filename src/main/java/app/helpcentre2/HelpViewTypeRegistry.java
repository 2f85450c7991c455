/*
 * Holds one renderer per help centre item type and registers them with the sectioned adapter's
 * registry. Each reset() puts every renderer under its HelpCentreItemType ordinal. These are the
 * same keys that HelpItemAdapter.getContentViewType produces, so an item of a given type is bound
 * by the matching renderer. bindHelpData passes user details to the welcome block renderer only.
 */
package app.helpcentre2;

import app.helpcentre.util.AddressSummary;
import app.helpcentre4.HelpCentreItem;
import app.ui.adapter.SectionedAdapter;

import helpcentre.nuggets.ArticleNuggetRenderer;
import helpcentre.nuggets.ArticleSectionNuggetRenderer;
import helpcentre.nuggets.ActionButtonsRenderer;
import helpcentre.nuggets.ActionListRenderer;
import helpcentre.nuggets.ContactActionsRenderer;
import helpcentre.nuggets.ContactDetailsRenderer;
import helpcentre.nuggets.EmptyHelpCentreOptionsRenderer;
import helpcentre.nuggets.EmptyHelpCentreRenderer;
import helpcentre.nuggets.PersonalisedHelpRenderer;
import helpcentre.nuggets.SearchHelpTopicRenderer;
import helpcentre.nuggets.TextRenderer;

public class HelpViewTypeRegistry extends SectionedAdapter.SectionRegistry {
    /**
     * Each field is registered under the item type that shares its name; reset() gives the full
     * pairing.
     */
    private final SearchHelpTopicRenderer welcomeBlock;
    private final ActionButtonsRenderer featuredArticle;
    private final ArticleSectionNuggetRenderer articleSection;
    private final ArticleNuggetRenderer article;
    private final ContactDetailsRenderer contact;
    private final ContactActionsRenderer contactByChapi;
    private final TextRenderer header;
    private final PersonalisedHelpRenderer personalisedHelp;
    private final ActionListRenderer personalisedHelpButtons;
    private final EmptyHelpCentreOptionsRenderer personalisedHelpNoOrder;
    private final EmptyHelpCentreRenderer personalisedHelpLogin;

    /**
     * Takes all eleven renderers at once. Each is stored and used only by reset() and
     * bindHelpData.
     */
    public HelpViewTypeRegistry(SearchHelpTopicRenderer welcomeBlock,
                                ActionButtonsRenderer featuredArticle, ArticleSectionNuggetRenderer articleSection,
                                ArticleNuggetRenderer article, ContactDetailsRenderer contact,
                                ContactActionsRenderer contactByChapi, TextRenderer header,
                                PersonalisedHelpRenderer personalisedHelp, ActionListRenderer personalisedHelpButtons,
                                EmptyHelpCentreOptionsRenderer personalisedHelpNoOrder,
                                EmptyHelpCentreRenderer personalisedHelpLogin) {
        this.welcomeBlock = welcomeBlock;
        this.featuredArticle = featuredArticle;
        this.articleSection = articleSection;
        this.article = article;
        this.contact = contact;
        this.contactByChapi = contactByChapi;
        this.header = header;
        this.personalisedHelp = personalisedHelp;
        this.personalisedHelpButtons = personalisedHelpButtons;
        this.personalisedHelpNoOrder = personalisedHelpNoOrder;
        this.personalisedHelpLogin = personalisedHelpLogin;
    }

    @Override
    public void reset() {
        // putBinder is keyed by ordinal, so reordering the HelpCentreItemType constants changes
        // every key. The adapter's view types come from the same ordinals, which keeps both sides
        // in step. Calling reset() again puts the same renderers under the same keys.
        putBinder(HelpCentreItem.HelpCentreItemType.WELCOME_BLOCK.ordinal(), welcomeBlock);
        putBinder(HelpCentreItem.HelpCentreItemType.FEATURED_ARTICLE.ordinal(), featuredArticle);
        putBinder(HelpCentreItem.HelpCentreItemType.ARTICLE_SECTION.ordinal(), articleSection);
        putBinder(HelpCentreItem.HelpCentreItemType.ARTICLE.ordinal(), article);
        putBinder(HelpCentreItem.HelpCentreItemType.CONTACT.ordinal(), contact);
        putBinder(HelpCentreItem.HelpCentreItemType.CONTACT_BY_CHAPI.ordinal(), contactByChapi);
        putBinder(HelpCentreItem.HelpCentreItemType.HEADER.ordinal(), header);
        putBinder(HelpCentreItem.HelpCentreItemType.PERSONALISED_HELP.ordinal(), personalisedHelp);
        putBinder(HelpCentreItem.HelpCentreItemType.PERSONALISED_HELP_BUTTONS.ordinal(), personalisedHelpButtons);
        putBinder(HelpCentreItem.HelpCentreItemType.PERSONALISED_HELP_NO_ORDER.ordinal(), personalisedHelpNoOrder);
        putBinder(HelpCentreItem.HelpCentreItemType.PERSONALISED_HELP_LOGIN.ordinal(), personalisedHelpLogin);
    }

    /**
     * Updates only the welcome block renderer, and the other renderers keep whatever state they
     * had.
     */
    public void bindHelpData(AddressSummary userData) {
        welcomeBlock.setUser(userData);
    }
}

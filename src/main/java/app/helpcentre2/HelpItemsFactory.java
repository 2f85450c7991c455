/*
 * Builds the HelpCentreItem lists for the help centre from the article repository and the help
 * state. buildItems assembles the home list from top to bottom: an optional welcome block, then
 * either featured articles or the order items from buildOrderItems, then a titled list of article
 * sections, then a contact item. buildGuestItems and buildArticleItems return flat article lists,
 * the latter for one section. Only buildArticleItems reads the repository without first checking
 * isCacheAvailable().
 */
package app.helpcentre2;

import android.content.res.Resources;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.renvalio.helpcentre.R;
import com.renvalio.helpcentre.model.OrderWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.crashlog.AppLog;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre3.Customisation;
import app.helpcentre4.ArticleItem;
import app.helpcentre4.ArticleSectionItem;
import app.helpcentre4.ContactByChapiItem;
import app.helpcentre4.FeaturedArticleItem;
import app.helpcentre4.HeaderItem;
import app.helpcentre4.HelpCentreItem;
import app.helpcentre4.HelpCentreItem.HelpCentreItemType;
import app.helpcentre4.PersonalisedHelpButtonsItem;
import app.helpcentre4.PersonalisedHelpItem;
import app.helpcentre4.PersonalisedHelpLoginItem;
import app.helpcentre4.PersonalisedHelpNoOrderItem;
import app.helpcentre4.WelcomeBlockItem;

import helpcentre.content.Article;
import helpcentre.content.Section;

import repository.ArticleRepository;

public class HelpItemsFactory {
    private final ArticleRepository content;
    private final HelpCentreContract helpState;
    private Resources resources;

    public HelpItemsFactory(HelpCentreContract helpState, Resources resources, ArticleRepository content) {
        this.helpState = helpState;
        this.resources = resources;
        this.content = content;
    }

    private HelpCentreItem createArticleItem(Article article) {
        return new ArticleItem(article);
    }

    private HelpCentreItem createArticleSectionItem(Section articleSection) {
        return new ArticleSectionItem(articleSection);
    }

    /**
     * Adds one section item per entry of getCategoriesById, in the LongSparseArray's ascending key
     * order.
     */
    private void addSectionItems(List<HelpCentreItem> destination) {
        final LongSparseArray<Section> articlesBySection = content.getCategoriesById();
        for (int i = 0; i < articlesBySection.size(); i++) {
            destination.add(createArticleSectionItem(articlesBySection.valueAt(i)));
        }
    }

    /**
     * There are three outcomes. No contact model, or contact not allowed, gives a plain CONTACT
     * item. Otherwise a non-empty top-level action list gives a ContactByChapiItem, and an empty
     * list adds nothing.
     */
    private void addContactItem(List<HelpCentreItem> destination) {
        final Customisation config = helpState.getContactModel();

        if (config == null || !helpState.isContactAllowed()) {
            destination.add(new HelpCentreItem(HelpCentreItemType.CONTACT));
        } else if(!config.getTopLevelActions().isEmpty()) {
            destination.add(new ContactByChapiItem(config.getTopLevelActions()));
        }
    }

    private void addFeaturedArticleItems(List<HelpCentreItem> destination) {
        // SparseArray keeps its keys sorted in ascending order, so reading by index below yields
        // articles by position. A later article with the same position replaces an earlier one.
        SparseArray<Article> featuredArticles = new SparseArray<>();

        if (content.isCacheAvailable()) {
            for (Article article : content.getArticles()) {
                final List<String> labels = article.getLabels();
                if (labels == null) {
                    continue;
                }
                for (String label : labels) {
                    // Matching ignores case under Locale.ROOT. All digits in the label are joined,
                    // so featured_1a2 gives 12 and key 11.
                    if (label.toLowerCase(Locale.ROOT).startsWith("featured_")) {
                        try {
                            // The digits of the label give the one-based position of the article.
                            featuredArticles.put(Integer.parseInt(label.replaceAll("\\D+", "")) - 1, article);
                        } catch (NumberFormatException e) {
                            // A label with no digits fails to parse and is only logged, so that
                            // label does not feature its article.
                            AppLog.logThrowable(e);
                        }
                    }
                }
            }
        }
        // Positions need not be contiguous: labels 1 and 5 give two items, in that order, with no
        // gap.
        for (int i = 0; i < featuredArticles.size(); i++) {
            int key = featuredArticles.keyAt(i);
            destination.add(new FeaturedArticleItem(featuredArticles.get(key)));
        }
    }

    private HelpCentreItem createTitleItem(int titleId) {
        return new HeaderItem(resources.getString(titleId));
    }

    private HelpCentreItem createWelcomeItem() {
        return new WelcomeBlockItem();
    }

    public List<HelpCentreItem> buildGuestItems() {
        List<HelpCentreItem> result = new ArrayList<>();

        // Without a cache the guest list is empty.
        if (content.isCacheAvailable()) {
            for (Article article : content.getArticles()) {
                result.add(createArticleItem(article));
            }
        }
        return result;
    }

    /**
     * Worked case: logged in, contact allowed and cache available gives the welcome, order and
     * buttons items, then the header, the sections and the contact item. Featured articles appear
     * only when contact is not allowed, because buildOrderItems is then empty.
     */
    public List<HelpCentreItem> buildItems() {
        List<HelpCentreItem> result = new ArrayList<>();

        final OrderWrapper order = helpState.getOrder();
        final List<HelpCentreItem> orderItems ;

        if(helpState.isLoggedIn()){
            result.add(createWelcomeItem());
        }
        orderItems = buildOrderItems(order);

        // If the cache is missing and orderItems is empty, the else branch adds nothing.
        if (content.isCacheAvailable() && orderItems.isEmpty()) {
            addFeaturedArticleItems(result);
        } else {
            result.addAll(orderItems);
        }

        if (content.isCacheAvailable()) {
            if(helpState.isLoggedIn()){
                result.add(createTitleItem(R.string.title_section_article_question_logged_in));
            } else {
                result.add(createTitleItem(R.string.title_section_article_question));
            }

            addSectionItems(result);
        }

        // A logged-in user who is offline is also offered contact, even when contact is not
        // allowed. In that case addContactItem adds a plain CONTACT item.
        if (helpState.isContactAllowed() || (!helpState.isOnline() && helpState.isLoggedIn())) {
            addContactItem(result);
        }
        return result;
    }

    /**
     * Returns an empty list unless contact is allowed. A logged-in user gets an order or no-order
     * item followed by a buttons item, and a guest gets a single login item.
     */
    public List<HelpCentreItem> buildOrderItems(OrderWrapper order) {
        List<HelpCentreItem> result = new ArrayList<>();

        if (helpState.isContactAllowed()) {
            if(helpState.isLoggedIn()){
                if (order != null) {
                    result.add(new PersonalisedHelpItem(order));
                } else {
                    result.add(new PersonalisedHelpNoOrderItem());
                }

                final PersonalisedHelpButtonsItem orderHelpButtons = new PersonalisedHelpButtonsItem();
                // Without a contact model the buttons item keeps its default orders and selection.
                if (helpState.getContactModel() != null) {
                    orderHelpButtons.setOrders(helpState.getContactModel().getPersonalisation().getOrderActions());
                    orderHelpButtons.setSelectedOrder(helpState.getContactModel().getPersonalisation()
                            .getCallRestaurantAction());
                }
                result.add(orderHelpButtons);
            } else {
                result.add(new PersonalisedHelpLoginItem());
            }
        }
        return result;
    }

    public List<HelpCentreItem> buildArticleItems(Long sectionId) {
        List<Article> articleItems = content.getArticlesByCategoryId(sectionId);

        List<HelpCentreItem> result = new ArrayList<>();
        for (Article article : articleItems) {
            result.add(createArticleItem(article));
        }
        return result;
    }
}

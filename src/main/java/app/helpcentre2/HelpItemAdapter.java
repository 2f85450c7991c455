/*
 * Adapts a list of HelpCentreItem values to view holders in a sectioned list. registerViewTypes
 * maps each item type's ordinal to a factory that inflates a layout and builds its holder.
 * getContentViewType returns that same ordinal for the item at a position, so the two must stay in
 * step. The constructor's collaborators are handed to the holders that need them. updateItems
 * swaps the personalised block of the source list in place, and updatePersonalisation edits the
 * buttons item already in that list and redraws that one row.
 */
package app.helpcentre2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvalio.helpcentre.R;

import java.util.Iterator;
import java.util.List;

import app.helpcentre.inject.GarleRenCallbacks;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre3.Customisation;
import app.helpcentre3.Personalisation;
import app.helpcentre4.HelpCentreItem;
import app.helpcentre4.HelpCentreItem.HelpCentreItemType;
import app.helpcentre4.PersonalisedHelpButtonsItem;
import app.helpcentre6.ArticleTitleViewHolder;
import app.helpcentre6.ButtonsViewHolder;
import app.helpcentre6.ContactViewHolder;
import app.helpcentre6.EmptyViewHolder;
import app.helpcentre6.FeatureArticleViewHolder;
import app.helpcentre6.HeaderViewHolder;
import app.helpcentre6.HelpContainerViewHolder;
import app.helpcentre6.LogInViewHolder;
import app.helpcentre6.OrderViewHolder;
import app.helpcentre6.SectionNameViewHolder;
import app.helpcentre6.WelcomeViewHolder;
import app.analytics4.EventConsumer;
import garleren.action.ActionHandler;
import app.imageloading.ImageLoader;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.SectionedAdapter;
import analytics.help.HelpCentreAnalytics;
import helpcentre.ui.HelpCentreActions;

public class HelpItemAdapter extends SectionedAdapter<List<HelpCentreItem>, HelpCentreItem> {
    /**
     * Passed to the featured article, login, section name, article title, contact and personalised
     * buttons holders.
     */
    private final GarleRenCallbacks helpData;
    /**
     * Read only by updateItems, to choose where new items are inserted.
     */
    private final HelpCentreContract orderTracker;
    /**
     * userAddresses and contactChapiAction both go to the CONTACT_BY_CHAPI holder and to the
     * personalised buttons holder.
     */
    private final HelpCentreActions userAddresses;
    private final HelpCentreAnalytics contactChapiAction;
    private final ActionHandler buttonsAction;
    private final ImageLoader personalisedState;
    private final EventConsumer contactAction;

    public HelpItemAdapter(GarleRenCallbacks helpCallbacks, HelpCentreActions userAddressesParam,
                           HelpCentreContract orderTrackerParam, HelpCentreAnalytics buttonClickAction,
                           ImageLoader orderTransformer, ActionHandler actionHandler,
                           EventConsumer eventConsumer) {
        helpData = helpCallbacks;
        userAddresses = userAddressesParam;
        orderTracker = orderTrackerParam;
        contactChapiAction = buttonClickAction;
        personalisedState = orderTransformer;
        buttonsAction = actionHandler;
        contactAction = eventConsumer;
    }

    /**
     * Each factory passes parent so the layout root gets its layout params, and uses attachToRoot
     * false so the inflated root is returned unattached.
     */
    private static BaseViewHolder createHeaderHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_header, parent, false);
        return new HeaderViewHolder(view);
    }

    private static BaseViewHolder createWelcomeHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_welcome_block, parent, false);
        return new WelcomeViewHolder(view);
    }

    private static BaseViewHolder createNoOrderHolder(LayoutInflater inflater, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.view_personalised_help_no_order, parent, false);
        return new EmptyViewHolder(inflate);
    }

    private BaseViewHolder createFeaturedArticleHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_featured_article, parent, false);
        return new FeatureArticleViewHolder(view, helpData);
    }

    private BaseViewHolder createLoginHolder(LayoutInflater inflater, ViewGroup parent) {
        View inflate = inflater.inflate(R.layout.view_personalised_help_login, parent, false);
        return new LogInViewHolder(inflate, helpData);
    }

    private BaseViewHolder createArticleSectionHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_article_section, parent, false);
        return new SectionNameViewHolder(view, helpData);
    }

    private BaseViewHolder createArticleTitleHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_article_title, parent, false);
        return new ArticleTitleViewHolder(view, helpData);
    }

    private BaseViewHolder createContactHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_contact, parent, false);
        return new ContactViewHolder(view, helpData, contactAction);
    }

    private BaseViewHolder createContactByChapiHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_contact_by_chapi, parent, false);
        return new ButtonsViewHolder(view, userAddresses, contactChapiAction);
    }

    private BaseViewHolder createPersonalisedHelpHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_personalised_help, parent, false);
        return new OrderViewHolder(view, personalisedState);
    }

    private BaseViewHolder createPersonalisedButtonsHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.view_personalised_help_buttons, parent, false);
        return new HelpContainerViewHolder(view, helpData, userAddresses, contactChapiAction, buttonsAction);
    }

    /**
     * Registers eleven factories keyed by the same ordinals that getContentViewType returns. Each
     * lambda captures inflater, so it must stay usable while the adapter lives. Returns this so
     * registration can be chained onto the constructor.
     */
    public HelpItemAdapter registerViewTypes(final LayoutInflater inflater) {
        registerFactory(HelpCentreItemType.WELCOME_BLOCK.ordinal(), parent -> createWelcomeHolder(inflater, parent));
        registerFactory(HelpCentreItemType.FEATURED_ARTICLE.ordinal(), parent -> createFeaturedArticleHolder
                (inflater, parent));
        registerFactory(HelpCentreItemType.ARTICLE_SECTION.ordinal(), parent -> createArticleSectionHolder
                (inflater, parent));
        registerFactory(HelpCentreItemType.ARTICLE.ordinal(), parent -> createArticleTitleHolder(inflater, parent));
        registerFactory(HelpCentreItemType.CONTACT.ordinal(), parent -> createContactHolder(inflater, parent));
        registerFactory(HelpCentreItemType.CONTACT_BY_CHAPI.ordinal(), parent ->
                createContactByChapiHolder(inflater, parent));
        registerFactory(HelpCentreItemType.HEADER.ordinal(), parent -> createHeaderHolder(inflater, parent));
        registerFactory(HelpCentreItemType.PERSONALISED_HELP.ordinal(), parent -> createPersonalisedHelpHolder
                (inflater, parent));
        registerFactory(HelpCentreItemType.PERSONALISED_HELP_BUTTONS.ordinal(), parent ->
                createPersonalisedButtonsHolder(inflater, parent));
        registerFactory(HelpCentreItemType.PERSONALISED_HELP_NO_ORDER.ordinal(), parent ->
                createNoOrderHolder(inflater, parent));
        registerFactory(HelpCentreItemType.PERSONALISED_HELP_LOGIN.ordinal(), parent -> createLoginHolder(inflater,
                parent));

        return this;
    }

    /** {@inheritDoc}*/
    @Override
    protected HelpCentreItem getItem(int position) {
        // A null source counts as empty, so position is looked up only when a list exists. A
        // position past the end throws IndexOutOfBoundsException from List.get.
        final List<HelpCentreItem> items = getSource();
        return (items != null) ? items.get(position) : null;
    }

    /** {@inheritDoc}*/
    @Override
    protected int getHeaderCount() {
        // Every item in the source is counted here, so 5 items give 5 and a null source gives 0.
        final List<HelpCentreItem> items = getSource();
        return (items != null) ? items.size() : 0;
    }

    /** {@inheritDoc}*/
    @Override
    protected int getContentViewType(int position) {
        // Returns the ordinal of the item's type, so a WELCOME_BLOCK item maps to the factory
        // registered under WELCOME_BLOCK.ordinal() in registerViewTypes.
        return getSource().get(position).getType().ordinal();
    }

    /**
     * Does nothing unless the customisation's config reports connected. Otherwise it scans the
     * source from the start and updates only the first PERSONALISED_HELP_BUTTONS item. With no
     * such item the list is left untouched.
     */
    public void updatePersonalisation(Customisation customisation) {
        if (customisation.getConfig().isConnected()) {
            final List<HelpCentreItem> helpItems = getSource();

            for (int i = 0; i < helpItems.size(); i++) {
                final HelpCentreItem item = helpItems.get(i);

                if (item.getType() == HelpCentreItemType.PERSONALISED_HELP_BUTTONS) {
                    // The cast works only if each PERSONALISED_HELP_BUTTONS item is a
                    // PersonalisedHelpButtonsItem, as HelpItemsFactory.buildOrderItems creates
                    // them. An item of any other class with that type throws ClassCastException.
                    final PersonalisedHelpButtonsItem buttonsItem = (PersonalisedHelpButtonsItem) item;
                    final Personalisation personalisation = customisation.getPersonalisation();

                    buttonsItem.setSelectedOrder(personalisation.getCallRestaurantAction());
                    buttonsItem.setOrders(personalisation.getOrderActions());
                    // Only the single row at source index i is reported as changed, so the rest of
                    // the list is not rebound.
                    notifyItemRangeChanged(i, 1);
                    // Stops after the first match, so a second buttons item keeps its old values.
                    break;
                }
            }
        }
    }

    /**
     * Edits the source list in place, so that list must allow Iterator.remove and addAll at an
     * index. First every no-order, order, buttons and login item is dropped. Then newItems go in
     * as one block and the whole list is redrawn.
     */
    public void updateItems(List<HelpCentreItem> newItems) {
        final List<HelpCentreItem> helpItems = getSource();
        for (Iterator<HelpCentreItem> iterator = helpItems.iterator(); iterator.hasNext(); ) {
            final HelpCentreItemType type = iterator.next().getType();
            if (type == HelpCentreItemType.PERSONALISED_HELP_NO_ORDER || type ==
                    HelpCentreItemType.PERSONALISED_HELP || type == HelpCentreItemType.PERSONALISED_HELP_BUTTONS || type
                    == HelpCentreItemType.PERSONALISED_HELP_LOGIN)
                iterator.remove();
        }
        // Logged-in users keep the welcome block in first place.
        final int insertIndex = orderTracker.isLoggedIn() ? 1 :
                0;
        // Example: logged in, the source [welcome, order, buttons, header] becomes [welcome,
        // header], and newItems land at index 1 right after the welcome block. When logged in the
        // list must still hold at least one item here, or addAll throws IndexOutOfBoundsException.
        helpItems.addAll(insertIndex, newItems);
        // A full refresh is sent because the removals and the insert can shift any number of
        // positions.
        notifyDataSetChanged();
    }
}

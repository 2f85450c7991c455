/*
 * Injects dependencies into an ArticleSectionFragment by assigning its fields from static setters,
 * one field per call. The setters share no state and check nothing, so they may run in any order,
 * a null argument is stored as is, and a repeated call replaces the earlier value. The fragment
 * lives in another package, so every field written here must be public.
 */
package app.helpcentre.article2;

import com.renvalio.helpcentre.ui.article.ArticleSectionFragment;

import analytics.help.HelpCentreAnalytics;
import app.analytics4.EventConsumer;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre2.HelpItemsFactory;
import app.helpcentre2.HelpViewTypeRegistry;
import app.helpcentre7.HelpCentreIntentCreator;
import app.imageloading.ImageLoader;
import garleren.action.ActionHandler;
import repository.ArticleRepository;

/**
 * Each setter writes one field of the given fragment directly and is named after that field.
 */
public final class ArticleSectionBinder {
    /**
     * The fragment keeps the exact reference passed in; no copy or wrapping happens here.
     */
    public static void setAnalytics(ArticleSectionFragment fragment, HelpCentreAnalytics analytics) {
        fragment.analytics = analytics;
    }

    public static void setArticleRepository(ArticleSectionFragment fragment, ArticleRepository articleRepository) {
        fragment.articleRepository = articleRepository;
    }


    public static void setActionHandler(ArticleSectionFragment fragment, ActionHandler actionHandler) {
        fragment.actionHandler = actionHandler;
    }

    public static void setEventConsumer(ArticleSectionFragment fragment, EventConsumer eventConsumer) {
        fragment.eventConsumer = eventConsumer;
    }

    public static void setHelpViewTypeRegistry(ArticleSectionFragment fragment, HelpViewTypeRegistry helpViewTypeRegistry) {
        fragment.helpViewTypeRegistry = helpViewTypeRegistry;
    }

    /**
     * The contract goes into the helpCentreContract field, while ArticleViewerBinder2 stores the
     * same type under a differently named field.
     */
    public static void setHelpCentreContract(ArticleSectionFragment fragment, HelpCentreContract helpCentreContract) {
        fragment.helpCentreContract = helpCentreContract;
    }

    public static void setHelpCentreIntentCreator(ArticleSectionFragment fragment, HelpCentreIntentCreator helpCentreIntentCreator) {
        fragment.helpCentreIntentCreator = helpCentreIntentCreator;
    }

    public static void setHelpItemsFactory(ArticleSectionFragment fragment, HelpItemsFactory helpItemsFactory) {
        fragment.helpItemsFactory = helpItemsFactory;
    }

    public static void setImageLoader(ArticleSectionFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

}

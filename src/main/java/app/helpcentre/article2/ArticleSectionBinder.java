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
 * Each setter writes one field of the given fragment directly. The field is picked by the
 * parameter type, not by the method name. For example, setNavigator stores the HelpCentreAnalytics
 * and setImageLoader stores the EventConsumer.
 */
public final class ArticleSectionBinder {
    public static void setNavigator(ArticleSectionFragment fragment, HelpCentreAnalytics analytics) {
        fragment.analytics = analytics;
    }

    public static void setArticleRepository(ArticleSectionFragment fragment, ArticleRepository articleRepository) {
        fragment.articleRepository = articleRepository;
    }


    public static void setAnalytics(ArticleSectionFragment fragment, ActionHandler actionHandler) {
        fragment.actionHandler = actionHandler;
    }

    public static void setImageLoader(ArticleSectionFragment fragment, EventConsumer eventConsumer) {
        fragment.eventConsumer = eventConsumer;
    }

    public static void setConfig(ArticleSectionFragment fragment, HelpViewTypeRegistry helpViewTypeRegistry) {
        fragment.helpViewTypeRegistry = helpViewTypeRegistry;
    }

    public static void setResourceHelper(ArticleSectionFragment fragment, HelpCentreContract helpCentreContract) {
        fragment.helpCentreContract = helpCentreContract;
    }

    public static void setDialogHandler(ArticleSectionFragment fragment, HelpCentreIntentCreator helpCentreIntentCreator) {
        fragment.helpCentreIntentCreator = helpCentreIntentCreator;
    }

    public static void setTracker(ArticleSectionFragment fragment, HelpItemsFactory helpItemsFactory) {
        fragment.helpItemsFactory = helpItemsFactory;
    }

    /**
     * setFormatter is the setter that stores the ImageLoader.
     */
    public static void setFormatter(ArticleSectionFragment fragment, ImageLoader imageLoader) {
        fragment.imageLoader = imageLoader;
    }

}

/*
 * Injects an ArticleViewerFragment's dependencies by writing its fields directly through static
 * setters. Each setter is independent, does no null check and overwrites any earlier value. The
 * fragment sits in another package, so the fields these setters write must be public.
 */
package app.helpcentre.article2;

import com.renvalio.helpcentre.ui.article.ArticleViewerFragment;

import analytics.help.HelpCentreAnalytics;
import app.crashlog.CrashReporter;
import app.help.network.GarleRenApiService;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre.view2.GeneratedMessageBuilder;
import app.helpcentre7.HelpCentreIntentCreator;
import app.log.StatsLogger;
import app.viewmodel.ViewModelFactoryMap;
import repository.ArticleRepository;

/**
 * Each setter writes one field of the fragment and is named after that field.
 */
public final class ArticleViewerBinder2 {
    public static void setArticleRepository(ArticleViewerFragment fragment, ArticleRepository articleRepository) {
        fragment.articleRepository = articleRepository;
    }

    public static void setGarleRenApiService(ArticleViewerFragment fragment, GarleRenApiService garleRenApiService) {
        fragment.garleRenApiService = garleRenApiService;
    }

    /**
     * The field name and the parameter type differ here: a CrashReporter is stored in the
     * crashLogger field.
     */
    public static void setCrashLogger(ArticleViewerFragment fragment, CrashReporter crashReporter) {
        fragment.crashLogger = crashReporter;
    }

    /**
     * A HelpCentreContract is stored under the field helpCentreConfiguration.
     */
    public static void setHelpCentreConfiguration(ArticleViewerFragment fragment, HelpCentreContract helpCentreContract) {
        fragment.helpCentreConfiguration = helpCentreContract;
    }

    public static void setHelpCentreIntentCreator(ArticleViewerFragment fragment, HelpCentreIntentCreator helpCentreIntentCreator) {
        fragment.helpCentreIntentCreator = helpCentreIntentCreator;
    }

    /**
     * A StatsLogger goes into the field kirk, and the setter name follows that field.
     */
    public static void setKirk(ArticleViewerFragment fragment, StatsLogger statsLogger) {
        fragment.kirk = statsLogger;
    }

    /**
     * The m-prefixed field mAnalytics takes the HelpCentreAnalytics instance.
     */
    public static void setMAnalytics(ArticleViewerFragment fragment, HelpCentreAnalytics helpCentreAnalytics) {
        fragment.mAnalytics = helpCentreAnalytics;
    }

    public static void setMessageGenerator(ArticleViewerFragment fragment, GeneratedMessageBuilder messageGenerator) {
        fragment.messageGenerator = messageGenerator;
    }

    /**
     * The fragment receives a ViewModelFactoryMap, not a built view model instance.
     */
    public static void setViewModelFactory(ArticleViewerFragment fragment, ViewModelFactoryMap viewModelFactoryMap) {
        fragment.viewModelFactory = viewModelFactoryMap;
    }
}

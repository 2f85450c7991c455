/*
 * Public static setters that assign the package-private injected repository and navigator fields
 * of a given ArticleSectionActivity, so code outside the package can fill them.
 */
package com.renvalio.helpcentre.ui.article;

import app.helpcentre.presenter.HelpCentreContract;

import repository.ArticleRepository;

public final class ArticleSectionInjector {
    public static void setArticleRepository(ArticleSectionActivity instance, ArticleRepository articleRepository) {
        instance.articleRepository = articleRepository;
    }

    public static void setHelpCentreNavigator(ArticleSectionActivity instance, HelpCentreContract helpCentreNavigator) {
        instance.helpCentreNavigator = helpCentreNavigator;
    }
}

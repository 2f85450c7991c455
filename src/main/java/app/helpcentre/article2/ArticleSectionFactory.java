/*
 * Dagger-style factory that builds a FaqArticleListViewModel from an ArticleRepository provider,
 * creating a new view model on every get().
 */
package app.helpcentre.article2;

import javax.inject.Provider;
import dagger.internal.Factory;
import repository.ArticleRepository;

public final class ArticleSectionFactory implements Factory<FaqArticleListViewModel> {
    private final Provider<ArticleRepository> articleRepositoryProvider;

    public ArticleSectionFactory(Provider<ArticleRepository> articleRepositoryProvider) {
        this.articleRepositoryProvider = articleRepositoryProvider;
    }

    public static ArticleSectionFactory create(Provider<ArticleRepository> articleRepositoryProvider) {
        return new ArticleSectionFactory(articleRepositoryProvider);
    }

    /**
     * Builds the view model straight from a repository and skips the provider, for callers that
     * already hold one.
     */
    public static FaqArticleListViewModel newInstance(ArticleRepository articleRepository) {
        return new FaqArticleListViewModel(articleRepository);
    }

    @Override
    public FaqArticleListViewModel get() {
        // The repository is fetched from the provider on each call, not cached when the factory is
        // constructed.
        return newInstance(articleRepositoryProvider.get());
    }
}

package app.helpcentre.article2;

import mb0.a_2;
import na0.e_2;
import repository.ArticleRepository;

/**
 * Every get() creates a new FaqArticleListViewModel, reading the ArticleRepository at that moment.
 * newInstance does the same from a plain repository.
 */
public final class ArticleSectionFactory implements e_2<FaqArticleListViewModel> {
    private final a_2<ArticleRepository> articleRepositoryProvider;

    public ArticleSectionFactory(a_2<ArticleRepository> articleRepositoryProvider) {
        this.articleRepositoryProvider = articleRepositoryProvider;
    }

    public static ArticleSectionFactory create(a_2<ArticleRepository> articleRepositoryProvider) {
        return new ArticleSectionFactory(articleRepositoryProvider);
    }

    public static FaqArticleListViewModel newInstance(ArticleRepository articleRepository) {
        return new FaqArticleListViewModel(articleRepository);
    }

    @Override
    public FaqArticleListViewModel get() {
        return newInstance(articleRepositoryProvider.get());
    }
}

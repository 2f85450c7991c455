/*
 * Loads the FAQ article list into a StateFlow that starts as loading and then becomes empty or
 * success. Invoking the view model as a function returns its tag string through delegation to
 * FaqTag.
 */
package app.helpcentre.article2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import repository.ArticleRepository

class FaqArticleListViewModel(private val articleRepository: ArticleRepository) : ViewModel(), () -> String by FaqTag {

	private val mutableState: MutableStateFlow<ArticleListState> = MutableStateFlow(ArticleListState.ArticleListLoading)

	val state: StateFlow<ArticleListState> = mutableState

	var searchQuery: String = ""

	val isAvailable: Boolean get() = articleRepository.isCacheAvailable()

	fun loadArticles() {
		// Each call launches a new coroutine without cancelling earlier ones or emitting loading
		// again; StateFlow drops an emission equal to its current value.
		viewModelScope.launch {
			val articles = articleRepository.getArticleList()
			if (articles.isEmpty()) {
				mutableState.emit(ArticleListState.ArticleListEmpty)
			} else {
				mutableState.emit(ArticleListState.Success(articles))
			}
		}
	}

	private object FaqTag : () -> String {
		override fun invoke() = "FaqArticleListViewModel"
	}
}

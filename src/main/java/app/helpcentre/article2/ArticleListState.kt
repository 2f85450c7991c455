/*
 * Models the states of an article list: loading, empty, or a loaded list.
 */
package app.helpcentre.article2

import helpcentre.content.Article

sealed class ArticleListState {
	data class Success(val articleList: List<Article>) : ArticleListState()
	object ArticleListEmpty : ArticleListState()
	object ArticleListLoading : ArticleListState()
}

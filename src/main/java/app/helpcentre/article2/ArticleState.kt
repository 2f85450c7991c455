/*
 * Models the states of loading one article: loading, not found, or found.
 */
package app.helpcentre.article2

import helpcentre.content.Article

sealed class ArticleState {
	data class Success(val article: Article) : ArticleState()
	object ArticleNotFound : ArticleState()
	object ArticleLoading : ArticleState()
}

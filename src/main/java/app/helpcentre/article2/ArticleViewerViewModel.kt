/*
 * Loads an article and its contact actions whenever articleId changes, exposing each as LiveData.
 * Both switchMap transforms call loaders that cancel their previous job, launch a new one in
 * viewModelScope and return the same backing LiveData each time, so a superseded load is cancelled
 * before the next one starts.
 */
package app.helpcentre.article2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.help.network.GarleRenApiService
import app.brand.signup.OrdersRepository
import app.helpcentre.error.ArticleError
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre3.GarleRenAction
import result.ServiceResult
import helpcentre.content.Article
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import repository.ArticleRepository
import resource.Resource
import resource.success

class ArticleViewerViewModel(
	private val helpCentreConfiguration: HelpCentreContract,
	private val articleRepository: ArticleRepository,
	private val garleRenApi: GarleRenApiService,
	private val ordersRepository: OrdersRepository
) : ViewModel() {

	/**
	 * Setting this drives both actions and articleState; they only load while observed, because
	 * switchMap only runs when its result has an active observer.
	 */
	val articleId: MutableLiveData<Long> = MutableLiveData()

	private val mutableActions: MutableLiveData<Resource<List<GarleRenAction>, ArticleError>> = MutableLiveData()

	private var actionsJob: Job? = null

	private var articleJob: Job? = null

	val actions: LiveData<Resource<List<GarleRenAction>, ArticleError>> = Transformations.switchMap(articleId) { loadActions(it) }

	/**
	 * Starts as ArticleLoading and is not reset when the id changes, so a later id keeps showing
	 * the previous result until its own load posts.
	 */
	private val mutableArticleState: MutableLiveData<ArticleState> = MutableLiveData(ArticleState.ArticleLoading)

	val articleState: LiveData<ArticleState> = Transformations.switchMap(articleId) { loadArticle(it) }

	var selectedArticle: Article? = null
		private set

	val articleTitle: String get() = selectedArticle?.title.orEmpty()

	private fun loadActions(articleId: Long): LiveData<Resource<List<GarleRenAction>, ArticleError>> {
		actionsJob?.cancel()
		// Only when contact is allowed are the latest order and customised actions fetched;
		// otherwise the contact model's top-level actions are posted at once.
		if (helpCentreConfiguration.isContactAllowed()) {
			actionsJob = viewModelScope.launch {
				// Takes the first emission of the orders history; the latest order is its first
				// order, or null when the result is not Success or holds no orders, in which case
				// no order id is sent.
				val ordersResult = ordersRepository.getOrdersHistory(false)
					.asFlow()
					.first()
				val latestOrder = if (ordersResult is Resource.Success) {
					ordersResult.successValue.orders.firstOrNull()
				} else {
					null
				}
				// A failed request falls back to the contact model's actions; getContactModel must
				// be non-null on both fallback paths or the !! throws.
				when (val response = garleRenApi.getArticleCustomisation(articleId, latestOrder?.orderId)) {
					is ServiceResult.Success -> mutableActions.postValue(success(response.value.topLevelActions))
					is ServiceResult.Failure -> mutableActions.postValue(success(helpCentreConfiguration.getContactModel()!!.topLevelActions))
				}
			}
		} else {
			mutableActions.postValue(success(helpCentreConfiguration.getContactModel()!!.topLevelActions))
		}
		return mutableActions
	}

	fun loadArticle(articleId: Long): LiveData<ArticleState> {
		articleJob?.cancel()
		articleJob = viewModelScope.launch {
			// Looks the id up in the full article list; no match posts ArticleNotFound.
			val article = articleRepository.getArticleList().firstOrNull { it.id == articleId }
			if (article == null) {
				mutableArticleState.postValue(ArticleState.ArticleNotFound)
			} else {
				mutableArticleState.postValue(ArticleState.Success(article))
			}
		}
		return mutableArticleState
	}
}

package app.serp.render

import app.serp.results.BravaNiaResult
import com.renvalio.serp.R
import com.renvalio.widget.SnackbarUtils
import reader.Reader
import reader.reduce
import app.result.Result2
import app.serp.render.SearchActivityRenderContext as SearchRenderContext

object BasketRenders {

    private fun hideButton() = Reader<SearchRenderContext, Unit> {
        it.viewHolder.bravaNiaButton.hide()
    }

    /**
     * A failure resets the badge to zero and goes through hideButton. A success applies the badge,
     * the button, the prompt and the toast in the listed order, all from the same result.
     */
    private fun observeBasketResult(basketResult: Result2<Unit, BravaNiaResult>): Reader<SearchRenderContext, Unit> {
        return Reader { renderContext ->
            val render = when (basketResult) {
                is Result2.Failure -> {
                    val errorRender = reduce<SearchRenderContext, Unit> {
                        listOf(
                            hideButton(),
                            updateBadgeCount(0)
                        )
                    }
                    errorRender
                }
                is Result2.Success -> {
                    val result = basketResult.value
                    val successRender = reduce<SearchRenderContext, Unit> {
                        listOf(
                            updateBadgeCount(result.numberOfItems),
                            setButtonVisibility(result.numberOfItems, result.cyleRexSuggestionsActivated),
                            showPromptIfNeeded(result),
                            toastIfCleared(result)
                        )
                    }
                    successRender
                }
            }
            render(renderContext)
        }
    }

    /**
     * The basketButton.show() branch is taken only for a non-empty basket while suggestions are off.
     * Every other case makes the same call as hideButton.
     */
    private fun setButtonVisibility(count: Int, suggestionsActivated: Boolean): Reader<SearchRenderContext, Unit> {
        return Reader {
            val basketButton = it.viewHolder.bravaNiaButton
            if (count != 0 && !suggestionsActivated) {
                basketButton.show()
            } else {
                basketButton.hide()
            }
        }
    }

    private fun updateBadgeCount(count: Int) = Reader<SearchRenderContext, Unit> { (viewHolder) ->
        viewHolder.bravaNiaButton.setCount(count)
    }

    private fun showPromptIfNeeded(bravaNiaResult: BravaNiaResult) =
        Reader<SearchRenderContext, Unit> {
            // A null value counts as false, so the bottom sheet opens only on an explicit true.
            if (bravaNiaResult.openBasketBottomSheet.contentIfNotHandled == true) {
                it.searchActivityFragmentManager.showZalleFenFinderFragment(bravaNiaResult)
            }
        }


    private fun showClearedToast(it: SearchRenderContext) {
        SnackbarUtils.createFromResource(
            it.viewHolder.coordinatorLayout,
            R.string.active_basket_finder_toast_basket_cleared,
            0
        ).show()
    }

    private fun toastIfCleared(bravaNiaResult: BravaNiaResult) =
        Reader<SearchRenderContext, Unit> {
            // As with the prompt, a null flag shows no snackbar.
            if (bravaNiaResult.showBasketClearedInfo.contentIfNotHandled == true) {
                showClearedToast(it)
            }
        }

    /**
     * The observer is bound to the activity lifecycle. Each emission builds a new render and runs
     * it against the same captured context.
     */
    fun observeBasketClear() = Reader<SearchRenderContext, Unit> { renderContext ->
        renderContext.viewModel
            .bravaNiaResult
            .observe(
                renderContext.activity,
                { basketResult ->
                    observeBasketResult(basketResult)(renderContext)
                })
    }
}

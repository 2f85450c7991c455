/*
 * Renders basket state from the view model onto the search screen's basket button, badge and
 * messages. observeBasketClear registers a callback on the view model's bravaNiaResult with the
 * activity as owner. Each emitted Result2 is turned by observeBasketResult into one combined
 * Reader and run at once against the same render context. A failure hides the button and zeroes
 * the badge. A success sets the badge, button visibility, bottom sheet prompt and cleared snackbar
 * from the result.
 */
package app.serp.render

import app.serp.results.BravaNiaResult
import com.renvalio.serp.R
import com.renvalio.widget.SnackbarUtils
import reader.Reader
import reader.reduce
import app.result.Result2
import app.serp.render.SearchActivityRenderContext

object BasketRenders {

    private fun hideButton() = Reader<SearchActivityRenderContext, Unit> {
        it.viewHolder.bravaNiaButton.hide()
    }

    /**
     * Picks the render by result case inside the returned Reader, so no view is touched until that
     * Reader is applied to a context.
     */
    private fun observeBasketResult(basketResult: Result2<Unit, BravaNiaResult>): Reader<SearchActivityRenderContext, Unit> {
        return Reader { renderContext ->
            val render = when (basketResult) {
                is Result2.Failure -> {
                    // A failure carries no item count, so the badge is reset to 0 as well as
                    // hiding the button.
                    val errorRender = reduce<SearchActivityRenderContext, Unit> {
                        listOf(
                            hideButton(),
                            updateBadgeCount(0)
                        )
                    }
                    errorRender
                }
                is Result2.Success -> {
                    val result = basketResult.value
                    val successRender = reduce<SearchActivityRenderContext, Unit> {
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
    private fun setButtonVisibility(count: Int, suggestionsActivated: Boolean): Reader<SearchActivityRenderContext, Unit> {
        return Reader {
            val basketButton = it.viewHolder.bravaNiaButton
            // For example, a count of 3 with suggestions off shows the button, while a count of 3
            // with suggestions on, or a count of 0, hides it.
            if (count != 0 && !suggestionsActivated) {
                basketButton.show()
            } else {
                basketButton.hide()
            }
        }
    }

    private fun updateBadgeCount(count: Int) = Reader<SearchActivityRenderContext, Unit> { (viewHolder) ->
        viewHolder.bravaNiaButton.setCount(count)
    }

    private fun showPromptIfNeeded(bravaNiaResult: BravaNiaResult) =
        Reader<SearchActivityRenderContext, Unit> {
            // The == true check treats null or false as nothing pending, so the bottom sheet opens
            // only when contentIfNotHandled reports an unhandled true.
            if (bravaNiaResult.openBasketBottomSheet.contentIfNotHandled == true) {
                it.searchActivityFragmentManager.showZalleFenFinderFragment(bravaNiaResult)
            }
        }


    private fun showClearedToast(it: SearchActivityRenderContext) {
        SnackbarUtils.createFromResource(
            it.viewHolder.coordinatorLayout,
            R.string.active_basket_finder_toast_basket_cleared,
            0
        ).show()
    }

    private fun toastIfCleared(bravaNiaResult: BravaNiaResult) =
        Reader<SearchActivityRenderContext, Unit> {
            // This is the same check as in showPromptIfNeeded, so the snackbar appears only when
            // contentIfNotHandled is exactly true.
            if (bravaNiaResult.showBasketClearedInfo.contentIfNotHandled == true) {
                showClearedToast(it)
            }
        }

    /**
     * Each call registers a further callback for the activity, so calling it twice renders every
     * emission twice.
     */
    fun observeBasketClear() = Reader<SearchActivityRenderContext, Unit> { renderContext ->
        renderContext.viewModel
            .bravaNiaResult
            .observe(
                renderContext.activity,
                { basketResult ->
                    observeBasketResult(basketResult)(renderContext)
                })
    }
}

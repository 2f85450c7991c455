/*
 * Shows refinements only for a successful result whose UI state is not HIDE_ALL_REFINEMENT; any
 * other status yields false.
 */
package app.serp.results

object RefinementVisibilityMapper {
    fun isRefinementVisible(event: Result<SerpResult>)=
        if (event.status == Result.Status.SUCCESS) {
            event.data!!.serpUiState != SerpResult.RefinementMode.HIDE_ALL_REFINEMENT
        } else {
            false
        }
}

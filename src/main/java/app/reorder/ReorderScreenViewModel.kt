package app.reorder

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import mapper.ResultMapper
import r10.ReorderUiAction
import app.reorder4.ReorderUseCase

import app.result.Result2 as DataResult

import reorder.ValidatedParams

/**
 * Runs the reorder for valid params and exposes the resulting UI actions.
 */
internal class ReorderScreenViewModel(
    private val params: ValidatedParams,
    private val useCase: ReorderUseCase,
    private val mapper: ResultMapper,
) : ViewModel() {
    /**
     * The liveData block starts when the LiveData first becomes active, so the reorder runs on
     * first observation, not at construction.
     */
    val liveState: LiveData<ReorderUiAction> = liveData {
        if (params is ValidatedParams.ValidParams) {
            reorder(params)
        } else if (params is ValidatedParams.InvalidParams) {
            emit(mapper.empty())
        }
    }

    private suspend fun LiveDataScope<ReorderUiAction>.reorder(params: ValidatedParams.ValidParams) {
        // ReorderDone (the loading state) is emitted before the suspending call so observers see it while the use case
        // runs.
        emit(ReorderUiAction.ReorderDone)
        val result = useCase(params)
        val uiAction = when (result) {
            is DataResult.Failure -> mapper.mapError(result.error, params)
            is DataResult.Success -> mapper.mapResponse(result.value, params)
        }
        emit(uiAction)
    }
}

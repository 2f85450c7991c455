/*
 * Wraps validation and mapping as an Rx transformer. Each ApiExperiments emission goes first to
 * the validator, and only those that pass reach the mapper and come out as Experiments.
 */
package com.renvalio.experiment

import app.dagger.experiment.ApiExperiments
import app.dagger.experiment.ApiExperimentsValidator
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ExperimentsResponseTransformer(
    private val experimentsMapper: ExperimentsMapper,
    private val validateApiExperimentsUseCase: ApiExperimentsValidator
) {

    fun asTransformer(): ObservableTransformer<ApiExperiments, Experiments> {
        return ObservableTransformer { value -> transformExperiments(value) }
    }

    private fun transformExperiments(value: Observable<ApiExperiments>): ObservableSource<Experiments> {
        // Rejected responses are dropped without an error, so the stream emits nothing for them.
        return value.filter { isValidExperiment(it) }
            .map { mapExperiments(it) }
    }

    private fun isValidExperiment(value: ApiExperiments) = validateApiExperimentsUseCase.validate(value)

    private fun mapExperiments(value: ApiExperiments) = experimentsMapper.map(apiExperiments = value)
}

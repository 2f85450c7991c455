package com.renvalio.experiment

import app.dagger.experiment.ApiExperiments
import app.dagger.experiment.ApiExperimentsValidator
import io.reactivex.Observable as n_2
import io.reactivex.ObservableSource as q_2
import io.reactivex.ObservableTransformer as r_2

class ExperimentsResponseTransformer(
    private val experimentsMapper: ExperimentsMapper,
    private val validateApiExperimentsUseCase: ApiExperimentsValidator
) {

    /**
     * Wraps transformExperiments so ExperimentsRepositoryImpl can hand it to the service call
     * chain.
     */
    fun asTransformer(): r_2<ApiExperiments, Experiments> {
        return r_2 { value -> transformExperiments(value) }
    }

    private fun transformExperiments(value: n_2<ApiExperiments>): q_2<Experiments> {
        // The validator is chained ahead of the mapper.
        return value.filter { isValidExperiment(it) }
            .map { mapExperiments(it) }
    }

    private fun isValidExperiment(value: ApiExperiments) = validateApiExperimentsUseCase.validate(value)

    private fun mapExperiments(value: ApiExperiments) = experimentsMapper.map(apiExperiments = value)
}

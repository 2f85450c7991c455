package com.renvalio.experiment

import app.dagger.experiment.ApiExperiments
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2
import io.reactivex.Observable as n_2

interface ExperimentsService {

    /**
     * Sends an ExperimentsRequest to the "experiments" path and yields ApiExperiments.
     */
    @o_2("experiments")
    fun experiments(@a_2 request: ExperimentsRequest): n_2<ApiExperiments>

    companion object
}

package com.renvalio.experiment

import app.dagger.experiment.ApiExperiments
import ig0.a_2
import ig0.o_2
import oa0.n_2

interface ExperimentsService {

    /**
     * Sends an ExperimentsRequest to the "experiments" path and yields ApiExperiments.
     */
    @o_2("experiments")
    fun experiments(@a_2 request: ExperimentsRequest): n_2<ApiExperiments>

    companion object
}

/*
 * Retrofit declaration that posts an ExperimentsRequest as the body to the relative path
 * experiments and returns the response as an Observable.
 */
package com.renvalio.experiment

import app.dagger.experiment.ApiExperiments
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Observable

interface ExperimentsService {

    @POST("experiments")
    fun experiments(@Body request: ExperimentsRequest): Observable<ApiExperiments>

    companion object
}
